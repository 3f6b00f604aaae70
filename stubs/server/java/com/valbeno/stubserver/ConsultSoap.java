/*
 * Stand-in server routes of health Q&A (SOAP at soap.consult-service.example): the questions of
 * everyone or of one user, filtered by a keyword and paged, one question with its answer, and
 * asking a new one (consultations.json, kept in memory).
 */
package com.valbeno.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConsultSoap {
	private static final String NS = "http://soap.consult-service.example/";

	static void register() throws Exception {
		final JSONArray questions = StubServer.loadJson("consultations.json").getJSONArray("consultations");
		StubServer.SOAP_ROUTES.put(NS + "getUserConsultingList", new StubServer.SoapRoute() {
			public String answer(Map<String, String> params) throws Exception {
				String guid = params.get("userGuid");
				String keyword = params.get("status");
				List<JSONObject> found = new ArrayList<JSONObject>();
				synchronized (questions) {
					for (int i = questions.length() - 1; i >= 0; i--) {
						JSONObject q = questions.getJSONObject(i);
						boolean mine = guid == null || guid.length() == 0 || guid.equals(q.getString("UserGuid"));
						boolean matches = keyword == null || (q.getString("Title") + q.getString("Content")).contains(keyword);
						if (mine && matches) {
							found.add(q);
						}
					}
				}
				int size = Integer.parseInt(params.get("pageSize"));
				int page = Integer.parseInt(params.get("pageIndex"));
				StringBuilder list = new StringBuilder();
				for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
					list.append(StubServer.element("consulting", StubServer.xml(found.get(i), "autoId", "Title", "QueryDate", "status")));
				}
				return list.toString();
			}
		});
		StubServer.SOAP_ROUTES.put(NS + "getUserConsulting", new StubServer.SoapRoute() {
			public String answer(Map<String, String> params) throws Exception {
				JSONObject q = StubServer.first(questions, "autoId", params.get("autoId"));
				if (q == null) {
					throw new IllegalArgumentException("没有该咨询");
				}
				return StubServer.xml(q, "autoId", "Content", "replay", "pid", "replayId", "source", "UserIp", "Email", "UserGuid");
			}
		});
		StubServer.SOAP_ROUTES.put(NS + "submitUserConsulting", new StubServer.SoapRoute() {
			public String answer(Map<String, String> params) throws Exception {
				String title = params.get("Title") == null ? "" : params.get("Title").trim();
				String content = params.get("Content") == null ? "" : params.get("Content").trim();
				if (title.length() == 0 || content.length() == 0) {
					return StubServer.element("resultCode", "1") + StubServer.element("resultMsg", "标题和内容不能为空");
				}
				synchronized (questions) {
					questions.put(new JSONObject().put("autoId", questions.length() + 1).put("Title", title).put("Content", content)
							.put("UserGuid", params.get("UserGuid")).put("QueryDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
							.put("status", 0).put("replay", ""));
				}
				return StubServer.element("resultCode", "0") + StubServer.element("resultMsg", "提交成功");
			}
		});
	}
}
