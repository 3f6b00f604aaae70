/*
 * Models one health-record indicator item as the server sends it, converting it to and from JSON.
 * initFromJSONObject fills the public text fields, derives numeric bounds min_value and max_value,
 * maps ControlType onto ITEM_TYPE by ordinal and splits ControlValue into id:value pairs.
 * toJSONObject writes the same keys back, with the type as its ordinal. listFromJSONArray builds
 * items from an array and drops entries that throw while parsing. The inner
 * HealthRecordItemIndexValue holds one entered value whose kind is fixed by the constructor used,
 * and setValue accepts only input of that kind.
 */
package com.valbeno.mobile.healthrecord;

import com.valbeno.mobile.HCObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 *"ItemID":"1"  //条目ID
 "ItemName":"身高"        //指标项名称
 "Unit":"厘米"                //单位
 "StandardInfo":"突破规范" //标准信息
 "Min":"20"              //最小
"Max":"200"              //最大
 "ControlType":"0"            //控件类型
 "ControlValue":"1:18以下,2:18-40,3:40-60,5:100以上" //控件值 ，id:value对。
 */

public class HealthRecordItemIndex extends HCObject 
{
	/**
	 * Declaration order matters: ControlType numbers map to these by ordinal, 0 for UNKNOW through
	 * 4 for MULTIPLE_SELECT, when reading and when writing.
	 */
	public static enum ITEM_TYPE
	{
		ITEM_TYPE_UNKNOW,             // 未知类型 -- 标无效
		ITEM_TYPE_NUMBER,			  // 整型或是浮点型
		ITEM_TYPE_TEXT,				  // 字符串类型
		ITEM_TYPE_SINGLE_SELECT,	  // 单选
		ITEM_TYPE_MULTIPLE_SELECT,    // 多选
	}
		
	public String itemID           = "";
	public String itemName         = "";
	public String unit             = "";
	public String standardInfo     = "";
	public String min              = "";
	public String max              = "";
	
	public HealthRecordItemIndexValue indexValue = null;
	
	public ITEM_TYPE itemType = ITEM_TYPE.ITEM_TYPE_UNKNOW;
	// [id:value, id:value, id:value]
	private String controlValue = ""; 
	// [{id, value}, {id, value}, {id, value}]
	public ArrayList<HealthRecordIDValuePair> idValuePairList = null;
	/**
	 * Numeric forms of min and max; set to -10e20f or 10e20f when the key is absent, so a missing
	 * bound is effectively open.
	 */
	public float min_value = 0;
	public float max_value = 0;
	
	/**
	 * 监理id:value的配对对象，
	 * 对象由系统从服务器获取到客户端后，由客户端解析初始化而生成
	 */
	public class HealthRecordIDValuePair
	{
		/**
		 * As a non-static inner class, each pair keeps a reference to the item that created it.
		 */
		private  String id     = null;
		private  String value  = null;
		public   HealthRecordIDValuePair(String in_id, String in_val)
		{
			id = in_id;
			value = in_val;
		}
		public   void   setIDVaulePair(String in_id, String in_val)
		{
			id = in_id;
			value = in_val;
		}
		public   String getID()
		{
			return id;
		}
		public   String getValue()
		{
			return value;
		}
	}
	
	/**
	 * Splits e.g. "1:a,2:b" on commas, then on colons, into pairs ("1","a") and ("2","b"); a
	 * segment without a colon throws on index 1 and is skipped, and for "1:a:b" only "a" is kept.
	 */
	private List<HealthRecordIDValuePair> getIDValueListFromString(String in_str)
	{
		List<HealthRecordIDValuePair> tmp_list = new ArrayList<HealthRecordIDValuePair>();
		String[] tmp_array = in_str.split(",");
		for (String s : tmp_array) 
		{
			try
			{
				String[] inner_tmp = s.split(":");
				String str_id = inner_tmp[0];
				String str_val = inner_tmp[1];
				HealthRecordIDValuePair tmp_pair = new HealthRecordIDValuePair(str_id, str_val);
				tmp_list.add(tmp_pair);
			}
			catch (Exception e)
			{
				continue;
			}
		}
		return tmp_list;
	}
	
