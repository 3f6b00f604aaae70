/*
 * Request parameters for fetching recommendations for one video. Paging, type, class, ordering and
 * the current video's ID are added to the base request JSON.
 */
package com.valbeno.mobile.video;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailRecommndParam extends VideoRequestParam {

    public String ClientGuid;
    public String UserId;
    public int PageSize;
    public int Page;
    public int TalksType;
    public int TalksClassID;
    public int OrderBy;
    public int TalksID;

    @Override
    public JSONObject toJSONObject() {
        // The int fields are written even when unset, so they go out as 0. A null ClientGuid or
        // UserId removes that key instead.
        final JSONObject object = super.toJSONObject();
        try{
            object.put("ClientGuid", this.ClientGuid);
            object.put("UserId", this.UserId);
            object.put("PageSize", this.PageSize);
            object.put("Page", this.Page);
            object.put("TalksType", this.TalksType);
            object.put("TalksClassID", this.TalksClassID);
            object.put("OrderBy", this.OrderBy);
            object.put("TalksID", this.TalksID);
        }catch(JSONException ex){
            ex.printStackTrace();
        }
        return object;
    }
}
