/*
 * Adds partsId, gendar and side to the common request fields for the symptom-list query.
 */
package com.valbeno.mobile.smartqa;

import org.json.JSONException;
import org.json.JSONObject;

public class SQARequestGetSymptomListParam extends SQARequestParam {

    public String partsId;
    public String gendar;
    public String side;
    
    public SQARequestGetSymptomListParam() {
        this.partsId = null;
        this.gendar = null;
        this.side = null;
    }

    
    public JSONObject toJSONObject()
    {
        JSONObject tmp_obj = super.toJSONObject();
        try {
            // A null field is not sent, since org.json's put removes the key when given a null
            // value.
            tmp_obj.put("partsId", partsId);
            tmp_obj.put("gendar", gendar);
            tmp_obj.put("side", side);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tmp_obj;
    }
}
