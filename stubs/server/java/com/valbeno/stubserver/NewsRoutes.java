/*
 * Stand-in server routes of health news (articles.example): the article list a page at a time, the
 * top articles, and likes, which count once per device and user (articles.json).
 */
package com.valbeno.stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsRoutes {
	/** The likes given: article id + device + user. */
	static final Set<String> likes = new HashSet<String>();

	static JSONObject article(JSONObject a, JSONObject action) throws Exception {
		synchronized (likes) {
			return new JSONObject().put("ArticleId", a.getInt("ArticleId")).put("Title", a.getString("Title"))
					.put("Url", a.getString("Url")).put("ImageUrl", a.getString("ImageUrl")).put("Sumery", a.getString("Sumery"))
					.put("Holded", likes.contains(a.getInt("ArticleId") + liker(action)) ? 1 : 0).put("Tips", a.getInt("Tips"));
		}
	}

	static String liker(JSONObject action) {
		return "/" + action.optString("ClientGuid") + "/" + action.optString("UserId");
	}

	static void register() throws Exception {
		final JSONArray articles = StubServer.loadJson("articles.json").getJSONArray("articles");
		StubServer.JSON_ROUTES.put("JKZXGetArticleList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				List<JSONObject> all = new ArrayList<JSONObject>();
				for (int i = 0; i < articles.length(); i++) {
					all.add(article(articles.getJSONObject(i), action));
				}
				return StubServer.reply(0, "").put("ArticleList",
						StubServer.page(all, action.optInt("pageSize", 10), action.optInt("pageIndex", 1)));
			}
		});
		StubServer.JSON_ROUTES.put("JKZXGetTopArticleList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONArray top = new JSONArray();
				for (int i = 0; i < articles.length(); i++) {
					if (articles.getJSONObject(i).optBoolean("Top")) {
						top.put(article(articles.getJSONObject(i), action));
					}
				}
				return StubServer.reply(0, "").put("ArticleList", top);
			}
		});
		StubServer.JSON_ROUTES.put("JKZXDoHoldArticle", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONObject a = StubServer.first(articles, "ArticleId", action.optString("ArticleId"));
				if (a == null) {
					return StubServer.reply(1, "没有该文章");
				}
				synchronized (likes) {
					if (!likes.add(a.getInt("ArticleId") + liker(action))) {
						return StubServer.reply(1, "已经赞过");
					}
					a.put("Tips", a.getInt("Tips") + 1);
				}
				return StubServer.reply(0, "");
			}
		});
	}
}
