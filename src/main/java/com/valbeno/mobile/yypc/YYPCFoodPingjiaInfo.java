/*
 * Holds one food's rating: a float star value, four grade strings, an array of effect strings and
 * a tip, with a full constructor and getters.
 */
package com.valbeno.mobile.yypc;

public class YYPCFoodPingjiaInfo {
	public float mHealthStar;
	public String mGradeReliang;
	public String mGradeTang;
	public String mGradeDanbaizhi;
	public String mGradeZhifang;
	public String[] mEffect;
	public String mTip;
	
	public YYPCFoodPingjiaInfo(float healthStar,String gradeReliang,String gradeTang,String gradeDanbaizhi,
			String gradeZhifang,String[] effect,String tip) {
		super();
		this.mHealthStar = healthStar;
		this.mGradeReliang = gradeReliang;
		this.mGradeTang = gradeTang;
		this.mGradeDanbaizhi = gradeDanbaizhi;
		this.mGradeZhifang = gradeZhifang;
		// The array is kept as passed and getEffect returns that same reference, so a change made
		// through either is seen by both.
		this.mEffect = effect;
		this.mTip = tip;
	}
	public YYPCFoodPingjiaInfo() {
		super();
	}
	public float getHealthStar() {
		return mHealthStar;
	}
	public String getGradeReliang() {
		return mGradeReliang;
	}
	public String getGradeTang() {
		return mGradeTang;
	}
	public String getGradeDanbaizhi() {
		return mGradeDanbaizhi;
	}
	public String getGradeZhifang() {
		return mGradeZhifang;
	}
	public String[] getEffect() {
		return mEffect;
	}
	public String getTip() {
		return mTip;
	}

}
