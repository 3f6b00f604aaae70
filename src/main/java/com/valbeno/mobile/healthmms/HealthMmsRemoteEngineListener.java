/*
 * Callbacks for the three asynchronous requests, one success and one failure method each; the
 * engine always passes null as the failure error.
 */
package com.valbeno.mobile.healthmms;

public interface HealthMmsRemoteEngineListener {

	public void OnGetTopMmsListOK(HealthMmsResponseMmsListResult result);
	public void OnGetTopMmsListFalied(HealthMmsError error);
	
	public void OnSetMmsZanOK(HealthMmsResponseMmsZanResult result);
	public void OnSetMmsZanFalied(HealthMmsError error);
	
	public void OnGetMmsListOK(HealthMmsResponseMmsListResult result);
	public void OnGetMmsListFalied(HealthMmsError error);
}
