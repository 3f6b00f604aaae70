/*
 * Parses a video-class list reply. The base status fields come from VideoResponseResult, each
 * element of the TalksClassData array becomes a VideoClass, and DataCount is read alongside.
 * toJSONObject writes the list under "classes" and adds the count to the base JSON.
 */
package com.valbeno.mobile.video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoClassResponseResult extends VideoResponseResult {
    public List<VideoClass> classes;
    public int DataCount;

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();

        // A null or empty list leaves out both "classes" and "DataCount".
        if(this.classes != null && this.classes.size()>0){
            JSONArray array = new JSONArray();

            for(int i =0;i<this.classes.size();i++){
                VideoClass class1 = this.classes.get(i);
                JSONObject sObj = class1.toJSONObject();
                array.put(sObj);
            }
            try{
                object.put("DataCount",this.DataCount);
                object.put("classes",array);
            }catch(Exception ex){

            }

        }
        return object;
    }

    public static VideoObject fromJSONObject(JSONObject json){
        VideoResponseResult baseResult = (VideoResponseResult)VideoResponseResult.fromJSONObject(json);
        JSONArray array = null;
        int dataCount = 0;
        // DataCount is read after TalksClassData in the same try, so a missing or non-array
        // TalksClassData also leaves dataCount at 0.
        try{
            array = json.getJSONArray("TalksClassData");
            dataCount = json.getInt("DataCount");
        }catch(Exception ex){

        }
        List<VideoClass> list = null;
        // The list stays null, not empty, when the array is absent or has no elements.
        if(array != null && array.length()>0){
            list = new ArrayList<>();

            for(int i=0;i<array.length();i++){
                JSONObject item = null;
                try{
                    item = array.getJSONObject(i);
                }catch(Exception ex){

                }
                // Non-object elements are skipped, so an array of three with one number yields two
                // classes.
                if(item != null){
                    VideoClass clazz = (VideoClass)VideoClass.fromJSONObject(item);
                    list.add(clazz);
                }
            }
        }

        VideoClassResponseResult result = new VideoClassResponseResult();

        result.code = baseResult.code;
        result.resultMessage = baseResult.resultMessage;
        result.classes = list;
        result.DataCount = dataCount;

        return result;
    }

}
