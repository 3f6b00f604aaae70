/*
 * Parses a recommendation-list reply. Base status fields come from VideoResponseResult, each
 * element of the TalksData array becomes a VideoDetailRecommnd, and DataCount is read alongside.
 * toJSONObject writes the list under "detailRecommnds" and adds DataCount to the base JSON.
 */
package com.valbeno.mobile.video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoDetailRecommndResponseResult extends VideoResponseResult {
    public List<VideoDetailRecommnd> detailRecommnds;
    public int DataCount;

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();

        // An empty or null list leaves out both "detailRecommnds" and "DataCount".
        if(this.detailRecommnds != null && this.detailRecommnds.size()>0){
            JSONArray array = new JSONArray();

            for(int i =0;i<this.detailRecommnds.size();i++){
                VideoDetailRecommnd class1 = this.detailRecommnds.get(i);
                JSONObject sObj = class1.toJSONObject();
                array.put(sObj);
            }
            try{
                object.put("DataCount",this.DataCount);
                object.put("detailRecommnds",array);
            }catch(Exception ex){

            }

        }
        return object;
    }

    public static VideoObject fromJSONObject(JSONObject json){
        VideoResponseResult baseResult = (VideoResponseResult)VideoResponseResult.fromJSONObject(json);
        JSONArray array = null;
        int dataCount = 0;
        // DataCount is read after TalksData in the same try, so a missing TalksData array also
        // leaves dataCount at 0.
        try{
            array = json.getJSONArray("TalksData");
            dataCount = json.getInt("DataCount");
        }catch(Exception ex){

        }
        List<VideoDetailRecommnd> list = null;
        // The list is null rather than empty when nothing was sent.
        if(array != null && array.length()>0){
            list = new ArrayList<>();

            for(int i=0;i<array.length();i++){
                JSONObject item = null;
                try{
                    item = array.getJSONObject(i);
                }catch(Exception ex){

                }
                // Non-object elements are skipped, so five entries with one string give four
                // recommendations.
                if(item != null){
                    VideoDetailRecommnd recommnd = (VideoDetailRecommnd)VideoDetailRecommnd.fromJSONObject(item);
                    list.add(recommnd);
                }
            }
        }

        VideoDetailRecommndResponseResult result = new VideoDetailRecommndResponseResult();

        result.code = baseResult.code;
        result.resultMessage = baseResult.resultMessage;
        result.detailRecommnds = list;
        result.DataCount = dataCount;

        return result;
    }
}
