/*
 * Holds one process-wide reference to the recommendation list, set by the main screen and read by
 * index elsewhere; the stored list is the caller's own object, not a copy.
 */
package com.valbeno.mobile.healthlisten;

import java.util.List;

public class HLMainRecommendList {
	private static HLMainRecommendList instance = new HLMainRecommendList();
	private List<HLRecommend> recommendList = null;
	private HLMainRecommendList(){}
	
	public static HLMainRecommendList getSigleton(){
		return instance;
	}
	
	public void setMainRecommendList(List<HLRecommend> in_list){
		this.recommendList = in_list;
		return;
	}
	
	public List<HLRecommend> getMainRecommendList(){
		return this.recommendList;
	}
	
	public HLRecommend getMainRecommendData(int index){
		HLRecommend coverdata = null;
		try {
			// An out-of-range index or unset list yields null instead of throwing.
			coverdata = this.recommendList.get(index);
		} catch (Exception e) {}
		return coverdata;
	}
	
	public int size(){
		return (this.recommendList == null) ? 0: this.recommendList.size();
	}
	
	public void clean(){
		if(null != this.recommendList){
			// Clearing empties the same list object the setter received.
			this.recommendList.clear();
		}
		this.recommendList = null;
		return;
	}
}
