/*
 * Callbacks paired per request kind, success with the parsed result and failure with an SQAError,
 * which the engine always passes as null.
 */
package com.valbeno.mobile.smartqa;

public interface SQARemoteEngineListener {
    
    public void onGetSymptomListOK(SQAResponseGetSymptomListResult result);
    public void onGetSymptomListFalied(SQAError error);
    
    public void onGetGuideOK(SQAResponseGetSymptomDetailResult result);
    public void onGetGuideFalied(SQAError error);
    
    public void OnGetDoctorListOK(SQAResponseGetDoctorResult result);
    public void OnGetDoctorListFalied(SQAError error);
}
