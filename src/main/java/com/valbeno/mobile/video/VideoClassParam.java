/*
 * Adds user ID, client GUID and video type to the base request JSON for the video-class call.
 */
package com.valbeno.mobile.video;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoClassParam extends VideoRequestParam {
    /**
     * UserId : null
     * ClientGuid : null
     * TalksType : 0
     */

    public String UserId;
    public String ClientGuid;
    public int TalksType;

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        // A null UserId or ClientGuid removes that key. On JSONException the partly filled object
        // is still returned.
        try{
            object.put("UserId",this.UserId);
            object.put("ClientGuid",this.ClientGuid);
            object.put("TalksType",this.TalksType);
        }catch(JSONException e){
            e.printStackTrace();
        }
        return object;
    }
}
