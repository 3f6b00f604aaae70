/*
 * Plain holder filled through setters and read by WeatherActivity. Per-day values are parallel
 * arrays where index 0 is today and index i is i days later, read together by the same index.
 * Setters keep the array they are given, not a copy, so later changes by the caller show here.
 */
package com.valbeno.mobile.weather;

/**
 * One city's forecast: the day it was made and, per day from today, the temperature range, the
 * weather, the wind and the advice messages.
 */
public class WeatherInfo {
	private String code;
	private String msg;
	private String city;
	private String city_en;
	private String date;
	private String week;
	/**
	 * Each array starts empty rather than null, so a reader can take its length before any setter
	 * runs; a setter given null undoes this.
	 */
	private String[] temps = new String[0];
	private String[] weatherDes = new String[0];
	/**
	 * windLevel is kept apart from windDes; WeatherActivity shows only windDes.
	 */
	private String[] windLevel = new String[0];
	private String[] windDes = new String[0];
	private String[] img_day = new String[0];
	private String[] title_day = new String[0];
	private String[] title_night = new String[0];
	/**
	 * Not tied to days: WeatherActivity prints every non-empty entry in order.
	 */
	private String[] message = new String[0];

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCity_en(String city_en) {
		this.city_en = city_en;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String[] getTemps() {
		return temps;
	}

	public void setTemps(String[] temps) {
		this.temps = temps;
	}

	public String[] getWeatherDes() {
		return weatherDes;
	}

	public void setWeatherDes(String[] weatherDes) {
		this.weatherDes = weatherDes;
	}

	public String[] getWindLevel() {
		return windLevel;
	}

	public void setWindLevel(String[] windLevel) {
		this.windLevel = windLevel;
	}

	public String[] getWindDes() {
		return windDes;
	}

	public void setWindDes(String[] windDes) {
		this.windDes = windDes;
	}

	public void setImg_day(String[] img_day) {
		this.img_day = img_day;
	}

	public void setTitle_day(String[] title_day) {
		this.title_day = title_day;
	}

	public void setTitle_night(String[] title_night) {
		this.title_night = title_night;
	}

	public String[] getMessage() {
		return message;
	}

	public void setMessage(String[] message) {
		this.message = message;
	}
}
