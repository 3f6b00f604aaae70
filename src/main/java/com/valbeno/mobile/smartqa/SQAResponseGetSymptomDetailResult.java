/*
 * Pairs the base code and message with the guide parsed from the reply's guide object, and writes
 * that guide out under the key symptomGuid.
 */
package com.valbeno.mobile.smartqa;

import org.json.JSONObject;

public class SQAResponseGetSymptomDetailResult extends SQAResponseResult {

    public SQAGuid symptomGuid;
    
    public JSONObject toJSONObject() {
        
        JSONObject j_obj = super.toJSONObject();
        if (this.symptomGuid != null)
        {
            JSONObject tmp_obj = this.symptomGuid.toJSONObject();
            try {
                j_obj.put("symptomGuid", tmp_obj);
            } catch (Exception e) {
            }
        }
        
        return j_obj;
    }
    
    static public SQAObject fromJSONObject(JSONObject jobject)
    {
        SQAResponseResult base_result = (SQAResponseResult)SQAResponseResult.fromJSONObject(jobject);
        SQAResponseGetSymptomDetailResult ret_result = null;
        
        // Any failure reading or converting guide leaves ret_result null, so the caller gets null
        // rather than a result carrying only code and message.
        try {
            SQAGuid guid = (SQAGuid)SQAGuid.fromJSONObject(jobject.getJSONObject("guide"));
            ret_result = new SQAResponseGetSymptomDetailResult();
            ret_result.code = base_result.code;
            ret_result.resultMessage = base_result.resultMessage;
            ret_result.symptomGuid = guid;
        } catch (Exception e) {
        }
        
        
        return ret_result;
    }
}
