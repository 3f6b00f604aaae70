/*
 * Holds the detail of one video (content, UComment and class ID) and converts it to and from a
 * JSONObject for VideoDetailResponseResult.
 */
package com.valbeno.mobile.video;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoDetail extends VideoObject {
    public String TalksContent;
    public String UComment;
    public String TalksClassID;

    @Override
    public JSONObject toJSONObject() {
        Map<String, Object> map = new HashMap<>();
        putValueForMap("TalksContent", TalksContent, map);
        putValueForMap("UComment", UComment, map);
        putValueForMap("TalksClassID", TalksClassID, map);
        return new JSONObject(map);
    }

    public static VideoObject fromJSONObject(JSONObject json) {
        VideoDetail obj = new VideoDetail();
        obj.TalksContent = (String)getFieldFormJSONObject("TalksContent", json);
        obj.UComment = (String)getFieldFormJSONObject("UComment", json);
        // The class ID is read as an integer and kept as text, so 7 becomes "7". UComment, by
        // contrast, is cast straight to String.
        obj.TalksClassID = Integer.toString(getIntegerFromJSONObject("TalksClassID", json));
        return obj;
    }
}
