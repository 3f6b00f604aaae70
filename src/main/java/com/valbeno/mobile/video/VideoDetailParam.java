/*
 * Request parameters for the video-detail call, adding the video ID, user ID and client GUID to
 * the base request JSON.
 */
package com.valbeno.mobile.video;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailParam extends VideoRequestParam {

    public int TalksID;
    public String UserId;
    public String ClientGuid;

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        // If a put throws, the exception is printed and the partly filled object is still
        // returned.
        try{
            object.put("TalksID", this.TalksID);
            object.put("UserId", this.UserId);
            object.put("ClientGuid", this.ClientGuid);
        }catch(JSONException ex){
            ex.printStackTrace();
        }
        return object;
    }
}
