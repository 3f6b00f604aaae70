/*
 * Holds one shared list of HLSubClass entries in an eagerly created instance reached through
 * getSigleton, which callers set, read by index or size, and clean.
 */
package com.valbeno.mobile.healthlisten;

import java.util.List;

public class HLLanmuDataList {
    private static HLLanmuDataList instance = new HLLanmuDataList();

    private List<HLSubClass> lanmuDataList = null;

    private HLLanmuDataList () {
    }

    public static HLLanmuDataList getSigleton() {
        return instance;
    }

    public void setLanmuList(List<HLSubClass> in_list) {
        lanmuDataList = in_list;
    }

    public List<HLSubClass> getLanmuList() {
        return lanmuDataList;
    }

    public HLSubClass getLanmuData(int index) {
        HLSubClass coverdata = null;

        // An out-of-range index or an unset list raises an exception that is swallowed, so null is
        // returned.
        try {
            coverdata = lanmuDataList.get(index);
        } catch (Exception ex) {

        }
        return coverdata;
    }

    public int size() {
        return lanmuDataList == null ? 0 : lanmuDataList.size();
    }

    public void clean() {
        // Clearing works in place and empties any list earlier handed out by getLanmuList.
        if (lanmuDataList != null) {
            lanmuDataList.clear();
        }

        lanmuDataList = null;
    }
}
