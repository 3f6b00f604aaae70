/*
 * Holds the version, client type, user id and client guid shared by every request, writing them to
 * JSON and reading them back under the same four keys.
 */
package com.valbeno.mobile.smartqa;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class SQARequestParam extends SQAObject {

    public String version;  // 接口版本
    public String clientType;   // 客户端类型
    public String userId;   // 用户ID或者用户OpenId
    public String clientGuid;   // 客户端唯一标识（由客户端自己产生）
    
    /**
     * These defaults apply until a caller overwrites the public fields; each instance draws a new
     * random UUID, so requests built from separate param objects carry different client guids.
     */
    public SQARequestParam() {
        this.version = "1.0.0";
        this.clientType = "cm_android";
        this.userId = "999999999";
        this.clientGuid = UUID.randomUUID().toString();
    }
    
    @Override
    public JSONObject toJSONObject() {
        
        Map<String, Object> tmp_map = new HashMap<String, Object>();
        putValueForMap("version", this.version, tmp_map);
        putValueForMap("clientType", this.clientType, tmp_map);
        putValueForMap("clientGuid", this.clientGuid, tmp_map);
        putValueForMap("userId", this.userId, tmp_map);
        JSONObject tmp_obj = new JSONObject(tmp_map);
                
        return tmp_obj;
    }
    
    /**
     * Starts from a defaulted instance, so its fresh UUID and other defaults are then overwritten
     * by whatever the JSON holds for each key.
     */
    static public SQAObject fromJSONObject(JSONObject jobject)
    {
        SQARequestParam tmp_obj = new SQARequestParam();
        tmp_obj.version = (String)getFieldFormJSONObject("version", jobject);
        tmp_obj.clientType = (String)getFieldFormJSONObject("clientType", jobject);
        tmp_obj.clientGuid = (String)getFieldFormJSONObject("clientGuid", jobject);
        tmp_obj.userId = (String)getFieldFormJSONObject("userId", jobject);
        return tmp_obj;
    }
}
