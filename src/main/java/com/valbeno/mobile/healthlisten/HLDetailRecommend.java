/*
 * Converts one recommended talk between eight public String fields and a JSONObject whose keys are
 * TalksID, TalksTitle, TalksInfo, TalksImage, TalksFile, PCount, UComment and TalksTime, using
 * helpers inherited from HLObject. fromJSONObject reads each key into the field that toJSONObject
 * writes it from, so the two methods mirror each other.
 */
package com.valbeno.mobile.healthlisten;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HLDetailRecommend extends HLObject {
    public String id;
    public String title;
    public String info;
    public String imgUrl;
    public String fileUrl;
    public String pCount;
    public String uComment;
    public String time;

    public JSONObject toJSONObject() {
        Map tmp_map = new HashMap<String, Object>();
        putValueForMap("TalksID", id, tmp_map);
        putValueForMap("TalksTitle", title, tmp_map);
        putValueForMap("TalksInfo", info, tmp_map);
        putValueForMap("TalksImage", imgUrl, tmp_map);
        putValueForMap("TalksFile", fileUrl, tmp_map);
        putValueForMap("PCount", pCount, tmp_map);
        putValueForMap("UComment", uComment, tmp_map);
        putValueForMap("TalksTime", time, tmp_map);

        return new JSONObject(tmp_map);
    }

    public static HLObject fromJSONObject(JSONObject jobject) {
        HLDetailRecommend tmp_obj = new HLDetailRecommend();
        // TalksID and PCount are read as integers and stored as decimal text, so a PCount of 30
        // becomes "30". The other six keys are cast directly to String.
        tmp_obj.id = Integer.toString(getIntegerFromJSONObject("TalksID", jobject));
        tmp_obj.title = (String)getFieldFormJSONObject("TalksTitle", jobject);
        tmp_obj.info = (String)getFieldFormJSONObject("TalksInfo", jobject);
        tmp_obj.imgUrl = (String)getFieldFormJSONObject("TalksImage", jobject);
        tmp_obj.fileUrl = (String)getFieldFormJSONObject("TalksFile", jobject);
        tmp_obj.pCount = Integer.toString(getIntegerFromJSONObject("PCount", jobject));
        tmp_obj.uComment = (String)getFieldFormJSONObject("UComment", jobject);
        tmp_obj.time = (String)getFieldFormJSONObject("TalksTime", jobject);

        return tmp_obj;

    }
}
