/*
 * Adds requestValue under the key Value to the common request fields; the engine sends it for both
 * the section and the symptom doctor query.
 */
package com.valbeno.mobile.smartqa;

import org.json.JSONException;
import org.json.JSONObject;

public class SQARequestDoctorParam extends SQARequestParam {
    public String requestValue = null;
    
    @Override
    public JSONObject toJSONObject() {
        JSONObject tmp_obj = super.toJSONObject();
        
        try {
            tmp_obj.put("Value", this.requestValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tmp_obj;
    }
}
