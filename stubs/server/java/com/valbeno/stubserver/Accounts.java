/*
 * Stand-in server: the app's accounts (seeded from accounts.json; registering adds one), the SMS
 * codes sent to phones, each user's favourites per module, and each user's orders counted per module
 * (bookings and doctors-online orders). Membership and the SMS
 * subscription are billing: they answer unpaid, and only the test-only route /test/vip makes a
 * user a member.
 */
package com.valbeno.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class Accounts {
	static final JSONArray users = new JSONArray();
	/** The last code sent to each phone. */
	static final Map<String, String> smsCodes = new HashMap<String, String>();
	/** user id + ":" + module id -> favourite keys, in the order they were added. */
	static final Map<String, Set<String>> favorites = new HashMap<String, Set<String>>();
	static final String[][] MODULES = { { "202", "健康资讯" }, { "203", "健康自测" }, { "204", "名医在线" }, { "208", "听健康" },
			{ "209", "看健康" } };

	/** The user the request speaks for (UserId, userId or UserID), "" for none. */
	static String userId(JSONObject action) {
		for (String key : new String[] { "UserId", "userId", "UserID" }) {
			String id = action.optString(key);
			if (id.length() > 0 && !id.equals("0")) {
				return id;
			}
		}
		return "";
	}

	static synchronized Set<String> favorites(String user, String module) {
		String key = user + ":" + module;
		if (!favorites.containsKey(key)) {
			favorites.put(key, new LinkedHashSet<String>());
		}
		return favorites.get(key);
	}

	static synchronized JSONObject user(String account) {
		return StubServer.first(users, "UserAccount", account);
	}

	static void register() throws Exception {
		final JSONObject data = StubServer.loadJson("accounts.json");
		for (int i = 0; i < data.getJSONArray("users").length(); i++) {
			users.put(data.getJSONArray("users").getJSONObject(i));
		}
		final JSONObject version = data.getJSONObject("version");

		StubServer.JSON_ROUTES.put("GRZX_Login", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				String account = action.optString("UserAccount");
				String password = action.optString("Password");
				JSONObject user = user(account);
				boolean byCode = action.optInt("AccountType") == 1 && password.length() > 0 && password.equals(smsCodes.get(account));
				if (user == null && byCode) {
					user = newUser(account, "", account);
				}
				if (user == null || !(byCode || password.equals(user.optString("Password")))) {
					return StubServer.reply(1, "用户名或密码错误");
				}
				return StubServer.reply(0, "").put("resultValue", new JSONObject(user.toString()).put("Password", JSONObject.NULL));
			}
		});
		StubServer.JSON_ROUTES.put("GRZX_SendValidateCode", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				String phone = action.optString("UserAccount");
				if (!phone.matches("1\\d{10}")) {
					return StubServer.reply(1, "手机号码格式有误");
				}
				smsCodes.put(phone, action.optString("ValidateCode"));
				return StubServer.reply(0, "");
			}
		});
		StubServer.JSON_ROUTES.put("GRZX_Register", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				String account = action.optString("UserAccount");
				if (account.length() == 0 || action.optString("Password").length() == 0) {
					return StubServer.reply(1, "账号和密码不能为空");
				}
				if (user(account) != null) {
					return StubServer.reply(1, "该账号已被注册");
				}
				JSONObject user = newUser(account, action.optString("Password"), action.optString("CellPhone"));
				return StubServer.reply(0, "").put("resultValue", user.getInt("UserID"));
			}
		});
		StubServer.JSON_ROUTES.put("GRZX_GetMyFavoriteList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONArray list = new JSONArray();
				for (String[] module : MODULES) {
					list.put(new JSONObject().put("ModuleID", Integer.parseInt(module[0])).put("ModuleName", module[1])
							.put("Count", favorites(userId(action), module[0]).size()));
				}
				return StubServer.reply(0, "").put("resultValue", list);
			}
		});
		StubServer.JSON_ROUTES.put("GRZX_GetMyOrderList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				String id = userId(action);
				JSONObject user = id.isEmpty() ? null : StubServer.first(users, "UserID", id);
				int booked = 0;
				synchronized (ReserveRoutes.bookings) {
					for (JSONObject booking : ReserveRoutes.bookings) {
						booked += user != null && booking.optString("UserGuid").equals(user.optString("UserGuid")) ? 1 : 0;
					}
				}
				int ordered;
				synchronized (DocOnlineRoutes.orders) {
					ordered = id.isEmpty() ? 0 : StubServer.where(DocOnlineRoutes.orders, "UserId", id).length();
				}
				return StubServer.reply(0, "").put("resultValue", new JSONArray()
						.put(new JSONObject().put("ModuleID", 201).put("ModuleName", "预约挂号").put("Count", booked))
						.put(new JSONObject().put("ModuleID", 204).put("ModuleName", "名医在线").put("Count", ordered)));
			}
		});
		StubServer.JSON_ROUTES.put("GRZX_AddToFavorite", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				String user = userId(action), key = action.optString("PrimaryKey");
				if (user.isEmpty() || key.isEmpty()) {
					return StubServer.reply(1, "请先登录");
				}
				Set<String> kept = favorites(user, action.optString("FType"));
				synchronized (Accounts.class) {
					if (action.optInt("Oper") == 2 ? !kept.remove(key) : !kept.add(key)) {
						return StubServer.reply(1, action.optInt("Oper") == 2 ? "尚未收藏" : "已经收藏");
					}
				}
				return StubServer.reply(0, "");
			}
		});
		StubServer.JSON_ROUTES.put("GRZX_SmsOrder", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				return StubServer.reply(1, "暂不能通过短信开通会员");
			}
		});
		StubServer.JSON_ROUTES.put("GRZX_CheckVersion", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				return StubServer.reply(0, "").put("resultValue", version);
			}
		});
		StubServer.PATH_ROUTES.put("/test/version", new StubServer.PathRoute() {
			public byte[] answer(StubServer.Request request) throws Exception {
				version.put("Version", request.query.get("v"));
				return "ok".getBytes(StandardCharsets.UTF_8);
			}
		});
		StubServer.PATH_ROUTES.put("/test/vip", new StubServer.PathRoute() {
			public byte[] answer(StubServer.Request request) throws Exception {
				JSONObject user = user(request.query.get("account"));
				if (user == null) {
					return null;
				}
				user.put("IsVip", 1);
				return "ok".getBytes(StandardCharsets.UTF_8);
			}
		});
		StubServer.PATH_ROUTES.put("/test/sms", new StubServer.PathRoute() {
			public byte[] answer(StubServer.Request request) throws Exception {
				String code = smsCodes.get(request.query.get("phone"));
				return code == null ? null : code.getBytes(StandardCharsets.UTF_8);
			}
		});
	}

	static synchronized JSONObject newUser(String account, String password, String phone) throws Exception {
		int id = 1001 + users.length();
		JSONObject user = new JSONObject().put("UserID", id).put("UserGuid", "5e0c7a3e-" + id).put("UserAccount", account)
				.put("Password", password).put("CellPhone", phone).put("IsVip", 0).put("MobileZone", "江苏").put("VipCategory", "");
		users.put(user);
		return user;
	}
}
