/*
 * Stand-in server routes of the health records (json.service.example, and
 * json.records-api.example over https): the user's archive types with their record counts, the
 * classes and subclasses of an archive type and the fields of the record form of a subclass, or of
 * a class without subclasses (records.json).
 */
package com.valbeno.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordRoutes {
	static void register() throws Exception {
		final JSONObject data = StubServer.loadJson("records.json");
		StubServer.JSON_ROUTES.put("JKDA_ArchivesMain", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				if (Accounts.userId(action).isEmpty()) {
					return StubServer.reply(1, "请先登录");
				}
				JSONArray types = new JSONArray();
				for (int i = 0; i < data.getJSONArray("types").length(); i++) {
					types.put(new JSONObject(data.getJSONArray("types").getJSONObject(i).toString()).put("RecordsCount", 0)
							.put("RecordDateTime", ""));
				}
				return StubServer.reply(0, "").put("result", types);
			}
		});
		StubServer.JSON_ROUTES.put("JKDA_ArchivesClassList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONArray classes = data.getJSONObject("classes").optJSONArray(action.optString("ArchivesTypeID"));
				return StubServer.reply(0, "").put("result", classes == null ? new JSONArray() : classes);
			}
		});
		StubServer.JSON_ROUTES.put("JKDA_ArchivesSubClassList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONArray subclasses = data.getJSONObject("subclasses").optJSONArray(action.optString("ArchivesTypeID"));
				return StubServer.reply(0, "").put("result", subclasses == null ? new JSONArray() : subclasses);
			}
		});
		StubServer.JSON_ROUTES.put("JKDA_ArchivesItems", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				String asked = action.optString("ArchivesSubTypeID", "");
				JSONArray items = data.getJSONObject("items").optJSONArray(asked.isEmpty() ? action.optString("ArchivesTypeID") : asked);
				return StubServer.reply(0, "").put("result", items == null ? new JSONArray() : items);
			}
		});
	}
}
