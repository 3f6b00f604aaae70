/*
 * Callbacks through which VideoRemoteEngine reports outcomes, in Ok/Failed pairs with one pair per
 * request kind; when a listener is set, each handled response ends in the Ok or the Failed call of
 * its pair.
 */
package com.valbeno.mobile.video;

public interface VideoRemoteEngineListener {
	
	public void onGetVideoTopOk(VideoTopInfoResponseResult result);
	public void onGetVideoTopFailed();
	
	public void onGetVideoClassOk(VideoClassResponseResult result);
	public void onGetVideoClassFailed();
	
	public void onGetVideoMoreOk(VideoSubClassResponseResult result);
	public void onGetVideoMoreFailed();
	
	public void onGetVideoDetailOk(VideoDetailResponseResult result);
	public void onGetVideoDetailFailed();
	
	public void onGetVideoDetailRecommndOk(VideoDetailRecommndResponseResult result);
	public void onGetVideoDetailRecommndFailed();
	
	public void onGetVideoDetailZanScOk();
	public void onGetVideoDetailZanScFailed();	
}
