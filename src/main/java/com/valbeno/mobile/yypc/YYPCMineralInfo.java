/*
 * Holds a food's nutrient values, all eighteen as strings, set through an 18-argument constructor
 * or left null by the no-argument one, and read through one getter per field.
 */
package com.valbeno.mobile.yypc;

public class YYPCMineralInfo {	
	
	public String heat;
	public String carbohydrates;
	public String fat;
	public String protein;
	public String vitaminA;
	public String vitaminB6;
	public String vitaminC;
	public String vitaminE;
	public String thiamine;
	public String riboflavin;
	public String folate;
	public String cholesterol;
	/**
	 * These short-named fields follow the same constructor and getter pattern as the rest.
	 */
	public String ca;
	public String k;
	public String fe;
	public String zn;
	public String se;
	public String na;
	/**
	 * Argument order differs from field order: protein comes second, before carbohydrates and fat,
	 * so new YYPCMineralInfo(h, p, c, f, ...) puts p in protein and c in carbohydrates; the
	 * remaining fourteen arguments follow the field order.
	 */
	public YYPCMineralInfo(String in_heat,String in_protein,String in_carbohydrates,
			String in_fat,String in_vitaminA,String in_vitaminB6,String in_vitaminC,String in_vitaminE,
			String in_thiamine,String in_riboflavin,String in_folate,String in_cholesterol,
			String in_ca,String in_k,String in_fe,String in_zn,String in_se,String in_na) {
		super();
		this.heat = in_heat;
		this.carbohydrates = in_carbohydrates;
		this.fat = in_fat;
		this.protein = in_protein;
		this.vitaminA = in_vitaminA;
		this.vitaminB6 = in_vitaminB6;
		this.vitaminC = in_vitaminC;
		this.vitaminE = in_vitaminE;
		this.thiamine = in_thiamine;
		this.riboflavin = in_riboflavin;
		this.folate = in_folate;
		this.cholesterol = in_cholesterol;
		this.ca = in_ca;
		this.k = in_k;
		this.fe = in_fe;
		this.zn = in_zn;
		this.se = in_se;
		this.na = in_na;
	}
	public YYPCMineralInfo() {
		super();
	}
	/**
	 * Getters return the stored strings unchanged; a field never set stays null.
	 */
	public String getHeat() {
		return heat;
	}
	public String getCarbohydrates() {
		return carbohydrates;
	}
	public String getFat() {
		return fat;
	}
	public String getProtein() {
		return protein;
	}
	public String getVitaminA() {
		return vitaminA;
	}
	public String getVitaminB6() {
		return vitaminB6;
	}
	public String getVitaminC() {
		return vitaminC;
	}
	public String getVitaminE() {
		return vitaminE;
	}
	public String getThiamine() {
		return thiamine;
	}
	public String getRiboflavin() {
		return riboflavin;
	}
	public String getFolate() {
		return folate;
	}
	public String getCholesterol() {
		return cholesterol;
	}
	public String getCa() {
		return ca;
	}
	public String getK() {
		return k;
	}
	public String getFe() {
		return fe;
	}
	public String getZn() {
		return zn;
	}
	public String getSe() {
		return se;
	}
	public String getNa() {
		return na;
	}
	
}
