/*
 * Converts a talk detail between three String fields and a JSONObject keyed TalksContent, UComment
 * and TalksClassID, using helpers inherited from HLObject.
 */
package com.valbeno.mobile.healthlisten;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HLDetail extends HLObject {
    public String mContent;
    public String mComment;
    public String mClassID;

    public JSONObject toJSONObject() {
        Map tmp_map = new HashMap<String, Object>();
        putValueForMap("TalksContent", mContent, tmp_map);
        putValueForMap("UComment", mComment, tmp_map);
        putValueForMap("TalksClassID", mClassID, tmp_map);

        return new JSONObject(tmp_map);
    }

    public static HLObject fromJSONObject(JSONObject jobject) {
        HLDetail tmp_obj = new HLDetail();
        tmp_obj.mContent = (String)getFieldFormJSONObject("TalksContent", jobject);
        tmp_obj.mComment = (String)getFieldFormJSONObject("UComment", jobject);
        // The class ID is read as an integer and kept as decimal text, so 12 becomes "12", while
        // the other two fields are cast straight to String.
        tmp_obj.mClassID = Integer.toString(getIntegerFromJSONObject("TalksClassID", jobject));

        return tmp_obj;
    }
}
