/*
 * Receives the outcome of HLRemoteEngine requests, with one OK and one Falied method for each
 * request kind. OK methods get the parsed result; HLRemoteEngine passes null as the error in every
 * Falied call it makes.
 */
package com.valbeno.mobile.healthlisten;

public interface HLRemoteEngineListener {
	void onGetRecommendListOK(HLResponseGetRecommendListResult result);
	void onGetRecommendListFalied(HLError error);
	
	void onGetClassListOK(HLResponseGetClassListResult result);
	void onGetClassListFalied(HLError error);
	
	void onGetSubClassListOK(HLResponseGetSubClassListResult result);
	void onGetSubClassListFalied(HLError error);
	
	void onGetDetailRecommendListOK(HLResponseGetDetailRecommendListResult result);
	void onGetDetailRecommendListFalied(HLError error);
	
	void onGetTalksDetailOK(HLResponseGetTalksDetailResult result);
	void onGetTalksDetailFalied(HLError error);
	
}
