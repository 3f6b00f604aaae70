/*
 * Holds one sub-category shown as a child row: its label, the node value passed to the food list
 * as its key, its type, and a loaded flag.
 */
package com.valbeno.mobile.yypc;

public class YYPCCategoryInfo {
	public String mName;
	public String mPNodeValue;
	public int mType;
	public boolean mLoaded;
	
	public YYPCCategoryInfo()
	{
		
	}
	
	public YYPCCategoryInfo(String name, String pNodeValue, int type, boolean isLoaded)
	{
		mName = name;
		mPNodeValue = pNodeValue;
		mType = type;
		mLoaded = isLoaded;
	}
	
	public String getName(){
		return this.mName;
	}
	public String getPNodeValue() {
		return this.mPNodeValue;
	}
	public int getType() {
		return this.mType;
	}
	public boolean getLoaded() {
		return this.mLoaded;
	}
	
}
