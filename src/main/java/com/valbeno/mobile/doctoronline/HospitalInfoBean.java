/*
 * Holds a hospital's ID, name and city, and converts only those three to and from JSON. The ID
 * arrives as an integer and is kept as its decimal string, while CityID stays an int.
 */
package com.valbeno.mobile.doctoronline;

import com.valbeno.mobile.doctoronline.basic.DocOnlineObject;
import com.valbeno.mobile.smartqa.SQAObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HospitalInfoBean extends DocOnlineObject  {

	public String HospitalID;		//医院ID
	public String HospitalName;	//医院名称
	public int CityID;	//城市ID
	/**
	 * isLoad, sectorList, isopen and isclose are never serialised. fromJSONObject leaves them at
	 * their defaults: false, null, 0 and 1.
	 */
	public boolean isLoad=false;
	
	public List<SectorBean> sectorList ; 
	public int isopen=0;
	public int isclose=1;
	@Override
	public JSONObject toJSONObject() {
		Map tmp_map = new HashMap();

		putValueForMap("HospitalID", HospitalID, tmp_map);
		putValueForMap("HospitalName", HospitalName, tmp_map);
		putValueForMap("CityID", CityID, tmp_map);
		
		
		return new JSONObject(tmp_map);

		
	}
	public static DocOnlineObject fromJSONObject(JSONObject jobject) {

		HospitalInfoBean tmp_obj = new HospitalInfoBean();

		tmp_obj.HospitalID = Integer.toString(SQAObject.getIntegerFromJSONObject("HospitalID", jobject));
		tmp_obj.HospitalName = (String)SQAObject.getFieldFormJSONObject("HospitalName", jobject);
		tmp_obj.CityID = SQAObject.getIntegerFromJSONObject("CityID", jobject);
		
		return tmp_obj;
	}
}
