/*
 * Holds one video class's ID, title, info text and image, and converts it to and from a JSONObject
 * using helpers inherited from VideoObject. VideoClassResponseResult calls fromJSONObject once per
 * array element and calls toJSONObject when serializing its list.
 */
package com.valbeno.mobile.video;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoClass extends VideoObject {
    public String TalksClassID;
    public String TalksClassTitle;
    public String TalksClassInfo;
    public String TalksClassImage;

    @Override
    public JSONObject toJSONObject() {
        Map<String, Object> map = new HashMap<>();
        putValueForMap("TalksClassID", TalksClassID, map);
        putValueForMap("TalksClassTitle", TalksClassTitle, map);
        putValueForMap("TalksClassInfo", TalksClassInfo, map);
        putValueForMap("TalksClassImage", TalksClassImage, map);
        return new JSONObject(map);
    }

    public static VideoObject fromJSONObject(JSONObject json) {
        VideoClass obj = new VideoClass();
        // The ID arrives as an integer and is kept as decimal text, so an ID of 12 becomes "12".
        // The other three fields are cast straight to String.
        obj.TalksClassID = Integer.toString(getIntegerFromJSONObject("TalksClassID", json));
        obj.TalksClassTitle = (String)getFieldFormJSONObject("TalksClassTitle", json);
        obj.TalksClassInfo = (String)getFieldFormJSONObject("TalksClassInfo", json);
        obj.TalksClassImage = (String)getFieldFormJSONObject("TalksClassImage", json);

        return obj;
    }
}
