/*
 * Carries the details of one food item: an int id, an int favorite value, text fields and a list
 * of YYPCShicaiInfo entries, set through a full constructor or left at defaults by the empty one,
 * and read through getters.
 */
package com.valbeno.mobile.yypc;

import java.util.ArrayList;
import java.util.List;

public class YYPCFoodDetialInfo {

	/**
	 * Starts as an empty list for the no-argument form; the full constructor replaces it with
	 * whatever list is passed, null included, without copying.
	 */
	public List<YYPCShicaiInfo> mShicaiList = new ArrayList<YYPCShicaiInfo>();
	public int mID;
	public String mName;
	public String mImgUrl;
	public String mStep;
	public String mGongxiao;
	public String mRenqun;
	public String mShareUrl;
	public String mReliang;
	public String mDanbaizhi;
	public String mTanshui;
	public String mZhifang;
	public int mFavorite;
	public YYPCFoodDetialInfo(List<YYPCShicaiInfo> list,int id,String name,String imgurl,String step,
			String gongxiao,String renqun,String shareurl,
			String reliang,String danbaizhi,String tanshui,String zhifang,int favorite){
		super();
		this.mShicaiList = list;
		this.mID = id;
		this.mName = name;
		this.mImgUrl = imgurl;
		this.mStep = step;
		this.mGongxiao = gongxiao;
		this.mRenqun = renqun;
		this.mShareUrl = shareurl;
		this.mReliang = reliang;
		this.mDanbaizhi = danbaizhi;
		this.mTanshui = tanshui;
		this.mZhifang = zhifang;
		this.mFavorite = favorite;
	}
	public YYPCFoodDetialInfo(){
		super();
	}
	
	public List<YYPCShicaiInfo> getShicaiList() {
		return mShicaiList;
	}
	public int getID() {
		return mID;
	}
	public String getName() {
		return mName;
	}
	public String getImgUrl() {
		return mImgUrl;
	}
	public String getStep() {
		return mStep;
	}
	public String getGongxiao() {
		return mGongxiao;
	}
	public String getRenqun() {
		return mRenqun;
	}	
	public String getShareUrl() {
		return mShareUrl;
	}	
	public String getReliang() {
		return mReliang;
	}	
	public String getDanbaizhi() {
		return mDanbaizhi;
	}
	public String getTanshui() {
		return mTanshui;
	}
	/**
	 * Unlike the other getters this one is named like its field, so callers read the value through
	 * mZhifang().
	 */
	public String mZhifang() {
		return mZhifang;
	}
	public int getFavorite() {
		return mFavorite;
	}
}
