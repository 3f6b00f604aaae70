/*
 * Holds one shared list of HLInfo cover entries in an eagerly created instance reached through
 * getSigleton, which callers set, read by index or size, and clean.
 */
package com.valbeno.mobile.healthlisten;

import java.util.List;

public class HLCoverDataList {
    private static HLCoverDataList instance = new HLCoverDataList();

    private List<HLInfo> coverDataList = null;

    private HLCoverDataList () {
    }

    public static HLCoverDataList getSigleton() {
        return instance;
    }

    public void setCoverList(List<HLInfo> in_list) {
        coverDataList = in_list;
    }

    public List<HLInfo> getCoverList() {
        return coverDataList;
    }

    public HLInfo getCoverData(int index) {
        HLInfo coverdata = null;

        // Any exception from get, such as an out-of-range index or an unset list, is swallowed, so
        // the caller receives null.
        try {
            coverdata = coverDataList.get(index);
        } catch (Exception ex) {

        }
        return coverdata;
    }

    public int size() {
        return coverDataList == null ? 0 : coverDataList.size();
    }

    public void clean() {
        if (coverDataList != null) {
            // Clearing empties the list in place, so callers still holding the reference from
            // getCoverList also see it empty.
            coverDataList.clear();
        }

        coverDataList = null;
    }
}
