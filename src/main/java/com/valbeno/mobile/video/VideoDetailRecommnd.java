/*
 * Holds one recommended video: ID, title, info, image, file, PCount, UComment and time. It
 * converts that record to and from a JSONObject. VideoDetailRecommndResponseResult builds one of
 * these per element of its TalksData array.
 */
package com.valbeno.mobile.video;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoDetailRecommnd extends VideoObject {
    public String TalksID;
    public String TalksTitle;
    public String TalksInfo;
    public String TalksImage;
    public String TalksFile;
    public String PCount;
    public String UComment;
    public String TalksTime;

    @Override
    public JSONObject toJSONObject() {
        // All eight fields are written back under the same keys that fromJSONObject reads.
        Map<String, Object> map = new HashMap<>();
        putValueForMap("TalksID", TalksID, map);
        putValueForMap("TalksTitle", TalksTitle, map);
        putValueForMap("TalksInfo", TalksInfo, map);
        putValueForMap("TalksImage", TalksImage, map);
        putValueForMap("TalksFile", TalksFile, map);
        putValueForMap("PCount", PCount, map);
        putValueForMap("UComment", UComment, map);
        putValueForMap("TalksTime", TalksTime, map);
        return new JSONObject(map);
    }

    public static VideoObject fromJSONObject(JSONObject json) {
        VideoDetailRecommnd obj = new VideoDetailRecommnd();
        // TalksID and PCount arrive as integers and are kept as decimal text, so a PCount of 1500
        // becomes "1500". The other fields are cast straight to String.
        obj.TalksID = Integer.toString(getIntegerFromJSONObject("TalksID", json));

        obj.TalksTitle = (String)getFieldFormJSONObject("TalksTitle", json);
        obj.TalksInfo = (String)getFieldFormJSONObject("TalksInfo", json);
        obj.TalksImage = (String)getFieldFormJSONObject("TalksImage", json);
        obj.TalksFile = (String)getFieldFormJSONObject("TalksFile", json);
        obj.PCount = Integer.toString(getIntegerFromJSONObject("PCount", json));
        obj.UComment = (String)getFieldFormJSONObject("UComment", json);
        obj.TalksTime = (String)getFieldFormJSONObject("TalksTime", json);

        return obj;
    }
}
