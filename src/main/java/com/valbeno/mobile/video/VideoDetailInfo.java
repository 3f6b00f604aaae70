/*
 * Plain holder for a video-detail reply's status, message, count and detail fields, with a factory
 * for its non-static ZanInfo inner class.
 */
package com.valbeno.mobile.video;

public class VideoDetailInfo {
    public String Code = "";
    public String Msg = "";
    public int DataCount = 0;
    public String TalksContent;
    public String UComment;
    public String TalksClassID;

    public ZanInfo createZanInfoInstance() {
        ZanInfo zanInfo = new ZanInfo();
        return zanInfo;
    }

    class ZanInfo {
        public String zanCode = "";
        public String zanMsg = "";
    }
}
