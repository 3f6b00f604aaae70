/*
 * Stand-in server data: the cities, hospitals, departments and doctors of hospitals.json, which
 * the booking, symptom-checker and search routes share.
 */
package com.valbeno.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

public class Hospitals {
	static JSONArray cities, hospitals, sections, doctors;

	static synchronized void load() throws Exception {
		if (cities == null) {
			JSONObject data = StubServer.loadJson("hospitals.json");
			cities = data.getJSONArray("cities");
			hospitals = data.getJSONArray("hospitals");
			sections = data.getJSONArray("sections");
			doctors = data.getJSONArray("doctors");
		}
	}

	static JSONObject section(JSONObject doctor) {
		return StubServer.first(sections, "id", doctor.optInt("section"));
	}

	static JSONObject hospital(JSONObject section) {
		return StubServer.first(hospitals, "id", section.optInt("hospital"));
	}

	static JSONObject city(JSONObject hospital) {
		return StubServer.first(cities, "id", hospital.optInt("city"));
	}

	/** Whether the text contains the keyword; an empty keyword matches everything. */
	static boolean matches(String text, String keyword) {
		return keyword == null || text.contains(keyword.trim());
	}
}
