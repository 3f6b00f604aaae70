/*
 * Stand-in server routes of hospital booking (appservice.example): hospitals of a city, their
 * departments and doctors, a doctor's clinic times in the coming week, booking a time, and the
 * doctor list of the booking home page (hospitals.json). Bookings are kept in memory.
 */
package com.valbeno.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReserveRoutes {
	static final List<JSONObject> bookings = new ArrayList<JSONObject>();
	static final String[] WEEKDAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	static JSONObject doctorBrief(JSONObject doctor) throws Exception {
		JSONObject section = Hospitals.section(doctor);
		JSONObject hospital = Hospitals.hospital(section);
		return new JSONObject().put("DoctorId", doctor.getString("id")).put("DoctorName", doctor.getString("name"))
				.put("DoctorTitle", doctor.getString("title")).put("HosId", hospital.getString("id"))
				.put("HosName", hospital.getString("name")).put("SecId", section.getString("id"))
				.put("SecName", section.getString("name"));
	}

	/** The clinic times of the coming seven days, from tomorrow. */
	static JSONArray outcalls(JSONObject doctor) throws Exception {
		JSONArray list = new JSONArray();
		Calendar day = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		for (int i = 1; i <= 7; i++) {
			day.add(Calendar.DATE, 1);
			JSONArray schedule = doctor.getJSONArray("schedule");
			for (int j = 0; j < schedule.length(); j++) {
				JSONObject slot = schedule.getJSONObject(j);
				if (slot.getInt("weekday") == day.get(Calendar.DAY_OF_WEEK) - 1) {
					list.put(new JSONObject().put("Date", format.format(day.getTime()))
							.put("Weekday", WEEKDAYS[day.get(Calendar.DAY_OF_WEEK) - 1])
							.put("Part", slot.getString("part")).put("Fee", slot.getString("fee")));
				}
			}
		}
		return list;
	}

	static void register() throws Exception {
		Hospitals.load();
		StubServer.JSON_ROUTES.put("YYGHGetHospitalList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONObject city = StubServer.first(Hospitals.cities, "code", action.optString("CityCode"));
				JSONArray list = new JSONArray();
				for (int i = 0; city != null && i < Hospitals.hospitals.length(); i++) {
					JSONObject h = Hospitals.hospitals.getJSONObject(i);
					if (h.getInt("city") == city.getInt("id")) {
						list.put(new JSONObject().put("HosId", h.getString("id")).put("HosName", h.getString("name"))
								.put("HosIntro", h.getString("intro")).put("Address", h.getString("address"))
								.put("Tel", h.getString("telephone")).put("Grade", h.getString("level"))
								.put("PhotoUrl", h.getString("photo")));
					}
				}
				return StubServer.reply(0, "").put("HospitalList", list);
			}
		});
		StubServer.JSON_ROUTES.put("YYGHGetDistrictList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONObject city = StubServer.first(Hospitals.cities, "code", action.optString("ProvinceCode"));
				JSONArray list = new JSONArray();
				List<String> seen = new ArrayList<String>();
				for (int i = 0; city != null && i < Hospitals.hospitals.length(); i++) {
					JSONObject h = Hospitals.hospitals.getJSONObject(i);
					if (h.getInt("city") == city.getInt("id") && !seen.contains(h.getString("district"))) {
						seen.add(h.getString("district"));
						list.put(new JSONObject().put("Code", city.getString("code") + seen.size()).put("Name", h.getString("district")));
					}
				}
				return StubServer.reply(0, "").put("DistrictList", list);
			}
		});
		StubServer.JSON_ROUTES.put("YYGHGetSectionList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONArray list = new JSONArray();
				JSONArray sections = StubServer.where(Hospitals.sections, "hospital", action.optString("HosId"));
				for (int i = 0; i < sections.length(); i++) {
					list.put(new JSONObject().put("SecId", sections.getJSONObject(i).getString("id"))
							.put("SecName", sections.getJSONObject(i).getString("name")));
				}
				return StubServer.reply(0, "").put("SectionList", list);
			}
		});
		StubServer.JsonRoute doctors = new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				List<JSONObject> found = new ArrayList<JSONObject>();
				for (int i = 0; i < Hospitals.doctors.length(); i++) {
					JSONObject brief = doctorBrief(Hospitals.doctors.getJSONObject(i));
					boolean inHospital = action.optString("HosId").length() == 0 || brief.getString("HosId").equals(action.optString("HosId"));
					boolean inSection = action.optString("SecId").length() == 0 || brief.getString("SecId").equals(action.optString("SecId"));
					if (inHospital && inSection) {
						found.add(brief);
					}
				}
				int size = Integer.parseInt(action.optString("pageSize", "10"));
				int page = Integer.parseInt(action.optString("pageIndex", "1"));
				JSONArray list = new JSONArray();
				for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
					list.put(found.get(i));
				}
				return StubServer.reply(0, "").put("DoctorList", list);
			}
		};
		StubServer.JSON_ROUTES.put("YYGHGetDoctorList", doctors);
		StubServer.JSON_ROUTES.put("YYGHGetTopDoctorList", doctors);
		StubServer.JSON_ROUTES.put("YYGHGetOutcallDate", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONObject doctor = StubServer.first(Hospitals.doctors, "id", action.optString("DoctorId"));
				if (doctor == null) {
					return StubServer.reply(1, "没有该医生");
				}
				return StubServer.reply(0, "").put("OutcallList", outcalls(doctor));
			}
		});
		StubServer.JSON_ROUTES.put("YYGHGetHospitalInfo", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONObject h = StubServer.first(Hospitals.hospitals, "id", action.optString("HosId"));
				if (h == null) {
					return StubServer.reply(1, "没有该医院");
				}
				return StubServer.reply(0, "").put("Hospital", new JSONObject().put("HosId", h.getString("id")).put("PhotoUrl", h.getString("photo")));
			}
		});
		StubServer.JSON_ROUTES.put("YYGHGetDoctorInfo", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONObject d = StubServer.first(Hospitals.doctors, "id", action.optString("DoctorId"));
				if (d == null) {
					return StubServer.reply(1, "没有该医生");
				}
				return StubServer.reply(0, "").put("Doctor", new JSONObject().put("DoctorId", d.getString("id"))
						.put("DoctorName", d.getString("name")).put("DoctorSex", d.getString("sex"))
						.put("DoctorTitle", d.getString("title")).put("DoctorIntro", d.getString("intro"))
						.put("DoctorExcel", d.getString("excel")).put("PhotoUrl", d.getString("photo")));
			}
		});
		StubServer.JSON_ROUTES.put("YYGHAppointRegister", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONObject user = StubServer.first(Accounts.users, "UserGuid", action.optString("UserGuid"));
				JSONObject doctor = StubServer.first(Hospitals.doctors, "id", action.optString("DoctorId"));
				if (user == null) {
					return StubServer.reply(1, "请先登录");
				}
				if (user.optInt("IsVip") != 1) {
					return StubServer.reply(1, "预约挂号仅对会员开放");
				}
				if (doctor == null || !outcalls(doctor).toString().contains("\"Date\":\"" + action.optString("Date") + "\"")) {
					return StubServer.reply(1, "该时段不可预约");
				}
				synchronized (bookings) {
					for (JSONObject booked : bookings) {
						if (booked.getString("IDNo").equals(action.optString("IDNo")) && booked.getString("DoctorId").equals(action.optString("DoctorId"))
								&& booked.getString("Date").equals(action.optString("Date"))) {
							return StubServer.reply(1, "您已预约过该医生当天的号");
						}
					}
					String orderId = "YY" + (10000 + bookings.size() + 1);
					bookings.add(new JSONObject(action.toString()).put("OrderId", orderId));
					return StubServer.reply(0, "预约成功").put("OrderId", orderId);
				}
			}
		});
	}
}
