/*
 * Describes one top-level dish category: its name, the node value sent as the parent when its
 * children are requested, the type that decides whether a click expands it or opens a food list, a
 * loaded flag, and its sub-category list.
 */
package com.valbeno.mobile.yypc;

import java.util.List;

public class YYPCDiancaiCategoryInfo {
	public String mName;
	public String mPNodeValue;
	public int mType;
	public boolean mLoaded;
	public List<YYPCCategoryInfo> mCategorySecondList;
	
	public YYPCDiancaiCategoryInfo()
	{
	}
	
	public YYPCDiancaiCategoryInfo(String name, String pnode, int type, boolean isLoaded, List<YYPCCategoryInfo> categoryS)
	{
		mName = name;
		mPNodeValue = pnode;
		mType = type;
		mLoaded = isLoaded;
		mCategorySecondList = categoryS;
	}
	
	public String getName(){
		return this.mName;
	}
	public String getPNode() {
		return this.mPNodeValue;
	}
	public int getType() {
		return this.mType;
	}
	public boolean getLoaded() {
		return this.mLoaded;
	}
	public List<YYPCCategoryInfo> getCategoryS() {
		return this.mCategorySecondList;
	}

}