	/**
	 * The constructor chosen sets itemIndexType, which then decides which field getValue returns
	 * and what setValue accepts.
	 */
	public class HealthRecordItemIndexValue
	{
		private ITEM_TYPE itemIndexType = ITEM_TYPE.ITEM_TYPE_UNKNOW;
		// 预设的pair，这个不可修改，只可读。
		private ArrayList<HealthRecordIDValuePair> pairList = null;
		
		private int   singleSelectIndex;
		private Number  numberValue;
		private String strValue;
		private Set<Integer> mutipleSelectIndex;
		
		/**
		 * The index is stored as given and is not checked against the size of in_list.
		 */
		public HealthRecordItemIndexValue(int in_idx, ArrayList<HealthRecordIDValuePair> in_list)
		{
			itemIndexType = ITEM_TYPE.ITEM_TYPE_SINGLE_SELECT;
			singleSelectIndex = in_idx;
			pairList = in_list; 
		}
		
		public HealthRecordItemIndexValue(Number in_val)
		{
			itemIndexType = ITEM_TYPE.ITEM_TYPE_NUMBER;
			numberValue = in_val;
		}
		
		public HealthRecordItemIndexValue(String in_val)
		{
			itemIndexType = ITEM_TYPE.ITEM_TYPE_TEXT;
			strValue = in_val;
		}
		
		public HealthRecordItemIndexValue(Set<Integer> in_select, ArrayList<HealthRecordIDValuePair> in_list)
		{
			itemIndexType = ITEM_TYPE.ITEM_TYPE_MULTIPLE_SELECT;
			mutipleSelectIndex = in_select;
			pairList = in_list;
		}
		
		/**
		 * Returns the field that matches the type; a single-select index comes back boxed as an
		 * Integer.
		 */
		public Object getValue()
		{
			Object tmp_obj = null;
			switch (itemIndexType)
			{
			case ITEM_TYPE_NUMBER:
				tmp_obj = numberValue;
				break;
			case ITEM_TYPE_TEXT:
			case ITEM_TYPE_UNKNOW:
				tmp_obj = strValue;
				break;
			case ITEM_TYPE_MULTIPLE_SELECT:
				tmp_obj = mutipleSelectIndex;
				break;
			case ITEM_TYPE_SINGLE_SELECT:
				tmp_obj = singleSelectIndex;
				break;
			default:
				tmp_obj = null;
				break;
			}
			return tmp_obj;
		}
		
		/**
		 * Returns false and keeps the old value when in_val's type does not match; for multiple
		 * select only the raw Set type is checked, not its elements.
		 */
		public boolean setValue(Object in_val)
		{
			boolean r = true;
			switch (itemIndexType)
			{
			case ITEM_TYPE_NUMBER:
				if (in_val instanceof Number)
					numberValue = (Number) in_val;
				else
					r = false;
				break;
			case ITEM_TYPE_TEXT:
			case ITEM_TYPE_UNKNOW:
				// Any object is accepted through toString, so a Number is stored as its text.
				strValue = in_val.toString();
				break;
			case ITEM_TYPE_MULTIPLE_SELECT:
				if (in_val instanceof Set)
					mutipleSelectIndex = (Set<Integer>) in_val;
				else
					r = false;
				break;
			case ITEM_TYPE_SINGLE_SELECT:
				if (in_val instanceof java.lang.Integer)
					singleSelectIndex = (Integer) in_val;
				else
					r = false;
				break;
			default:
				r = false;
				break;
			}
			return r;
		}
		
		public ITEM_TYPE getItemIndexType()
		{
			return itemIndexType;
		}
		
		public ArrayList<HealthRecordIDValuePair> getIDValuePairList()
		{
			return pairList;
		}
	}
	
