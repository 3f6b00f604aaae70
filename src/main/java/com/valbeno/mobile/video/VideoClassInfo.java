/*
 * Plain holder for a video-list reply: code, message, count and per-video records, with no parsing
 * of its own.
 */
package com.valbeno.mobile.video;

import java.util.ArrayList;
import java.util.List;

public class VideoClassInfo {

    /**
     * TalksData is a non-static inner class, so it needs an enclosing VideoClassInfo, which this
     * method supplies.
     */
    public TalksData createTalksDataInstance(){
        TalksData talksData = new TalksData();
        return talksData;
    }

    class TalksData{
        String TalksClassID;
        String TalksClass;
        String TalksID;
        String TalksTitle;
        String TalksImage;
        String TalksInfo;
        String PCount;//播放量
        String UComment;//评论量
        String TalksFile;//视频文件地址
        String TalksType;//视频类型
        String TalksScore;
        String TalksTime;
    }
    public String Code = "";
    public String Msg = "";
    public int DataCount = 0;
    //视频列表
    public List<TalksData> datas = new ArrayList<TalksData>();
}
