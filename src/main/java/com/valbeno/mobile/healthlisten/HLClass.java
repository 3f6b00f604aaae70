/*
 * Converts a talk class record between four public String fields and a JSONObject keyed by
 * TalksClass names, using helpers inherited from HLObject. toJSONObject collects the fields into a
 * map and wraps it, and fromJSONObject reads them back.
 */
package com.valbeno.mobile.healthlisten;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HLClass extends HLObject {
    public String mClassID;
    public String mClassName;
    public String mClassInfo;
    public String mClassPic;

    public JSONObject toJSONObject() {
        Map tmp_map = new HashMap<String, Object>();
        putValueForMap("TalksClassID", mClassID, tmp_map);
        putValueForMap("TalksClassTitle", mClassName, tmp_map);
        putValueForMap("TalksClassInfo", mClassInfo, tmp_map);
        putValueForMap("TalksClassImage", mClassPic, tmp_map);

        return new JSONObject(tmp_map);
    }

    public static HLObject fromJSONObject(JSONObject jobject) {
        HLClass tmp_obj = new HLClass();
        // The ID is read as an integer and stored as decimal text, so 7 becomes "7", matching the
        // String field that toJSONObject writes out.
        tmp_obj.mClassID = Integer.toString(getIntegerFromJSONObject("TalksClassID", jobject));
        tmp_obj.mClassName = (String)getFieldFormJSONObject("TalksClassTitle", jobject);
        tmp_obj.mClassInfo = (String)getFieldFormJSONObject("TalksClassInfo", jobject);
        tmp_obj.mClassPic = (String)getFieldFormJSONObject("TalksClassImage", jobject);

        return tmp_obj;
    }
}
