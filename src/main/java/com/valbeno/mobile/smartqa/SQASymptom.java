/*
 * Maps one symptom between its fields and a JSON object, using the same key for each field in both
 * directions.
 */
package com.valbeno.mobile.smartqa;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
symptomId    string   症状ID
name    string   症状名称
guideId    string   指南ID
description    string   症状描述
trueId    string   真的问清单ID
falseId    string   假的问清单ID
content    string   用户选择的问清单ID列表
hasChild    string   是否有子症状
department    string   科室
illness    string   对应疾病
 */

public class SQASymptom extends SQAObject {
    
    public String symptomId;
    public String name;
    public String guideId;
    public String description;
    
    public String trueId;
    public String falseId;
    public String content;
    /**
     * Kept as text rather than a boolean; whatever string the reply holds is passed through
     * unchanged.
     */
    public String hasChild;
    public String department;
    public String illness;

    /**
     * Every field goes through putValueForMap, the same helper the request and result classes use,
     * so null fields are handled as they are there.
     */
    @Override
    public JSONObject toJSONObject() {

        Map<String, Object> tmp_map = new HashMap<String, Object>();
        putValueForMap("symptomId", this.symptomId, tmp_map);
        putValueForMap("name", this.name, tmp_map);
        putValueForMap("guideId", this.guideId, tmp_map);
        putValueForMap("description", this.description, tmp_map);

        putValueForMap("trueId", this.trueId, tmp_map);
        putValueForMap("falseId", this.falseId, tmp_map);
        putValueForMap("content", this.content, tmp_map);
        putValueForMap("hasChild", this.hasChild, tmp_map);
        putValueForMap("department", this.department, tmp_map);
        putValueForMap("illness", this.illness, tmp_map);

        JSONObject tmp_obj = new JSONObject(tmp_map);
        return tmp_obj;
    }
    
    /**
     * symptomId, guideId, trueId and falseId are read as integers and kept as decimal text, so 42
     * becomes "42"; the other six fields, hasChild included, are cast to String as read.
     */
    static public SQAObject fromJSONObject(JSONObject jobject)
    {
        SQASymptom tmp_obj = new SQASymptom();
        tmp_obj.symptomId = Integer.toString(getIntegerFromJSONObject("symptomId", jobject));
        tmp_obj.name = (String)getFieldFormJSONObject("name", jobject);
        tmp_obj.guideId = Integer.toString(getIntegerFromJSONObject("guideId", jobject));
        tmp_obj.description = (String)getFieldFormJSONObject("description", jobject);
        tmp_obj.trueId = Integer.toString(getIntegerFromJSONObject("trueId", jobject));
        tmp_obj.falseId = Integer.toString(getIntegerFromJSONObject("falseId", jobject));
        tmp_obj.content = (String)getFieldFormJSONObject("content", jobject);
        tmp_obj.hasChild = (String)getFieldFormJSONObject("hasChild", jobject);
        tmp_obj.department = (String)getFieldFormJSONObject("department", jobject);
        tmp_obj.illness = (String)getFieldFormJSONObject("illness", jobject);
        
        return tmp_obj;
    }
}
