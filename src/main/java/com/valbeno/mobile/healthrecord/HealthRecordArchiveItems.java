/*
 * Maps one archive item (ID, name, unit, reference info, min and max bounds, control type and
 * control value) to and from JSON, and builds item lists from a JSON array. Reading accepts ID,
 * Min and Max as either numbers or text and stores them as text; writing uses the same keys and
 * sends the control type as its enum ordinal.
 */
package com.valbeno.mobile.healthrecord;

import com.valbeno.mobile.HCObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthRecordArchiveItems extends HCObject {
	public String itemID = "";
	public String itemName = "";
	public String unit = "";
	public String standardInfo = "";
	public String min = "";
	public String max = "";
	public ITEM_TYPE itemType = ITEM_TYPE.ITEM_TYPE_UNKNOW;//数值1 文本框2 下拉列表 3  多选 4
	public String controlValue = "";
	@Override
	public JSONObject toJSONObject() {
		JSONObject js = new JSONObject();
		// The keys here match those read in initFromJSONObject, so an item written out can be read
		// back.
		HCObject.json_pubObjectOrNull(js, "ItemID", itemID);
		HCObject.json_pubObjectOrNull(js, "ItemName", itemName);
		HCObject.json_pubObjectOrNull(js, "Unit", unit);
		HCObject.json_pubObjectOrNull(js, "StandardInfo", standardInfo);
		HCObject.json_pubObjectOrNull(js, "Min", min);
		HCObject.json_pubObjectOrNull(js, "Max", max);
		// The ordinal is sent, so reordering ITEM_TYPE changes the wire values:
		// ITEM_TYPE_SINGLE_SELECT is written as 3 and read back from 3.
		HCObject.json_pubObjectOrNull(js, "ControlType", itemType.ordinal());
		HCObject.json_pubObjectOrNull(js, "ControlValue", controlValue);
		return js;
	}

	@Override
	public boolean initFromJSONObject(JSONObject in_json) {
		Object tmp_itemID = HCObject.json_getObjectOrNull(in_json, "ItemID");
		// A number such as 12 becomes "12"; a null or any other type leaves the field's earlier
		// value, which is "" on a new item.
		if( tmp_itemID != null )
		{
			if( tmp_itemID instanceof Integer )
			{
				itemID = String.valueOf(tmp_itemID);
			}
			else if( tmp_itemID instanceof String )
			{
				itemID = (String)tmp_itemID;
			}
		}
		// Unlike itemID, min and max, these fields are assigned even when the key is absent, so
		// their "" defaults do not survive a read.
		itemName = (String)HCObject.json_getObjectOrNull(in_json, "ItemName");
		unit = (String)HCObject.json_getObjectOrNull(in_json, "Unit");
		standardInfo = (String)HCObject.json_getObjectOrNull(in_json, "StandardInfo");
		Object tmp_min = HCObject.json_getObjectOrNull(in_json, "Min");
		if( tmp_min != null )
		{
			if( tmp_min instanceof Integer )
			{
				min = String.valueOf(tmp_min);
			}
			else if( tmp_min instanceof String )
			{
				min = (String)tmp_min;
			}
		}
		Object tmp_max = HCObject.json_getObjectOrNull(in_json, "Max");
		if( tmp_max != null )
		{
			if( tmp_max instanceof Integer )
			{
				max = String.valueOf(tmp_max);
			}
			else if( tmp_max instanceof String )
			{
				max = (String)tmp_max;
			}
		}
		int tmp_type = HCObject.json_getIntOr999(in_json, "ControlType");
		// The code indexes the enum directly: 0 to 4 map to a type, and the 999 fallback for a
		// missing key, or any other value, maps to ITEM_TYPE_UNKNOW.
		itemType = (tmp_type >= 0 && tmp_type < ITEM_TYPE.values().length) ? ITEM_TYPE.values()[tmp_type] : ITEM_TYPE.ITEM_TYPE_UNKNOW;
		controlValue = (String)HCObject.json_getObjectOrNull(in_json, "ControlValue");
		
		return true;
	}

	public enum ITEM_TYPE 
	{
		ITEM_TYPE_UNKNOW ,
		ITEM_TYPE_NUMBER ,
		ITEM_TYPE_TEXT,
		ITEM_TYPE_SINGLE_SELECT,
		ITEM_TYPE_MULTIPLE_SELECT,
	}
	
	/**
	 * Elements that are not JSON objects, or whose reading throws, are skipped; an empty array
	 * gives an empty list.
	 */
	public static List<HealthRecordArchiveItems> listFromJSONArray(JSONArray in_array)
	{
		List<HealthRecordArchiveItems> tmp_list = new ArrayList<HealthRecordArchiveItems>();
		int count = in_array.length();
		for(int idx = 0; idx < count;idx++)
		{
			try
			{
				JSONObject j_obj = in_array.getJSONObject(idx);
				HealthRecordArchiveItems item = new HealthRecordArchiveItems();
				item.initFromJSONObject(j_obj);
				tmp_list.add(item);
			}
			catch(Exception ex)
			{
				
			}
		}
		return tmp_list;
	}
}
