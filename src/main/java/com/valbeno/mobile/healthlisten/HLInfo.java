/*
 * Holds one talk entry as plain public fields with matching getters. Unlike HLDetailRecommend, the
 * id, file type, PCount, isZan and isFavorite values are kept as ints rather than text.
 */
package com.valbeno.mobile.healthlisten;

public class HLInfo {
    public int id;
    public String title;
    public String info;
    public String imgUrl;
    public String fileUrl;
    public int fileType;
    public int pCount;
    public int isZan;
    public int isFavorite;
    public String time;

    public HLInfo() {
    }

    /**
     * Arguments are assigned strictly in the listed order. Several neighbouring parameters share a
     * type, such as the four ints after in_file_url, so passing them in the wrong order still
     * compiles but fills the wrong fields.
     */
    public HLInfo(int in_id, String in_title, String in_info, String in_img_url,
                  String in_file_url, int in_file_type, int in_p_count, int in_zan, int in_favorite, String in_time) {
        id = in_id;
        title = in_title;
        info = in_info;
        imgUrl = in_img_url;
        fileUrl = in_file_url;
        fileType = in_file_type;
        pCount = in_p_count;
        isZan = in_zan;
        isFavorite = in_favorite;
        time = in_time;
    }

    public int getID() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getFileType() {
        return fileType;
    }

    public int getPCount() {
        return pCount;
    }

    public int getIsZan() {
        return isZan;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public String getTime() {
        return time;
    }
}
