/*
 * Parses a video-detail reply into the base status fields plus one VideoDetail taken from the
 * TalksData array, and writes that detail back under "talksDetail".
 */
package com.valbeno.mobile.video;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoDetailResponseResult extends VideoResponseResult {
    public VideoDetail detail;

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();

        // With no detail set, only the base fields are written.
        if(this.detail != null){
            JSONObject obj = this.detail.toJSONObject();
            try{
                object.put("talksDetail", obj);
            }catch(Exception ex){

            }
        }
        return object;
    }

    public static VideoObject fromJSONObject(JSONObject json){
        VideoResponseResult baseResult = (VideoResponseResult)VideoResponseResult.fromJSONObject(json);
        JSONArray array = null;
        try{
            array = json.getJSONArray("TalksData");
        }catch(Exception ex){

        }
        VideoDetail detail = null;
        // A non-empty array first gets a blank VideoDetail, so detail is non-null even when no
        // element is a JSON object.
        if(array != null && array.length()>0){
            detail = new VideoDetail();
            for(int i=0;i<array.length();i++){
                JSONObject item = null;
                try{
                    item = array.getJSONObject(i);
                }catch(Exception ex){

                }
                // Each readable element replaces the previous one, so with two objects the second
                // one's fields win.
                if(item != null){
                    detail = (VideoDetail)VideoDetail.fromJSONObject(item);
                }
            }
        }

        VideoDetailResponseResult result = new VideoDetailResponseResult();

        result.code = baseResult.code;
        result.resultMessage = baseResult.resultMessage;
        result.detail = detail;

        return result;
    }
}
