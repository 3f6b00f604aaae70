/*
 * Stand-in server routes of doctors online (api.docservice.example): the doctors, hospitals and
 * departments of hospitals.json with their praise, services and phone times, doctor search, the
 * user's favourite doctors, consultation orders (kept in memory; payment is third-party billing,
 * so an order stays unpaid until its user cancels it), and the record photo upload
 * (files.clinic-host.example).
 */
package com.valbeno.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DocOnlineRoutes {
	static final JSONArray orders = new JSONArray();
	static final List<byte[]> uploads = new ArrayList<byte[]>();
	static final String[] TABLE_PARTS = { "上午", "AM", "下午", "PM" };
	/** What an order keeps from its submission besides the doctor, as the order list sends it. */
	static final String[] ORDER_FIELDS = { "OrderID", "UserTel", "SerItems", "OrderStatus", "PayStatus", "Ask", "HZName", "HZRelation", "BLImgUrl" };

	static JSONObject doctor(JSONObject d) throws Exception {
		JSONObject section = Hospitals.section(d);
		return new JSONObject().put("FDoctorID", d.getInt("id")).put("DoctorName", d.getString("name"))
				.put("SectionName", section.getString("name")).put("HospitalName", Hospitals.hospital(section).getString("name"))
				.put("GoodAt", d.getString("excel")).put("PhotoUrl", d.getString("photo")).put("PraiseDegree", d.getString("praise"));
	}

	static int praise(JSONObject doctor) {
		return Integer.parseInt(doctor.optString("PraiseDegree").replace("%", ""));
	}

	/** The page of the list that PageSize and PageIndex (from 1) ask for. */
	static JSONArray page(List<JSONObject> list, JSONObject action) {
		return StubServer.page(list, action.optInt("PageSize", 10), action.optInt("PageIndex", 1));
	}

	static JSONObject doctors(JSONObject action, String keyword, int sectionId, String sectionName) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < Hospitals.doctors.length(); i++) {
			JSONObject d = Hospitals.doctors.getJSONObject(i), brief = doctor(d);
			boolean match = sectionId != 0 ? d.getInt("section") == sectionId
					: sectionName != null ? brief.getString("SectionName").equals(sectionName)
							: (brief.getString("DoctorName") + brief.getString("GoodAt") + brief.getString("SectionName")
									+ brief.getString("HospitalName")).contains(keyword);
			if (match) {
				found.add(brief);
			}
		}
		Collections.sort(found, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return praise(b) - praise(a);
			}
		});
		return StubServer.reply(0, "").put("resultValue", page(found, action));
	}

	/** A week table: one entry per weekday (1 Monday .. 7 Sunday) with its AM, PM and Night slots. */
	static JSONArray table(JSONArray slots, String type) throws Exception {
		JSONObject days = new JSONObject();
		for (int i = 0; i < slots.length(); i++) {
			JSONObject slot = slots.getJSONObject(i);
			int week = slot.getInt("weekday") == 0 ? 7 : slot.getInt("weekday");
			String part = slot.getString("part");
			for (int p = 0; p < TABLE_PARTS.length; p += 2) {
				part = part.replace(TABLE_PARTS[p], TABLE_PARTS[p + 1]);
			}
			JSONObject day = days.optJSONObject("" + week);
			if (day == null) {
				days.put("" + week, day = new JSONObject().put("week", week));
			}
			day.put(part, new JSONObject().put("mzType", type).put("cost", slot.optString("fee")).put("site", ""));
		}
		JSONArray table = new JSONArray();
		for (int week = 1; week <= 7; week++) {
			if (days.has("" + week)) {
				table.put(days.get("" + week));
			}
		}
		return table;
	}

	static void register() throws Exception {
		Hospitals.load();
		StubServer.JSON_ROUTES.put("MYZX_GetTopDrList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				return doctors(action, "", 0, null);
			}
		});
		StubServer.JSON_ROUTES.put("MYZX_GetSearchDrList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				switch (action.optInt("SearchType")) {
				case 0:
					return doctors(action, action.optString("SearchValue").trim(), 0, null);
				case 3:
					JSONObject section = StubServer.first(Hospitals.sections, "id", action.optString("SearchValue"));
					boolean inHospital = section != null && section.getString("hospital").equals(action.optString("ParentValue"));
					return doctors(action, "", inHospital ? section.getInt("id") : -1, null);
				case 4:
					section = StubServer.first(Hospitals.sections, "id", action.optString("SearchValue"));
					return doctors(action, "", section == null ? -1 : 0, section == null ? null : section.getString("name"));
				default:
					return StubServer.reply(1, "不支持的查询方式");
				}
			}
		});
		StubServer.JSON_ROUTES.put("MYZX_GetHospitalList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (int i = 0; i < Hospitals.hospitals.length(); i++) {
					JSONObject h = Hospitals.hospitals.getJSONObject(i);
					list.add(new JSONObject().put("HospitalID", h.getInt("id")).put("HospitalName", h.getString("name"))
							.put("CityID", h.getInt("city")));
				}
				return StubServer.reply(0, "").put("resultValue", page(list, action));
			}
		});
		StubServer.JSON_ROUTES.put("MYZX_GetSectionListForHospital", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONArray list = new JSONArray();
				JSONArray sections = StubServer.where(Hospitals.sections, "hospital", action.optString("HospitalID"));
				for (int i = 0; i < sections.length(); i++) {
					JSONObject s = sections.getJSONObject(i);
					list.put(new JSONObject().put("SectionID", s.getInt("id")).put("SectionName", s.getString("name")).put("PID", 0));
				}
				return StubServer.reply(0, "").put("resultValue", list);
			}
		});
		StubServer.JSON_ROUTES.put("MYZX_GetSectionList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				List<JSONObject> list = new ArrayList<JSONObject>();
				List<String> names = new ArrayList<String>();
				for (int i = 0; i < Hospitals.sections.length(); i++) {
					JSONObject s = Hospitals.sections.getJSONObject(i);
					if (!names.contains(s.getString("name"))) {
						names.add(s.getString("name"));
						list.add(new JSONObject().put("SectionID", s.getInt("id")).put("SectionName", s.getString("name")).put("PID", 0));
					}
				}
				return StubServer.reply(0, "").put("resultValue", page(list, action));
			}
		});
		StubServer.JSON_ROUTES.put("MYZX_GetDoctorDetail", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONObject d = StubServer.first(Hospitals.doctors, "id", action.optString("FDoctorID"));
				if (d == null) {
					return StubServer.reply(1, "没有该医生");
				}
				boolean favourite = Accounts.favorites(Accounts.userId(action), "204").contains(d.getString("id"));
				return StubServer.reply(0, "").put("resultValue", new JSONObject().put("BaseInfo", doctor(d))
						.put("ServiceList", d.getJSONArray("services")).put("MZTime", table(d.getJSONArray("schedule"), d.getString("title").equals("主任医师") ? "2" : "1"))
						.put("OLTime", table(d.getJSONArray("online"), "9")).put("IsFav", favourite ? "1" : "0"));
			}
		});
		StubServer.JSON_ROUTES.put("MYZX_GetFavDrList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (String id : new ArrayList<String>(Accounts.favorites(Accounts.userId(action), "204"))) {
					list.add(doctor(StubServer.first(Hospitals.doctors, "id", id)));
				}
				return StubServer.reply(0, "").put("resultValue", page(list, action));
			}
		});
		StubServer.JSON_ROUTES.put("MYZX_SubmitOrder", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONObject d = StubServer.first(Hospitals.doctors, "id", action.optString("FDoctorID"));
				JSONArray offered = d == null ? new JSONArray() : d.getJSONArray("services");
				double sum = 0;
				for (String item : action.optString("SerItems").split(",")) {
					JSONObject service = StubServer.first(offered, "SerItemName", item);
					sum += service == null ? 0 : Double.parseDouble(service.getString("Cost"));
				}
				if (d == null || action.optString("UserTel").isEmpty() || action.optString("HZName").isEmpty() || sum == 0) {
					return StubServer.reply(1, "订单信息不完整");
				}
				if (Math.abs(sum - action.optDouble("PayMoney", -1)) > 0.001) {
					return StubServer.reply(1, "订单金额有误");
				}
				synchronized (orders) {
					String id = String.format("DO%05d", orders.length() + 1);
					orders.put(new JSONObject(action.toString()).put("OrderID", id).put("DoctorName", d.getString("name"))
							.put("OrderStatus", "未支付").put("PayStatus", "未支付"));
					return StubServer.reply(0, "").put("resultValue", id);
				}
			}
		});
		StubServer.JSON_ROUTES.put("MYZX_GetOrderList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				List<JSONObject> list = new ArrayList<JSONObject>();
				synchronized (orders) {
					for (int i = 0; i < orders.length(); i++) {
						JSONObject order = orders.getJSONObject(i);
						if (order.optString("UserId").equals(action.optString("UserId"))) {
							JSONObject row = doctor(StubServer.first(Hospitals.doctors, "id", order.getString("FDoctorID")));
							for (String key : ORDER_FIELDS) {
								row.put(key, order.opt(key));
							}
							list.add(row.put("FDoctorID", order.getString("FDoctorID")).put("PayMoney", (int) order.getDouble("PayMoney")));
						}
					}
				}
				return StubServer.reply(0, "").put("resultValue", page(list, action));
			}
		});
		StubServer.JSON_ROUTES.put("MYZX_CannelOrder", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				synchronized (orders) {
					JSONObject order = StubServer.first(orders, "OrderID", action.optString("OrderID"));
					if (order == null || !order.optString("UserId").equals(action.optString("UserId"))) {
						return StubServer.reply(1, "没有该订单");
					}
					if (!order.getString("OrderStatus").equals("未支付")) {
						return StubServer.reply(1, "订单" + order.getString("OrderStatus") + "，不能取消");
					}
					order.put("OrderStatus", "订单已取消");
					return StubServer.reply(0, "");
				}
			}
		});
		StubServer.PATH_ROUTES.put("/FileUpload.ashx", new StubServer.PathRoute() {
			public byte[] answer(StubServer.Request request) throws Exception {
				if (request.body.length == 0) {
					return new byte[0];
				}
				synchronized (uploads) {
					uploads.add(request.body);
					return ("http://files.clinic-host.example/upload/" + request.headers.get("moduletype") + uploads.size() + ".png")
							.getBytes("UTF-8");
				}
			}
		});
		StubServer.PREFIX_ROUTES.put("/upload/", new StubServer.PathRoute() {
			public byte[] answer(StubServer.Request request) throws Exception {
				String number = request.path.replaceAll("\\D", "");
				synchronized (uploads) {
					int index = number.isEmpty() ? 0 : Integer.parseInt(number);
					return index < 1 || index > uploads.size() ? null : uploads.get(index - 1);
				}
			}
		});
	}
}
