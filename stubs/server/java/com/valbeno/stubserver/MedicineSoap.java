/*
 * Stand-in server routes of the drug and doctor search service (SOAP at api.example): hospitals,
 * departments and doctors by name or code from hospitals.json, drugs from drugs.json.
 */
package com.valbeno.stubserver;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MedicineSoap {
	private static final String NS = "http://api.example/";

	static void register() throws Exception {
		Hospitals.load();
		final JSONObject drugData = StubServer.loadJson("drugs.json");
		final JSONArray drugs = drugData.getJSONArray("drugs");
		final String[] fields = new String[drugData.getJSONArray("fields").length()];
		for (int i = 0; i < fields.length; i++) {
			fields[i] = drugData.getJSONArray("fields").getString(i);
		}

		StubServer.SOAP_ROUTES.put(NS + "getHospitalListByName", new StubServer.SoapRoute() {
			public String answer(Map<String, String> params) {
				StringBuilder list = new StringBuilder();
				for (int i = 0; i < Hospitals.hospitals.length(); i++) {
					JSONObject hospital = Hospitals.hospitals.optJSONObject(i);
					if (Hospitals.matches(hospital.optString("name"), params.get("hospitalName"))) {
						list.append(StubServer.element("hospital", hospitalBrief(hospital)));
					}
				}
				return list.toString();
			}
		});
		StubServer.SOAP_ROUTES.put(NS + "getHospitalInfo", new StubServer.SoapRoute() {
			public String answer(Map<String, String> params) {
				JSONObject hospital = find(Hospitals.hospitals, params.get("hospitalCode"), "医院");
				return hospitalBrief(hospital) + StubServer.element("hospitalIntro", StubServer.escape(hospital.optString("intro")))
						+ StubServer.element("address", StubServer.escape(hospital.optString("address")))
						+ StubServer.element("telephone", hospital.optString("telephone"));
			}
		});
		StubServer.SOAP_ROUTES.put(NS + "getSectionListByName", new StubServer.SoapRoute() {
			public String answer(Map<String, String> params) {
				StringBuilder list = new StringBuilder();
				for (int i = 0; i < Hospitals.sections.length(); i++) {
					JSONObject section = Hospitals.sections.optJSONObject(i);
					if (Hospitals.matches(section.optString("name"), params.get("sectionName"))) {
						list.append(StubServer.element("section", StubServer.element("hospital",
								hospitalBrief(Hospitals.hospital(section))) + sectionBrief(section)));
					}
				}
				return list.toString();
			}
		});
		StubServer.SOAP_ROUTES.put(NS + "getSectionInfo", new StubServer.SoapRoute() {
			public String answer(Map<String, String> params) {
				JSONObject section = find(Hospitals.sections, params.get("sectionCode"), "科室");
				return sectionBrief(section) + StubServer.element("sectionIntro", StubServer.escape(section.optString("intro")));
			}
		});
		StubServer.SOAP_ROUTES.put(NS + "getDoctorListByName", new StubServer.SoapRoute() {
			public String answer(Map<String, String> params) {
				StringBuilder list = new StringBuilder();
				for (int i = 0; i < Hospitals.doctors.length(); i++) {
					JSONObject doctor = Hospitals.doctors.optJSONObject(i);
					if (Hospitals.matches(doctor.optString("name"), params.get("doctorName"))) {
						JSONObject section = Hospitals.section(doctor);
						list.append(StubServer.element("doctor", doctorBrief(doctor)
								+ StubServer.element("doctorSex", doctor.optString("sex"))
								+ StubServer.element("hospital", hospitalBrief(Hospitals.hospital(section)))
								+ StubServer.element("section", sectionBrief(section))));
					}
				}
				return list.toString();
			}
		});
		StubServer.SOAP_ROUTES.put(NS + "getDoctorInfo", new StubServer.SoapRoute() {
			public String answer(Map<String, String> params) {
				JSONObject doctor = find(Hospitals.doctors, params.get("doctorCode"), "医生");
				return doctorBrief(doctor) + StubServer.element("doctorSex", doctor.optString("sex"))
						+ StubServer.element("doctorIntro", StubServer.escape(doctor.optString("intro")))
						+ StubServer.element("doctorExcel", StubServer.escape(doctor.optString("excel")));
			}
		});
		StubServer.SOAP_ROUTES.put(NS + "getDrugList", new StubServer.SoapRoute() {
			public String answer(Map<String, String> params) {
				int size = Integer.parseInt(params.get("pageSize"));
				int first = (Integer.parseInt(params.get("pageIndex")) - 1) * size;
				StringBuilder list = new StringBuilder();
				for (int i = 0, found = 0; i < drugs.length(); i++) {
					JSONObject drug = drugs.optJSONObject(i);
					if (Hospitals.matches(drug.optString("产品名称"), params.get("drugName")) && found++ >= first && found <= first + size) {
						list.append(StubServer.element("drug", StubServer.xml(drug, "drugCode", "产品名称", "类别", "分类", "规格", "生产企业")));
					}
				}
				return list.toString();
			}
		});
		StubServer.SOAP_ROUTES.put(NS + "getDrugDetail", new StubServer.SoapRoute() {
			public String answer(Map<String, String> params) {
				JSONObject drug = StubServer.first(drugs, "drugCode", params.get("drugId"));
				if (drug == null) {
					throw new IllegalArgumentException("没有该药品: " + params.get("drugId"));
				}
				return StubServer.xml(drug, fields);
			}
		});
	}

	private static JSONObject find(JSONArray items, String code, String what) {
		JSONObject item = StubServer.first(items, "id", code);
		if (item == null) {
			throw new IllegalArgumentException("没有该" + what + ": " + code);
		}
		return item;
	}

	private static String hospitalBrief(JSONObject hospital) {
		return StubServer.element("hospitalCode", hospital.optString("id"))
				+ StubServer.element("hospitalName", StubServer.escape(hospital.optString("name")));
	}

	private static String sectionBrief(JSONObject section) {
		return StubServer.element("sectionCode", section.optString("id"))
				+ StubServer.element("sectionName", StubServer.escape(section.optString("name")));
	}

	private static String doctorBrief(JSONObject doctor) {
		return StubServer.element("doctorCode", doctor.optString("id"))
				+ StubServer.element("doctorName", StubServer.escape(doctor.optString("name")))
				+ StubServer.element("doctorTitle", StubServer.escape(doctor.optString("title")));
	}
}
