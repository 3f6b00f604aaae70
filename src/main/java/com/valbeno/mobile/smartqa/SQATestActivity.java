/*
 * Exercises SQAMainMenuView by filling it with ten items, each pairing a menu_center drawable with
 * a two-digit name from 01 to 10, and logs the name of any item clicked. The activity registers
 * itself as the menu's listener before setting the items, so clicks arrive in onMenuItemClick.
 */
package com.valbeno.mobile.smartqa;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;

import com.valbeno.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class SQATestActivity extends Activity
implements SQAMainMenuView.SQAMainMenuViewListener
{
	private SQAMainMenuView main_menu = null;
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sqa_test_activity);
		main_menu = (SQAMainMenuView)findViewById(R.id.sqa_menu_item);
		main_menu.registerMainMenuListener(this);
		List<SQAMainMenuView.SQAMenuItemInfo> infos = new ArrayList<SQAMainMenuView.SQAMenuItemInfo>();
		// SQAMenuItemInfo is an inner class of the view, so each item is created through the
		// main_menu instance.
		SQAMainMenuView.SQAMenuItemInfo info = main_menu.new SQAMenuItemInfo();
		info.resID = R.drawable.menu_center_01; 
		info.name = "01";
		infos.add(info);
		
		SQAMainMenuView.SQAMenuItemInfo info1 = main_menu.new SQAMenuItemInfo();
		info1.resID = R.drawable.menu_center_02; 
		info1.name = "02";
		infos.add(info1);
		
		SQAMainMenuView.SQAMenuItemInfo info2 = main_menu.new SQAMenuItemInfo();
		info2.resID = R.drawable.menu_center_03; 
		info2.name = "03";
		infos.add(info2);
		
		SQAMainMenuView.SQAMenuItemInfo info3 = main_menu.new SQAMenuItemInfo();
		info3.resID = R.drawable.menu_center_04; 
		info3.name = "04";
		infos.add(info3);
		
		SQAMainMenuView.SQAMenuItemInfo info4 = main_menu.new SQAMenuItemInfo();
		info4.resID = R.drawable.menu_center_05; 
		info4.name = "05";
		infos.add(info4);
		
		SQAMainMenuView.SQAMenuItemInfo info5 = main_menu.new SQAMenuItemInfo();
		info5.resID = R.drawable.menu_center_06; 
		info5.name = "06";
		infos.add(info5);
		
		SQAMainMenuView.SQAMenuItemInfo info6 = main_menu.new SQAMenuItemInfo();
		info6.resID = R.drawable.menu_center_07; 
		info6.name = "07";
		infos.add(info6);
		
		SQAMainMenuView.SQAMenuItemInfo info7 = main_menu.new SQAMenuItemInfo();
		info7.resID = R.drawable.menu_center_08; 
		info7.name = "08";
		infos.add(info7);
		
		SQAMainMenuView.SQAMenuItemInfo info8 = main_menu.new SQAMenuItemInfo();
		info8.resID = R.drawable.menu_center_09; 
		info8.name = "09";
		infos.add(info8);
		
		SQAMainMenuView.SQAMenuItemInfo info9 = main_menu.new SQAMenuItemInfo();
		info9.resID = R.drawable.menu_center_10; 
		info9.name = "10";
		infos.add(info9);
		// List order sets item order; the 8 and the 100 x 100 point are handed to the view as they
		// stand.
		main_menu.setMenuItems(infos, 8, new Point(100, 100));
		
	}
	@Override
	public void onMenuItemClick(SQAMainMenuView.SQAMenuItemInfo info)
	{
		// Logs at debug level under the tag PPPPPP, with no other action on click.
		Log.d("PPPPPP", info.name);
		
	}
	

}
