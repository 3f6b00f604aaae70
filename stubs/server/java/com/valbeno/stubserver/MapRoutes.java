/*
 * Stand-in server routes of the map SDK stand-in (mapapi.example): geocoding and reverse
 * geocoding, POI search by keyword and category around a point with paging, and routes between two points, from the
 * places of places.json.
 */
package com.valbeno.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapRoutes {
	static final int PAGE_SIZE = 10;

	static void register() throws Exception {
		final JSONArray places = StubServer.loadJson("places.json").getJSONArray("places");
		StubServer.JSON_ROUTES.put("AMAP_Geocode", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONArray result = new JSONArray();
				for (int i = 0; i < places.length() && result.length() < action.optInt("max", 3); i++) {
					if (places.getJSONObject(i).getString("name").contains(action.getString("name"))) {
						result.put(places.getJSONObject(i));
					}
				}
				return StubServer.reply(0, "").put("result", result);
			}
		});
		StubServer.JSON_ROUTES.put("AMAP_Regeocode", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				List<JSONObject> nearest = byDistance(places, action.getDouble("lat"), action.getDouble("lng"));
				JSONArray result = new JSONArray();
				for (int i = 0; i < nearest.size() && i < action.optInt("max", 3); i++) {
					result.put(nearest.get(i));
				}
				return StubServer.reply(0, "").put("result", result);
			}
		});
		StubServer.JSON_ROUTES.put("AMAP_PoiSearch", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				String keyword = action.optString("keyword");
				String city = action.optString("city").replace("市", "");
				JSONArray found = new JSONArray();
				for (int i = 0; i < places.length(); i++) {
					JSONObject place = places.getJSONObject(i);
					boolean inText = place.getString("name").contains(keyword) || place.getString("type").contains(keyword);
					boolean ofType = action.optString("type").isEmpty()
							|| ("|" + action.optString("type")).contains("|" + place.getString("category") + "|");
					boolean inCity = city.isEmpty() || place.getString("city").contains(city);
					boolean near = !action.has("lat") || distance(place, action.getDouble("lat"), action.getDouble("lng"))
							<= action.getInt("radius");
					if (inText && ofType && inCity && near) {
						found.put(place);
					}
				}
				List<JSONObject> sorted = action.has("lat") ? byDistance(found, action.getDouble("lat"), action.getDouble("lng"))
						: byDistance(found, 0, 0);
				int page = action.optInt("page", 1);
				JSONArray result = new JSONArray();
				for (int i = (page - 1) * PAGE_SIZE; i < sorted.size() && i < page * PAGE_SIZE; i++) {
					result.put(sorted.get(i));
				}
				return StubServer.reply(0, "").put("pageCount", (sorted.size() + PAGE_SIZE - 1) / PAGE_SIZE)
						.put("result", result);
			}
		});
		StubServer.JSON_ROUTES.put("AMAP_Route", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				double km = distance(new JSONObject().put("lat", action.getDouble("fromLat")).put("lng", action.getDouble("fromLng")),
						action.getDouble("toLat"), action.getDouble("toLng")) / 1000.0;
				boolean bus = action.getInt("mode") == 0;
				String length = String.format("全程%.1f公里", km);
				JSONArray result = new JSONArray();
				if (bus) {
					result.put(new JSONObject().put("overview", "公交：步行至车站，乘公交直达，" + length + "，约" + (int) (km * 4 + 10) + "分钟"));
					result.put(new JSONObject().put("overview", "公交：乘地铁换乘公交，" + length + "，约" + (int) (km * 3 + 15) + "分钟"));
				} else {
					result.put(new JSONObject().put("overview", "驾车：最短路线，" + length + "，约" + (int) (km * 2 + 3) + "分钟"));
				}
				return StubServer.reply(0, "").put("result", result);
			}
		});
	}

	/** Metres between a place and a point, on a sphere. */
	static double distance(JSONObject place, double lat, double lng) {
		double lat1 = Math.toRadians(place.optDouble("lat")), lat2 = Math.toRadians(lat);
		double dLat = lat2 - lat1, dLng = Math.toRadians(lng - place.optDouble("lng"));
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6378137 * Math.asin(Math.sqrt(a));
	}

	static List<JSONObject> byDistance(JSONArray places, final double lat, final double lng) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < places.length(); i++) {
			list.add(places.optJSONObject(i));
		}
		Collections.sort(list, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Double.compare(distance(a, lat, lng), distance(b, lat, lng));
			}
		});
		return list;
	}
}
