/*
 * Holds one order, with its doctor, patient contact and payment fields all kept as strings, and
 * maps it to and from org.json objects. toJSONObject collects the fields into a map via
 * DocOnlineObject.putValueForMap before building the JSONObject. fromJSONObject fills a new
 * instance field by field through the SQAObject helpers.
 */
package com.valbeno.mobile.doctoronline;

import com.valbeno.mobile.doctoronline.basic.DocOnlineObject;
import com.valbeno.mobile.smartqa.SQAObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderInfoBean extends DocOnlineObject {


	//订单id
	public String OrderID;
	//医生id
	public String DoctorID;
	//医生姓名
	public String DoctorName;
	//科室
	public String SectionName;
	//医院
	public String HospitalName;
	//职称
	public String ZhiChen;
	//头像url
	public String PhotoUrl;
	//手机号
	public String UserTel;
	//订单金额
	public String PayMoney;
	//当前订单状态
	public String OrderStatus;
	/**
	 * SerItems and PayStatus go in and out under keys of the same name.
	 */
	public String SerItems;
	public String PayStatus;
	public String ASK;
	
	public String HZName;
	public String HZRelation;
	
	
	@Override
	public JSONObject toJSONObject() {
		Map<String, Object> tmp_map = new HashMap<String,Object>();
		
		DocOnlineObject.putValueForMap("OrderID", this.OrderID, tmp_map);
		// DoctorID is stored under the key FDoctorID, and fromJSONObject reads the same key.
		DocOnlineObject.putValueForMap("FDoctorID", this.DoctorID, tmp_map);
		DocOnlineObject.putValueForMap("PayMoney", this.PayMoney, tmp_map);
		DocOnlineObject.putValueForMap("PayStatus", this.PayStatus, tmp_map);
		DocOnlineObject.putValueForMap("OrderStatus", this.OrderStatus, tmp_map);
		DocOnlineObject.putValueForMap("DoctorName", this.DoctorName, tmp_map);
		DocOnlineObject.putValueForMap("HospitalName", this.HospitalName, tmp_map);
		DocOnlineObject.putValueForMap("SectionName", this.SectionName, tmp_map);
		DocOnlineObject.putValueForMap("ZhiChen", this.ZhiChen, tmp_map);
		DocOnlineObject.putValueForMap("SerItems", this.SerItems, tmp_map);
		DocOnlineObject.putValueForMap("HZName", this.HZName, tmp_map);
		
		DocOnlineObject.putValueForMap("UserTel", this.UserTel, tmp_map);
		DocOnlineObject.putValueForMap("HZRelation", this.HZRelation, tmp_map);
		DocOnlineObject.putValueForMap("ASK", this.ASK, tmp_map);
		DocOnlineObject.putValueForMap("ASK", this.ASK, tmp_map);
		DocOnlineObject.putValueForMap("PhotoUrl", this.PhotoUrl, tmp_map);
		
		return new JSONObject(tmp_map);
	}
	
	public static DocOnlineObject fromJSONObject(JSONObject jobject) {
		OrderInfoBean tmp_obj = new OrderInfoBean();
		
		// Each string field is cast from the generic SQAObject lookup.
		tmp_obj.OrderID = (String) SQAObject.getFieldFormJSONObject("OrderID", jobject);
		tmp_obj.DoctorID = (String) SQAObject.getFieldFormJSONObject("FDoctorID", jobject);
		tmp_obj.DoctorName = (String) SQAObject.getFieldFormJSONObject("DoctorName", jobject);
		tmp_obj.SectionName = (String) SQAObject.getFieldFormJSONObject("SectionName", jobject);
		tmp_obj.HospitalName = (String) SQAObject.getFieldFormJSONObject("HospitalName", jobject);
		tmp_obj.ZhiChen = (String) SQAObject.getFieldFormJSONObject("ZhiChen", jobject);
		tmp_obj.PhotoUrl = (String) SQAObject.getFieldFormJSONObject("PhotoUrl", jobject);
		
		tmp_obj.UserTel = (String) SQAObject.getFieldFormJSONObject("UserTel", jobject);
		// PayMoney is read as an integer and turned into its decimal text, so 120 becomes "120";
		// toJSONObject then writes it back as that string.
		int PayMoney = SQAObject.getIntegerFromJSONObject( "PayMoney", jobject);
		tmp_obj.PayMoney=String.valueOf(PayMoney);
		
		tmp_obj.OrderStatus = (String) SQAObject.getFieldFormJSONObject("OrderStatus", jobject);
		tmp_obj.SerItems = (String) SQAObject.getFieldFormJSONObject("SerItems", jobject);
		
		tmp_obj.PayStatus = (String) SQAObject.getFieldFormJSONObject("PayStatus", jobject);
		tmp_obj.ASK = (String) SQAObject.getFieldFormJSONObject("Ask", jobject);
		
		tmp_obj.HZName = (String) SQAObject.getFieldFormJSONObject("HZName", jobject);
		tmp_obj.HZRelation = (String) SQAObject.getFieldFormJSONObject("HZRelation", jobject);
		
		return tmp_obj;
	}

}
