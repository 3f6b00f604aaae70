/*
 * Stand-in server routes of meal planning (api.mealplan.example, api.service.example,
 * service.example): a day's meals for a body, chosen and portioned toward each meal's share of its
 * target, and their calories, dish search by name and by category,
 * the category tree, a dish's detail, each user's favourite dishes and a dish's rating against
 * the user's BMI and illness (meals.json).
 */
package com.valbeno.stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MealRoutes {
	static final String[] MEALS = { "ZaoCan", "早", "ZhongCan", "中", "WanCan", "晚" };
	/** kcal a day per kg of ideal weight, by intensity 0 (bed rest) to 3 (heavy work). */
	static final int[] KCAL_PER_KG = { 20, 30, 35, 40 };

	/** Each meal's share of the day's target. */
	static final double[] SHARES = { 0.3, 0.4, 0.3 };

	static double kcal(JSONObject d, int grams) throws Exception {
		return Double.parseDouble(d.getString("ReLiang")) * grams / 100;
	}

	/**
	 * The (at most three) dishes whose usual portions come nearest the meal's share, their portions
	 * then scaled toward it (half to twice the usual, in steps of 10 g).
	 */
	static JSONArray meal(List<JSONObject> eligible, double share) throws Exception {
		int best = 0;
		double bestSum = 0;
		for (int set = 1; set < 1 << eligible.size(); set++) {
			double sum = 0;
			for (int i = 0; i < eligible.size(); i++) {
				sum += (set & 1 << i) == 0 ? 0 : kcal(eligible.get(i), eligible.get(i).getInt("FenLiang"));
			}
			if (Integer.bitCount(set) <= 3 && (best == 0 || Math.abs(share - sum) < Math.abs(share - bestSum))) {
				best = set;
				bestSum = sum;
			}
		}
		double scale = Math.max(0.5, Math.min(2, share / bestSum));
		JSONArray meal = new JSONArray();
		for (int i = 0; i < eligible.size(); i++) {
			if ((best & 1 << i) != 0) {
				meal.put(brief(eligible.get(i)).put("FenLiang", (int) Math.round(eligible.get(i).getInt("FenLiang") * scale / 10) * 10));
			}
		}
		return meal;
	}

	static JSONObject brief(JSONObject d) throws Exception {
		JSONObject brief = new JSONObject();
		for (String key : new String[] { "DishID", "DishName", "ImgUrl", "ReLiang", "DanBaiZhi", "TanShui", "ZhiFan" }) {
			brief.put(key, d.get(key));
		}
		return brief;
	}

	static boolean matches(JSONObject d, int type, String value) throws Exception {
		switch (type) {
		case 0:
			return d.getString("DishName").contains(value);
		case 5:
			return d.getString("Taste").equals(value);
		case 6:
			return d.getString("Cuisine").equals(value);
		case 7:
			return StubServer.first(d.getJSONArray("ShiCai"), "Name", value) != null;
		case 8:
			return d.getJSONArray("Features").toString().contains("\"" + value + "\"");
		default:
			return false;
		}
	}

	static String grade(String value, double high, double middle) {
		double v = Double.parseDouble(value);
		return v > high ? "高" : v > middle ? "中" : "低";
	}

	static void register() throws Exception {
		final JSONObject data = StubServer.loadJson("meals.json");
		final JSONArray dishes = data.getJSONArray("dishes");
		StubServer.JSON_ROUTES.put("SKJ_GetCateringList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				double height = action.optDouble("Height", 0), weight = action.optDouble("Weight", 0);
				int intensity = action.optInt("Intensity", 1);
				if (height <= 0 || weight <= 0 || intensity < 0 || intensity >= KCAL_PER_KG.length) {
					return StubServer.reply(1, "身高、体重或劳动强度有误");
				}
				double bmi = Math.round(weight / (height / 100) / (height / 100) * 10) / 10.0;
				String body = bmi < 18.5 ? "偏瘦" : bmi < 24 ? "正常" : bmi < 28 ? "超重" : "肥胖";
				JSONObject plan = new JSONObject().put("BMI", bmi).put("tixing", body)
						.put("RNI", String.valueOf((int) ((height - 105) * KCAL_PER_KG[intensity])))
						.put("reminds", bmi < 18.5 ? "体重偏轻，注意增加营养。" : bmi < 24 ? "体重正常，保持均衡饮食。" : "体重偏重，注意控制热量、多运动。");
				double total = 0;
				for (int m = 0; m < MEALS.length; m += 2) {
					List<JSONObject> eligible = new ArrayList<JSONObject>();
					for (int i = 0; i < dishes.length(); i++) {
						if (dishes.getJSONObject(i).getJSONArray("Meals").toString().contains(MEALS[m + 1])) {
							eligible.add(dishes.getJSONObject(i));
						}
					}
					JSONArray meal = meal(eligible, (height - 105) * KCAL_PER_KG[intensity] * SHARES[m / 2]);
					for (int i = 0; i < meal.length(); i++) {
						total += kcal(meal.getJSONObject(i), meal.getJSONObject(i).getInt("FenLiang"));
					}
					plan.put(MEALS[m], meal);
				}
				return StubServer.reply(0, "").put("resultValue", plan.put("TotalCalories", Math.round(total)));
			}
		});
		StubServer.JSON_ROUTES.put("SKJ_GetCategoryDishList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				List<JSONObject> found = new ArrayList<JSONObject>();
				for (int i = 0; i < dishes.length(); i++) {
					if (matches(dishes.getJSONObject(i), action.optInt("SearchType"), action.optString("SearchValue").trim())) {
						found.add(brief(dishes.getJSONObject(i)));
					}
				}
				return StubServer.reply(0, "").put("resultValue",
						StubServer.page(found, action.optInt("PageSize", 10), action.optInt("PageIndex", 1)));
			}
		});
		StubServer.JSON_ROUTES.put("SKJ_GetSearchCategory", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				String parent = action.optString("dParent");
				JSONArray list = data.getJSONObject("categories").optJSONArray(action.optString("dType") + (parent.isEmpty() ? "" : "/" + parent));
				return StubServer.reply(0, "").put("resultValue", list == null ? new JSONArray() : list);
			}
		});
		StubServer.JSON_ROUTES.put("SKJ_GetDishDetail", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONObject d = StubServer.first(dishes, "DishID", action.optString("DishID"));
				if (d == null) {
					return StubServer.reply(1, "没有该菜肴");
				}
				boolean favourite = Accounts.favorites(Accounts.userId(action), "dish").contains(d.getString("DishID"));
				return StubServer.reply(0, "").put("resultValue", new JSONObject(d.toString()).put("IsFav", favourite ? 1 : 0)
						.put("PingGu", new JSONObject().put("Personal", d.getString("RenQun")).put("Effect", d.getString("GongXiao"))
								.put("Forbidden", Double.parseDouble(d.getString("ZhiFan")) > 10 ? "高血脂者少食" : "无")));
			}
		});
		StubServer.JSON_ROUTES.put("SKJ_SetFavDish", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				String dish = action.optString("DishID");
				if (StubServer.first(dishes, "DishID", dish) == null) {
					return StubServer.reply(1, "没有该菜肴");
				}
				synchronized (Accounts.class) {
					boolean changed = action.optInt("Oper") == 2 ? Accounts.favorites(Accounts.userId(action), "dish").remove(dish)
							: Accounts.favorites(Accounts.userId(action), "dish").add(dish);
					return changed ? StubServer.reply(0, "") : StubServer.reply(1, "重复操作");
				}
			}
		});
		StubServer.JSON_ROUTES.put("SKJ_GetFavDishList", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (String id : new ArrayList<String>(Accounts.favorites(Accounts.userId(action), "dish"))) {
					list.add(brief(StubServer.first(dishes, "DishID", id)));
				}
				return StubServer.reply(0, "").put("resultValue", StubServer.page(list, action.optInt("PageSize", 10), action.optInt("PageIndex", 1)));
			}
		});
		StubServer.JSON_ROUTES.put("SKJ_DishAppraise", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONObject d = StubServer.first(dishes, "DishID", action.optString("DishID"));
				if (d == null) {
					return StubServer.reply(1, "没有该菜肴");
				}
				JSONObject grades = new JSONObject().put("ReLiang", grade(d.getString("ReLiang"), 150, 80))
						.put("TanShui", grade(d.getString("TanShui"), 20, 10)).put("DanBaiZhi", grade(d.getString("DanBaiZhi"), 15, 6))
						.put("ZhiFan", grade(d.getString("ZhiFan"), 10, 4));
				double index = 5;
				boolean heavy = action.optDouble("BMI", 0) >= 24;
				index -= heavy && grades.getString("ReLiang").equals("高") ? 1 : 0;
				index -= heavy && grades.getString("ZhiFan").equals("高") ? 1 : 0;
				int illness = action.optInt("illness", -1);
				index -= (illness == 0 || illness == 9) && grades.getString("ZhiFan").equals("高") ? 1.5 : 0;
				index -= (illness == 1 || illness == 9) && grades.getString("TanShui").equals("高") ? 1.5 : 0;
				return StubServer.reply(0, "").put("resultValue", new JSONObject().put("HealthIndex", Math.max(index, 0.5))
						.put("NutritionGrade", grades).put("DishWarmRemaind", index < 4 ? "不宜多吃，注意控制份量。" : "可以放心食用。")
						.put("FoodSpecialEffect", new JSONArray().put(d.getString("GongXiao"))));
			}
		});
	}
}
