/*
 * Holds one shared list of HLInfo favorites in an eagerly created instance reached through
 * getSigleton, which callers set, read by index or size, and clean.
 */
package com.valbeno.mobile.healthlisten;

import java.util.List;

public class HLFavoriteDataList {
    private static HLFavoriteDataList instance = new HLFavoriteDataList();

    private List<HLInfo> favoriteDataList = null;

    private HLFavoriteDataList () {
    }

    public static HLFavoriteDataList getSigleton() {
        return instance;
    }

    public void setFavoriteList(List<HLInfo> in_list) {
        favoriteDataList = in_list;
    }

    public List<HLInfo> getFavoriteList() {
        return favoriteDataList;
    }

    public HLInfo getFavoriteData(int index) {
        HLInfo favoritedata = null;

        // An out-of-range index or an unset list raises an exception here, which is swallowed, so
        // the method returns null instead.
        try {
            favoritedata = favoriteDataList.get(index);
        } catch (Exception ex) {

        }
        return favoritedata;
    }

    public int size() {
        return favoriteDataList == null ? 0 : favoriteDataList.size();
    }

    public void clean() {
        // Clearing works in place, so any list earlier returned by getFavoriteList also becomes
        // empty before the reference is dropped.
        if (favoriteDataList != null) {
            favoriteDataList.clear();
        }

        favoriteDataList = null;
    }
}
