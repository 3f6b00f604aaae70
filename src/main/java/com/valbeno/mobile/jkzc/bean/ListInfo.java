/*
 * Holds a list-type label together with a total count; TotalCount is a primitive int, so it reads
 * 0 until set.
 */
package com.valbeno.mobile.jkzc.bean;

public class ListInfo {

    private String ListTypeName;
    private int TotalCount;

    public String getListTypeName() {
        return ListTypeName;
    }

    public void setListTypeName(String listTypeName) {
        ListTypeName = listTypeName;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }
}
