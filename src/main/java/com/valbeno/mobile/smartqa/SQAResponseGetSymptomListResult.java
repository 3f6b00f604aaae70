/*
 * Carries the symptoms of a symptom-list reply together with the base code and message, converting
 * in both directions with symptomList as the array key.
 */
package com.valbeno.mobile.smartqa;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SQAResponseGetSymptomListResult extends SQAResponseResult {
    
    public List<SQASymptom> symptomList;

    public JSONObject toJSONObject() {
        JSONObject tmp_object = super.toJSONObject();
        // A null or empty list writes no symptomList key, which the parser below reads back as a
        // null list.
        if (this.symptomList != null && this.symptomList.size() > 0) {
            JSONArray j_array = new JSONArray();
            for (int idx = 0; idx < this.symptomList.size(); idx++) {
                SQASymptom symptom = this.symptomList.get(idx);
                JSONObject s_obj = symptom.toJSONObject();
                j_array.put(s_obj);
            }
            try {
                tmp_object.put("symptomList", j_array);
            } catch (Exception e) {
            }
        }

        return tmp_object;
    }
    
    static public SQAObject fromJSONObject(JSONObject jobject)
    {
        SQAResponseResult base_result = (SQAResponseResult)SQAResponseResult.fromJSONObject(jobject);
        JSONArray j_array = null;
        try {
            j_array = jobject.getJSONArray("symptomList");
        } catch (Exception e) {
        }
        
        List<SQASymptom> tmp_list = null;
        // For example, an array of three entries whose second is not an object yields a
        // two-element list; an empty or missing array yields null, not an empty list.
        if (j_array != null && j_array.length() > 0)
        {
            tmp_list = new ArrayList<SQASymptom>();
            for(int idx = 0; idx < j_array.length(); idx ++)
            {
                JSONObject j_obj = null;
                try {
                    j_obj = j_array.getJSONObject(idx);
                } catch (Exception e) {
                }
                
                if (j_obj != null)
                {
                    SQASymptom tmp_symptom = (SQASymptom)SQASymptom.fromJSONObject(j_obj);
                    tmp_list.add(tmp_symptom);
                }
            }
        }
        
        // A result object is always returned, even when the list is null.
        SQAResponseGetSymptomListResult final_result = new SQAResponseGetSymptomListResult();
        final_result.code = base_result.code;
        final_result.resultMessage = base_result.resultMessage;
        final_result.symptomList = tmp_list;
        
        return final_result;
    }
}
