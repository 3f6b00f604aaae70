/*
 * Stand-in server routes of the self-tests (json.service.example): the test categories, a page
 * of a category's tests, a test's questions, answers and result bands, and each user's favourite
 * tests (selftests.json).
 */
package com.valbeno.stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelfTestRoutes {
	static void register() throws Exception {
		final JSONObject data = StubServer.loadJson("selftests.json");
		final JSONArray tests = data.getJSONArray("tests");
		StubServer.JSON_ROUTES.put("JKZC_GetTestTypeList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				return StubServer.reply(0, "").put("TestTypeList", data.getJSONArray("types"));
			}
		});
		StubServer.JSON_ROUTES.put("JKZC_GetTestList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONObject type = StubServer.first(data.getJSONArray("types"), "TypeID", action.optString("TypeID"));
				if (type == null) {
					return StubServer.reply(1, "没有该分类");
				}
				JSONArray ofType = StubServer.where(tests, "TypeID", action.optString("TypeID"));
				List<JSONObject> all = new ArrayList<JSONObject>();
				for (int i = 0; i < ofType.length(); i++) {
					all.add(new JSONObject().put("TestID", ofType.getJSONObject(i).getString("TestID"))
							.put("TestName", ofType.getJSONObject(i).getString("TestName")));
				}
				JSONArray page = StubServer.page(all, action.optInt("PageSize", 10), action.optInt("PageIndex", 1));
				return StubServer.reply(0, "").put("QwzcTestBeanList", page).put("ListInfo",
						new JSONObject().put("ListTypeName", type.getString("TypeName")).put("TotalCount", ofType.length()));
			}
		});
		StubServer.JSON_ROUTES.put("JKZC_GetQuesList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONObject test = StubServer.first(tests, "TestID", action.optString("TestID"));
				if (test == null) {
					return StubServer.reply(1, "没有该测试");
				}
				JSONObject content = test.has("Template") ? data.getJSONObject("templates").getJSONObject(test.getString("Template")) : test;
				JSONArray questions = content.getJSONArray("Questions");
				JSONArray options = new JSONArray(), answers = new JSONArray();
				for (int i = 0; i < questions.length(); i++) {
					JSONObject q = questions.getJSONObject(i);
					options.put(new JSONObject().put("OptionID", q.getString("OptionID")).put("OptionName", q.getString("OptionName")));
					for (int j = 0; j < q.getJSONArray("Answers").length(); j++) {
						answers.put(new JSONObject(q.getJSONArray("Answers").getJSONObject(j).toString()).put("OptionID", q.getString("OptionID")));
					}
				}
				JSONObject type = StubServer.first(data.getJSONArray("types"), "TypeID", test.getString("TypeID"));
				return StubServer.reply(0, "").put("Test", new JSONObject().put("TestType", test.getString("TypeID"))
						.put("TestTypeName", type.getString("TypeName")).put("TestTitle", test.getString("TestName"))
						.put("TestOptionsCount", String.valueOf(questions.length())).put("TestSummary", test.getString("TestSummary")))
						.put("OptionsList", options).put("AnswersList", answers).put("ResultList", content.getJSONArray("Results"));
			}
		});
		StubServer.JSON_ROUTES.put("JKZC_AddFavorite", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				String user = Accounts.userId(action), test = action.optString("TestID");
				if (user.isEmpty() || StubServer.first(tests, "TestID", test) == null) {
					return StubServer.reply(1, "请先登录");
				}
				synchronized (Accounts.class) {
					boolean changed = action.optInt("Oper") == 2 ? Accounts.favorites(user, "203").remove(test)
							: Accounts.favorites(user, "203").add(test);
					return changed ? StubServer.reply(0, "") : StubServer.reply(1, "重复操作");
				}
			}
		});
		StubServer.JSON_ROUTES.put("JKZC_HasFavorite", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				return StubServer.reply(0, "").put("IsFavorite",
						Accounts.favorites(Accounts.userId(action), "203").contains(action.optString("TestID")));
			}
		});
		StubServer.JSON_ROUTES.put("JKZC_GetFavoriteList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				List<JSONObject> kept = new ArrayList<JSONObject>();
				for (String id : new ArrayList<String>(Accounts.favorites(Accounts.userId(action), "203"))) {
					JSONObject test = StubServer.first(tests, "TestID", id);
					kept.add(new JSONObject().put("TestID", id).put("TestName", test.getString("TestName")).put("TestType", test.getString("TypeID")));
				}
				return StubServer.reply(0, "").put("TestList", StubServer.page(kept, action.optInt("PageSize", 10), action.optInt("PageIndex", 1)));
			}
		});
	}
}
