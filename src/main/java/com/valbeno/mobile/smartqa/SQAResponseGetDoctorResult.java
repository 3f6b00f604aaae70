/*
 * Parses a doctor-list reply: the code and message come from the base parser, and each element of
 * the result array becomes an SQADoctorInfo added both to doctorList and to the
 * SQADoctorHierarchical singleton.
 */
package com.valbeno.mobile.smartqa;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SQAResponseGetDoctorResult extends SQAResponseResult {
    
    public List<SQADoctorInfo> doctorList = null;

    static public SQAObject fromJSONObject(JSONObject jobject)
    {
        SQAResponseResult base_result = (SQAResponseResult)SQAResponseResult.fromJSONObject(jobject);
        
        JSONArray j_array = null;
        
        try {
            // A missing or non-array result leaves doctorList null and keeps the singleton's
            // earlier data, because cleanData runs only once an array is found.
            j_array = jobject.getJSONArray("result");
        } catch (Exception e) {
        }
        
        ArrayList<SQADoctorInfo> tmp_result_list = null;
        if (j_array != null)
        {
            tmp_result_list = new ArrayList<SQADoctorInfo>();
            SQADoctorHierarchical tmp_hiera = SQADoctorHierarchical.getSingleton();
            tmp_hiera.cleanData();
            // Elements that fail to read or convert are skipped; an empty array gives an empty
            // list, not null.
            for (int idx = 0; idx < j_array.length(); idx ++)
            {
                JSONObject tmp_j_obj = null;
                try {
                    tmp_j_obj = j_array.getJSONObject(idx);
                    SQADoctorInfo doc_info = (SQADoctorInfo)SQADoctorInfo.fromJSONObject(tmp_j_obj);
                    tmp_result_list.add(doc_info);
                    tmp_hiera.addDoctorInfo(doc_info);
                } catch (Exception e) {
                }
            }
        }
        
        SQAResponseGetDoctorResult final_result = new SQAResponseGetDoctorResult();
        final_result.code = base_result.code;
        final_result.resultMessage = base_result.resultMessage;
        final_result.doctorList = tmp_result_list;
        
        return final_result;
    }
}
