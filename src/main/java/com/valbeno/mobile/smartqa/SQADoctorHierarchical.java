/*
 * Keeps one shared, three-level index of doctors: city name to hospital name to section name to a
 * list of SQADoctorInfo. addDoctorInfo creates each missing level as needed. The getters walk the
 * same path to return the keys of one level, or the doctor list at the bottom. cleanData drops the
 * whole index, and the next add starts a new one. Key lists follow HashMap iteration order, not
 * the order doctors were added.
 */
package com.valbeno.mobile.smartqa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 用于保存医生的多层级关系表.
 * 层级关系是：城市->医院->科室
 */
public class SQADoctorHierarchical extends SQAObject {

	/**
	 * Created eagerly, and every getSingleton caller shares this one instance and its data.
	 */
	private static SQADoctorHierarchical interInstance = new SQADoctorHierarchical();
	/**
	 * Stays null until the first addDoctorInfo call. The values are nested HashMaps and, at the
	 * section level, ArrayList<SQADoctorInfo>, so the getters cast on read.
	 */
	private HashMap<String, Object> main_map = null;
	
	private SQADoctorHierarchical() {}
	
	
	public static SQADoctorHierarchical getSingleton() {
		return interInstance;
	}
	
	/**
	 * NOT SUPPORT
	 */
	@Override
	public JSONObject toJSONObject() {
		return null;
	}
	
	/**
	 * 将一个医生添加到多层级关系表.
	 * 
	 * @param in_doctor
	 *            医生
	 */
	public void addDoctorInfo(SQADoctorInfo in_doctor) {

		Object main_v_obj = null;
		Object hospital_v_obj = null;
		Object section_v_obj = null;

		ArrayList<SQADoctorInfo> tmp_list = null;
		String str_city = in_doctor.cityname;
		String str_hospital = in_doctor.hospitalname;
		String str_section = in_doctor.sectionname;

		if (this.main_map == null) {
			this.main_map = new HashMap<String, Object>();
		}

		// For example, adding (A, H, S) and then (A, H, T) gives A -> H -> {S: [first], T:
		// [second]}. Adding (A, H, S) again appends to S's list, so duplicates are kept.
		main_v_obj = this.main_map.get(str_city);
		if (main_v_obj != null) {
			HashMap<String, Object> main_v_map = (HashMap<String, Object>) main_v_obj;

			hospital_v_obj = main_v_map.get(str_hospital);
			if (hospital_v_obj != null) {
				HashMap<String, Object> hospital_v_map = (HashMap<String, Object>) hospital_v_obj;

				section_v_obj = hospital_v_map.get(str_section);
				if (section_v_obj != null) {
					tmp_list = (ArrayList<SQADoctorInfo>) section_v_obj;
					tmp_list.add(in_doctor);
				} else {
					tmp_list = new ArrayList<SQADoctorInfo>();
					tmp_list.add(in_doctor);
					hospital_v_map.put(str_section, tmp_list);
				}
			} else {

				// City known but hospital new: build the hospital's section map holding a
				// one-doctor list.
				ArrayList<SQADoctorInfo> doctor_list = new ArrayList<SQADoctorInfo>();
				doctor_list.add(in_doctor);

				HashMap<String, Object> hospital_v_map = new HashMap<String, Object>();
				hospital_v_map.put(str_section, doctor_list);

				main_v_map.put(str_hospital, hospital_v_map);
			}
		} else {

			// New city: build all three levels for this one doctor.
			ArrayList<SQADoctorInfo> doctor_list = new ArrayList<SQADoctorInfo>();
			doctor_list.add(in_doctor);

			HashMap<String, Object> hospital_v_map = new HashMap<String, Object>();
			hospital_v_map.put(str_section, doctor_list);

			HashMap<String, Object> main_v_map = new HashMap<String, Object>();
			main_v_map.put(str_hospital, hospital_v_map);

			this.main_map.put(str_city, main_v_map);
		}
	}
	
	/**
	 * 获取所有城市列表.
	 * @return
	 */
	public List<String> getAllCity() {
		// With no data this returns an empty list, while the other getters return null.
		if (this.main_map == null) {
			return new ArrayList<String>();
		}
		Set<String> tmp_set = this.main_map.keySet();
		List<String> tmp_list = new ArrayList<String>();
		for (String key : tmp_set) {
			tmp_list.add(key);
		}
		return tmp_list;
	}
	
	/**
	 * 获取城市的所有医院.
	 * @return
	 */
	public List<String> getHospitalsByCity(String in_city) {
		List<String> tmp_list = null;
		// Returns null when nothing has been added or the city is unknown.
		if (this.main_map == null) {
			return tmp_list;
		}
		Object main_v_obj = this.main_map.get(in_city);
		if (main_v_obj != null) {
			HashMap<String, Object> main_v_map = (HashMap<String, Object>) main_v_obj;
			Set<String> tmp_set = main_v_map.keySet();
			tmp_list = new ArrayList<String>();
			for (String key : tmp_set) {
				tmp_list.add(key);
			}
		}
		return tmp_list;
	}
	
	/**
	 * 获取医院的所有科室.
	 * @param in_city
	 * @param in_hospital
	 * @return
	 */
	public List<String> getSections(String in_city, String in_hospital) {
		List<String> tmp_list = null;
		// Returns null when the index is empty or either the city or the hospital is unknown.
		if (this.main_map == null) {
			return tmp_list;
		}
		
		Object main_v_obj = this.main_map.get(in_city);
		
		if (main_v_obj != null) {
			HashMap<String, Object> main_v_map = (HashMap<String, Object>) main_v_obj;
			Object hospital_v_obj = main_v_map.get(in_hospital);
			if (hospital_v_obj != null) {
				HashMap<String, Object> hospital_v_map = (HashMap<String, Object>) hospital_v_obj;
				Set<String> tmp_set = hospital_v_map.keySet();
				tmp_list = new ArrayList<String>();
				for (String key : tmp_set) {
					tmp_list.add(key);
				}
			}
		}
		
		return tmp_list;
	}
	
	/**
	 * 获取一个科室所有医生.
	 * @param in_city
	 * @param in_hospital
	 * @param in_section
	 * @return
	 */
	public List<SQADoctorInfo> getDoctorList(String in_city, String in_hospital, String in_section) {
		ArrayList<SQADoctorInfo> tmp_list = null;
		if (this.main_map == null) {
			return tmp_list;
		}
		
		Object main_v_obj = this.main_map.get(in_city);
		
		if (main_v_obj != null) {
			HashMap<String, Object> main_v_map = (HashMap<String, Object>) main_v_obj;
			Object hospital_v_obj = main_v_map.get(in_hospital);
			
			if (hospital_v_obj != null) {
				HashMap<String, Object> hospital_v_map = (HashMap<String, Object>) hospital_v_obj;
				// Returns the stored list itself, so changes the caller makes to it change the
				// index. It is null when the section is absent.
				tmp_list = (ArrayList<SQADoctorInfo>) hospital_v_map.get(in_section);
			}
		}
		
		return tmp_list;
	}
	
	public void cleanData() {
		// After this, getAllCity returns an empty list and the other getters return null until
		// doctors are added again.
		if (this.main_map != null) {
			this.main_map.clear();
			this.main_map = null;
		}
	}
	
}
