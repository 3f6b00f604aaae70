/*
 * Stand-in server routes of the symptom checker (smartqa.example) and of its doctor finder
 * (doctors.example/guahao): symptoms by body part, the yes/no guide tree, doctors by department
 * or by illness.
 */
package com.valbeno.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmartQaRoutes {
	static void register() throws Exception {
		final JSONObject data = StubServer.loadJson("smartqa.json");
		Hospitals.load();
		StubServer.JSON_ROUTES.put("ZNWZ_GetSymptomList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				String side = action.optString("side", "0");
				JSONArray list = new JSONArray();
				JSONArray symptoms = StubServer.where(data.getJSONArray("symptoms"), "part", action.optString("partsId"));
				for (int i = 0; i < symptoms.length(); i++) {
					JSONObject symptom = symptoms.getJSONObject(i);
					boolean sexMatches = !action.has("gendar") || "0".equals(symptom.getString("gendar"))
							|| symptom.getString("gendar").equals(action.getString("gendar"));
					boolean sideMatches = "0".equals(side) || "0".equals(symptom.getString("side"))
							|| symptom.getString("side").equals(side);
					if (sexMatches && sideMatches) {
						JSONObject root = StubServer.first(data.getJSONArray("guides"), "guideId", symptom.getInt("guideId"));
						list.put(new JSONObject(symptom.toString()).put("hasChild", String.valueOf(root.getBoolean("hasChild")))
								.put("trueId", root.optInt("trueId")).put("falseId", root.optInt("falseId"))
								.put("content", root.getString("content"))
								.put("department", root.optString("department")).put("illness", root.optString("illness")));
					}
				}
				return StubServer.reply(0, "").put("symptomList", list);
			}
		});
		StubServer.JSON_ROUTES.put("ZNWZ_GetGuide", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONObject guide = StubServer.first(data.getJSONArray("guides"), "guideId", action.optString("guideId"));
				if (guide == null) {
					return StubServer.reply(1, "没有该问诊指南");
				}
				return StubServer.reply(0, "").put("guide", guide);
			}
		});
		StubServer.JsonRoute doctors = new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				String value = action.optString("Value");
				boolean bySection = "Section".equals(request.query.get("functionId"));
				JSONArray result = new JSONArray();
				for (int i = 0; i < Hospitals.doctors.length(); i++) {
					JSONObject doctor = Hospitals.doctors.getJSONObject(i);
					JSONObject section = Hospitals.section(doctor);
					JSONObject hospital = Hospitals.hospital(section);
					JSONObject city = Hospitals.city(hospital);
					boolean match = bySection ? section.getString("name").equals(value)
							: doctor.getJSONArray("illnesses").toString().contains("\"" + value + "\"");
					if (match) {
						result.put(new JSONObject().put("cityname", city.getString("name"))
								.put("cityszm", city.getString("szm")).put("cityid", city.getInt("id"))
								.put("doctorname", doctor.getString("name")).put("doctorid", doctor.getInt("id"))
								.put("hospitalname", hospital.getString("name")).put("hospitalid", hospital.getInt("id"))
								.put("sectionname", section.getString("name")).put("sectionid", section.getInt("id"))
								.put("headship", doctor.getString("title")));
					}
				}
				return StubServer.reply(0, "").put("result", result);
			}
		};
		StubServer.JSON_ROUTES.put("Section", doctors);
		StubServer.JSON_ROUTES.put("Symptom", doctors);
	}
}
