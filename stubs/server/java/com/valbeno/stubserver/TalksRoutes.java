/*
 * Stand-in server routes of the audio talks (TalksType 1) and video talks (TalksType 2): the
 * recommended ones, categories, paged lists, content, likes and favourites per user (talks.json).
 */
package com.valbeno.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TalksRoutes {
	/** When each user kept each talk: user + ":" + talk id -> time. */
	static final Map<String, String> keptAt = new ConcurrentHashMap<String, String>();
	static JSONArray classes, talks;
	/** talk id -> the users who like it. */
	static final Map<String, Set<String>> likes = new HashMap<String, Set<String>>();

	static String module(int type) {
		return type == 2 ? "209" : "208";
	}

	/** Who likes: the user, or the phone (ClientGuid) when logged out. */
	static String liker(JSONObject action) {
		String user = Accounts.userId(action);
		return user.length() == 0 ? "guest:" + action.optString("ClientGuid") : user;
	}

	/** A talk as the app reads it, with the asker's like and the user's favourite marks in UComment. */
	static JSONObject talk(JSONObject t, JSONObject action) throws Exception {
		String user = Accounts.userId(action);
		JSONObject c = StubServer.first(classes, "id", t.getInt("classId"));
		Set<String> liked = likes(t.getString("id"));
		boolean favourite = Accounts.favorites(user, module(t.getInt("type"))).contains(t.getString("id"));
		String host = t.getInt("type") == 2 ? "video" : "audio";
		return new JSONObject().put("TalksID", t.getInt("id")).put("TalksTitle", t.getString("title"))
				.put("TalksInfo", t.getString("info")).put("TalksType", t.getInt("type"))
				.put("TalksImage", "http://files.clinic-host.example/img/talk" + t.getInt("id") + ".png")
				.put("TalksFile", "http://files.clinic-host.example/media/" + host + t.getInt("id") + (t.getInt("type") == 2 ? ".mp4" : ".mp3"))
				.put("PCount", t.getInt("likes") + liked.size()).put("TalksTime", t.getString("time"))
				.put("TalksClassID", t.getInt("classId")).put("TalksClass", c.getString("title"))
				.put("UComment", "0" + (favourite ? "1" : "0") + (liked.contains(liker(action)) ? "1" : "0"));
	}

	static synchronized Set<String> likes(String talk) {
		if (!likes.containsKey(talk)) {
			likes.put(talk, new HashSet<String>());
		}
		return likes.get(talk);
	}

	static JSONObject list(List<JSONObject> found, JSONObject action, String pageKey) throws Exception {
		int size = action.optInt("PageSize", action.optInt("TopSize", 10));
		int page = Math.max(1, action.optInt(pageKey, 1));
		JSONArray data = new JSONArray();
		for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
			data.put(talk(found.get(i), action));
		}
		return StubServer.reply(0, "").put("DataCount", found.size()).put("TalksData", data);
	}

	static List<JSONObject> talksOf(int type) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < talks.length(); i++) {
			if (talks.optJSONObject(i).optInt("type") == type) {
				found.add(talks.optJSONObject(i));
			}
		}
		return found;
	}

	static JSONObject find(JSONObject action) {
		return StubServer.first(talks, "id", action.optString("TalksID"));
	}

	static void register() throws Exception {
		JSONObject data = StubServer.loadJson("talks.json");
		classes = data.getJSONArray("classes");
		talks = data.getJSONArray("talks");

		StubServer.JSON_ROUTES.put("JKJZGetTalksHome", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				List<JSONObject> found = new ArrayList<JSONObject>();
				for (JSONObject t : talksOf(action.optInt("TalksType", 1))) {
					if (action.optInt("IsRecommend") == 0 || t.optInt("recommend") == 1) {
						found.add(t);
					}
				}
				JSONObject home = list(found, action, "Page");
				return home.put("DataCount", home.getJSONArray("TalksData").length());
			}
		});
		StubServer.JSON_ROUTES.put("JKJZGetTalksClass", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONArray list = new JSONArray();
				for (int i = 0; i < classes.length(); i++) {
					JSONObject c = classes.getJSONObject(i);
					if (c.getInt("type") == action.optInt("TalksType", 1)) {
						list.put(new JSONObject().put("TalksClassID", c.getInt("id")).put("TalksClassTitle", c.getString("title"))
								.put("TalksClassInfo", c.getString("info")).put("TalksClassImage", c.getString("image")));
					}
				}
				return StubServer.reply(0, "").put("DataCount", list.length()).put("TalksClassData", list);
			}
		});
		StubServer.JSON_ROUTES.put("JKJZGetTalksList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				List<JSONObject> found = new ArrayList<JSONObject>();
				for (JSONObject t : talksOf(action.optInt("TalksType", 1))) {
					boolean inClass = action.optString("TalksClassID").length() == 0
							|| t.optString("classId").equals(action.optString("TalksClassID"));
					if (inClass && !t.optString("id").equals(action.optString("TalksID"))) {
						found.add(t);
					}
				}
				if (action.optInt("OrderBy") == 1) {
					Collections.sort(found, new Comparator<JSONObject>() {
						public int compare(JSONObject a, JSONObject b) {
							return b.optString("date").compareTo(a.optString("date"));
						}
					});
				}
				return list(found, action, "Page");
			}
		});
		StubServer.JSON_ROUTES.put("JKJZGetTalksContent", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONObject t = find(action);
				if (t == null) {
					return StubServer.reply(1, "没有该节目");
				}
				JSONObject talk = talk(t, action).put("TalksContent", t.getString("content"));
				return StubServer.reply(0, "").put("DataCount", 1).put("TalksData", new JSONArray().put(talk));
			}
		});
		StubServer.JSON_ROUTES.put("JKJZSetTalksComment", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONObject t = find(action);
				String user = Accounts.userId(action);
				int comment = action.optInt("TalksComment");
				if (t == null) {
					return StubServer.reply(1, "没有该节目");
				}
				if (user.length() == 0 && (comment == 2 || comment == 12)) {
					return StubServer.reply(1, "请先登录");
				}
				String who = liker(action);
				boolean changed;
				synchronized (TalksRoutes.class) {
					Set<String> favorites = Accounts.favorites(user, module(t.getInt("type")));
					switch (comment) {
					case 1: changed = likes(t.getString("id")).add(who); break;
					case 11: changed = likes(t.getString("id")).remove(who); break;
					case 2:
						changed = favorites.add(t.getString("id"));
						keptAt.put(user + ":" + t.getString("id"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
						break;
					case 12: changed = favorites.remove(t.getString("id")); break;
					default: return StubServer.reply(1, "未知操作");
					}
				}
				return changed ? StubServer.reply(0, "操作成功") : StubServer.reply(1, "重复操作");
			}
		});
		StubServer.JSON_ROUTES.put("JKJZGetFavoriteTalksList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				String user = Accounts.userId(action);
				List<JSONObject> found = new ArrayList<JSONObject>();
				for (String id : new ArrayList<String>(Accounts.favorites(user, module(action.optInt("TalksType", 1))))) {
					found.add(StubServer.first(talks, "id", id));
				}
				JSONObject kept = list(found, action, "Page");
				for (int i = 0; i < kept.getJSONArray("TalksData").length(); i++) {
					JSONObject t = kept.getJSONArray("TalksData").getJSONObject(i);
					t.put("DT", keptAt.get(user + ":" + t.getInt("TalksID")));
				}
				return kept;
			}
		});
	}
}
