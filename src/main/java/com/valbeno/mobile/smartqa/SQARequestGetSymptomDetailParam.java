/*
 * Adds guideId to the common request fields, leaving the key out when guideId is null; the engine
 * sends it for the guide query.
 */
package com.valbeno.mobile.smartqa;

import org.json.JSONObject;

public class SQARequestGetSymptomDetailParam extends SQARequestParam{
    public String guideId;
    
    public JSONObject toJSONObject()
    {
        JSONObject j_obj = super.toJSONObject();
        if (guideId != null)
        {
            try {
                j_obj.put("guideId", guideId);
            } catch (Exception e) {
            }
        }
        return j_obj;
    }
}
