/*
 * Holder for one hospital list entry: its text fields, two separate image strings, a city code and
 * the HospitalActivity it was created for. All fields are set only in the constructor and are read
 * through getters.
 */
package com.valbeno.mobile.yygh;

class HospitalItem {
	private String name ;
	private String addr ;
	private String grade = "";
	private String intro ;
	private String code ;
	private String tel ;
	private String photo ;
	private String imageUrl ;
	private String cityCode;
	private HospitalActivity mctx ;
	/**
	 * Parameter order differs from field order: the city code comes first, the activity ninth and
	 * photo last. Every value, including grade, is stored as given, so the empty default for grade
	 * is always overwritten.
	 */
	public HospitalItem(String incityCode,String imageUrl,String name,String grade,String addr,String intro,String code,String tel,HospitalActivity ctx,String photo) {
		this.imageUrl = imageUrl ;
		this.name = name ;
		this.grade = grade;
		this.addr = addr ;
		this.intro = intro ;
		this.code = code ;
		this.tel = tel ;
		this.mctx = ctx ;
		this.photo = photo;
		this.cityCode = incityCode;
	}
	public String getCityCode() {
		return cityCode;
	}
	public String getImageUrl() {
		return imageUrl ;
	}
	public String getName() {
		return name ;
	}
	public String getAddr() {
		return addr ;
	}
	public String getGrade() {
		return grade;
	}
	public String getIntro() {
		return intro ;
	}
	public String getCode() {
		return code ;
	}
	public String getTel() {
		return tel ;
	}
	/**
	 * Returns the HospitalActivity passed to the constructor, unchanged.
	 */
	public HospitalActivity getContext() {
		return mctx ;
	}
	public String getPhoto() {
		return photo;
	}
}
