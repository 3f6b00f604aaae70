/*
 * No-op implementation of all twelve VideoRemoteEngineListener callbacks, so a caller can subclass
 * it and override only the outcomes it cares about. Any callback left unoverridden does nothing
 * when the engine invokes it.
 */
package com.valbeno.mobile.video;

public class VideoSimpleListener implements VideoRemoteEngineListener {

	@Override
	public void onGetVideoTopOk(VideoTopInfoResponseResult result) {
	}

	@Override
	public void onGetVideoTopFailed() {
	}

	@Override
	public void onGetVideoClassOk(VideoClassResponseResult result) {
	}

	@Override
	public void onGetVideoClassFailed() {
	}

	@Override
	public void onGetVideoMoreOk(VideoSubClassResponseResult result) {
	}

	@Override
	public void onGetVideoMoreFailed() {
	}

	@Override
	public void onGetVideoDetailOk(VideoDetailResponseResult result) {
	}

	@Override
	public void onGetVideoDetailFailed() {
	}

	@Override
	public void onGetVideoDetailRecommndOk(VideoDetailRecommndResponseResult result) {
	}

	@Override
	public void onGetVideoDetailRecommndFailed() {
	}

	@Override
	public void onGetVideoDetailZanScOk() {
	}

	@Override
	public void onGetVideoDetailZanScFailed() {
	}

}
