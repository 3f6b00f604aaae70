/*
 * Holds a menu entry's numeric id and title, both set by the constructor.
 */
package com.valbeno.mobile.dto;

public class MainMenus {
	int id;
	String title;
	public MainMenus(int in_id,String in_title)
	{
		this.id = in_id;
		this.title = in_title;
	}
}
