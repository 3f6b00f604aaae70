/*
 * Holds one dish's values as public strings plus two display flags, with a full constructor and
 * read-only getters; the list activity uses the no-argument form and assigns fields directly, so
 * any field it skips stays null and the flags stay false.
 */
package com.valbeno.mobile.yypc;

public class YYPCDishInfo
{
	public String mDishID;
	public String mDishName;
	public String mFenliang;
	public String mDishImgUrl;
	public String mReliang;
	public String mDanbaizhi;
	public String mTanshui;
	public String mZhifang;
	public boolean showDel;
	public boolean showSel;
	/**
	 * Arguments are stored in the same order as the fields, with no checks or copying.
	 */
	public YYPCDishInfo(String in_dish_id,String in_dish_name,String in_fenliang,
			String in_dish_imgurl,String in_reliang,
			String in_danbaizhi,String in_tanshui,String in_zhifang,
			boolean showdel,boolean showsel)
	{
		super();
		this.mDishID = in_dish_id;
		this.mDishName = in_dish_name;
		this.mFenliang = in_fenliang;
		this.mDishImgUrl = in_dish_imgurl;
		this.mReliang = in_reliang;
		this.mDanbaizhi = in_danbaizhi;
		this.mTanshui = in_tanshui;
		this.mZhifang = in_zhifang;
		this.showDel = showdel;
		this.showSel = showsel;
	}
	public YYPCDishInfo() {
		super();
	}
	public String getDishID()
	{
		return mDishID;
	}
	public String getDishName()
	{
		return mDishName;
	}
	public String getFenliang()
	{
		return mFenliang;
	}
	public String getDishImgUrl()
	{
		return mDishImgUrl;
	}
	public String getReliang()
	{
		return mReliang;
	}
	public String getDanbaizhi()
	{
		return mDanbaizhi;
	}
	public String getTanshui()
	{
		return mTanshui;
	}
	public String getZhifang()
	{
		return mZhifang;
	}
	/**
	 * The flag getters share their fields' names, showDel() and showSel().
	 */
	public boolean showDel()
	{
		return showDel;
	}
	public boolean showSel()
	{
		return showSel;
	}
}