	@Override
	public JSONObject toJSONObject() 
	{
		JSONObject js = new JSONObject();
		json_pubObjectOrNull(js, "ItemID", itemID);
		json_pubObjectOrNull(js, "ItemName", itemName);
		json_pubObjectOrNull(js, "Unit", unit);
		json_pubObjectOrNull(js, "StandardInfo", standardInfo);
		json_pubObjectOrNull(js, "Min", min);
		json_pubObjectOrNull(js, "Max", max);
		// Writes the type as its ordinal, which is how initFromJSONObject reads ControlType back.
		json_pubObjectOrNull(js, "ControlType", itemType.ordinal());
		json_pubObjectOrNull(js, "ControlValue", controlValue);
		return js;
	}
	
	@Override
	public boolean initFromJSONObject(JSONObject in_json)
	{
		// json解析
		Object tmp_obj = json_getObjectOrNull(in_json, "ItemID");
		// ItemID may arrive as an Integer or a String; any other type leaves itemID at its current
		// value.
		if (tmp_obj != null)
		{
			if (tmp_obj instanceof Integer)
			{
				itemID = String.valueOf(tmp_obj);
			}
			else if (tmp_obj instanceof String)
			{
				itemID = (String) tmp_obj;
			}
		}
		
		// A non-string value here throws ClassCastException, which listFromJSONArray catches by
		// skipping the item.
		itemName         = (String) json_getObjectOrNull(in_json, "ItemName");
		unit             = (String) json_getObjectOrNull(in_json, "Unit");
		standardInfo     = (String) json_getObjectOrNull(in_json, "StandardInfo");
		
		tmp_obj = json_getObjectOrNull(in_json, "Min");
		if (tmp_obj != null)
		{
			if (tmp_obj instanceof Number)
			{
				min = String.valueOf(tmp_obj);
			}
			else if (tmp_obj instanceof String)
			{
				min = (String) tmp_obj;
			}
			// E.g. Min 20 gives min "20" and min_value 20.0; a non-numeric string makes
			// Float.valueOf throw out of this method.
			min_value = Float.valueOf(min);
		}
		else
		{
			// 若取不着，则说明无穷小
			min_value = -10e20f;
		}
		
		tmp_obj = json_getObjectOrNull(in_json, "Max");
		if (tmp_obj != null)
		{
			if (tmp_obj instanceof Number)
			{
				max = String.valueOf(tmp_obj);
			}
			else if (tmp_obj instanceof String)
			{
				max = (String) tmp_obj;
			}
			max_value = Float.valueOf(max);
		}
		else{
			// 若取不着，则说明无穷大
			max_value = 10e20f;
		}
		
		// E.g. ControlType 3 gives ITEM_TYPE_SINGLE_SELECT; anything below 0, or 5 and up, falls
		// back to ITEM_TYPE_UNKNOW.
		int tmp_type     = json_getIntOr999(in_json, "ControlType");
		itemType         = (tmp_type >= 0 && tmp_type < ITEM_TYPE.values().length) ? ITEM_TYPE.values()[tmp_type] : ITEM_TYPE.ITEM_TYPE_UNKNOW;
		controlValue = (String) json_getObjectOrNull(in_json, "ControlValue");
		// Pairs are built only when ControlValue is present; the cast holds because
		// getIDValueListFromString builds an ArrayList.
		if (controlValue != null)
		{
			idValuePairList = (ArrayList<HealthRecordIDValuePair>) getIDValueListFromString(controlValue);
		}
		// Always reports true; parse failures surface as exceptions instead.
		return true;
	}
	
	/**
	 * Entries that are not objects or that throw while parsing are skipped, so list positions need
	 * not match array indices.
	 */
	public static  List<HealthRecordItemIndex>  listFromJSONArray(JSONArray in_array)
	{
		List<HealthRecordItemIndex> tmp_list = new ArrayList<HealthRecordItemIndex>();
		int count = in_array.length();
		for (int idx = 0; idx < count; idx++)
		{
			try {
				JSONObject j_obj = in_array.getJSONObject(idx);
				HealthRecordItemIndex item = new HealthRecordItemIndex();
				item.initFromJSONObject(j_obj);
				tmp_list.add(item);
			} catch (Exception e) {
				continue;
			}
		}
		return tmp_list;
	}
}
