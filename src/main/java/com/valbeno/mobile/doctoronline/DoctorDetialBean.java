/*
 * Holds one doctor's detail record: basic info, service items, clinic and online time lists and a
 * favourite flag. It converts this record to and from JSON under the keys BaseInfo, ServiceList,
 * MZTime, OLTime and IsFav. Parsing casts whatever SQAObject.getFieldFormJSONObject returns for
 * each key, so a value of another type fails the cast.
 */
package com.valbeno.mobile.doctoronline;

import com.valbeno.mobile.doctoronline.basic.DocOnlineObject;
import com.valbeno.mobile.smartqa.SQAObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DoctorDetialBean extends DocOnlineObject  {
	public DoctorInfoBean basicInfo; // 医生信息
	public ArrayList<DoctorServiceItem> serviceItemList ; // 服务项目
	public ArrayList<MenzOnlineTime> mzTimeList ; // 门诊时间 
	public ArrayList<MenzOnlineTime> olTimeList ; // 在线时间
	public String isFav;	// 是否已经收藏
	/**
	 * Writes the same keys that fromJSONObject reads, so a record round-trips under the same
	 * names.
	 */
	@Override
	public JSONObject toJSONObject() {
		Map tmp_map = new HashMap();

		putValueForMap("BaseInfo", basicInfo, tmp_map);
		putValueForMap("ServiceList", serviceItemList, tmp_map);
		putValueForMap("MZTime", mzTimeList, tmp_map);
		putValueForMap("OLTime", olTimeList, tmp_map);
		putValueForMap("IsFav", isFav, tmp_map);
		
		return new JSONObject(tmp_map);

		
	}
	public static DocOnlineObject fromJSONObject(JSONObject jobject) {

		DoctorDetialBean tmp_obj = new DoctorDetialBean();

		tmp_obj.basicInfo = (DoctorInfoBean)SQAObject.getFieldFormJSONObject("BaseInfo", jobject);
		tmp_obj.serviceItemList = (ArrayList<DoctorServiceItem>)SQAObject.getFieldFormJSONObject("ServiceList", jobject);
		tmp_obj.mzTimeList = (ArrayList<MenzOnlineTime>)SQAObject.getFieldFormJSONObject("MZTime", jobject);
		tmp_obj.olTimeList = (ArrayList<MenzOnlineTime>)SQAObject.getFieldFormJSONObject("OLTime", jobject);
		tmp_obj.isFav = (String)SQAObject.getFieldFormJSONObject("IsFav", jobject);
		return tmp_obj;
	}
	
}
