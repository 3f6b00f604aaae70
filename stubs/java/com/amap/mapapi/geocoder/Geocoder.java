/*
 * Stand-in for the AMap map SDK (no registry serves it; a map renderer and location device are
 * not rebuilt). Geocoding answered by the stand-in server.
 */
package com.amap.mapapi.geocoder;

import android.content.Context;
import android.location.Address;

import com.amap.mapapi.core.AMapException;
import com.amap.mapapi.core.MapService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Geocoder {
	public Geocoder(Context context) {
	}

	public List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws AMapException {
		try {
			return addresses(MapService.call("AMAP_Regeocode",
					new JSONObject().put("lat", latitude).put("lng", longitude).put("max", maxResults)));
		} catch (AMapException e) {
			throw e;
		} catch (Exception e) {
			throw new AMapException(String.valueOf(e));
		}
	}

	public List<Address> getFromLocationName(String name, int maxResults) throws AMapException {
		try {
			return addresses(MapService.call("AMAP_Geocode", new JSONObject().put("name", name).put("max", maxResults)));
		} catch (AMapException e) {
			throw e;
		} catch (Exception e) {
			throw new AMapException(String.valueOf(e));
		}
	}

	private static List<Address> addresses(JSONObject reply) {
		List<Address> list = new ArrayList<Address>();
		JSONArray places = reply.optJSONArray("result");
		for (int i = 0; places != null && i < places.length(); i++) {
			JSONObject place = places.optJSONObject(i);
			Address address = new Address(Locale.CHINA);
			address.setAdminArea(place.optString("province"));
			address.setLocality(place.optString("city"));
			address.setSubLocality(place.optString("district"));
			address.setFeatureName(place.optString("name"));
			address.setLatitude(place.optDouble("lat"));
			address.setLongitude(place.optDouble("lng"));
			list.add(address);
		}
		return list;
	}
}
