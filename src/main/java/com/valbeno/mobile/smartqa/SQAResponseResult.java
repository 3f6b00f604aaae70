/*
 * Reads and writes the code and message every reply carries, under the keys Code and Msg.
 */
package com.valbeno.mobile.smartqa;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SQAResponseResult extends SQAObject {
    
    public String code = null;
    public String resultMessage = null;

    public JSONObject toJSONObject() {

        Map<String, Object> tmp_map = new HashMap<String, Object>();
        putValueForMap("Code", this.code, tmp_map);
        putValueForMap("Msg", this.resultMessage, tmp_map);
        JSONObject tmp_obj = new JSONObject(tmp_map);

        return tmp_obj;
    }

    static public SQAObject fromJSONObject(JSONObject jobject) {
        SQAResponseResult tmp_obj = new SQAResponseResult();
        // Code is read as an integer and stored as its decimal text, so a reply code of 0 becomes
        // "0", which toJSONObject writes back as that text.
        tmp_obj.code = Integer.toString(getIntegerFromJSONObject("Code", jobject));
        tmp_obj.resultMessage = (String) getFieldFormJSONObject("Msg", jobject);
        return tmp_obj;
    }
}
