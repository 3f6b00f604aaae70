/*
 * Stand-in for the AMap map SDK (no registry serves it; a map renderer and location device are
 * not rebuilt). Its geocoding, POI search and route calls go to the stand-in
 * server (mapapi.example) in the app's own GET ?functionId=&action=<JSON> form.
 */
package com.amap.mapapi.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class MapService {
	public static JSONObject call(String functionId, JSONObject action) throws AMapException {
		try {
			URL url = new URL("http://mapapi.example/App.ashx?functionId=" + functionId + "&action="
					+ URLEncoder.encode(action.toString(), "UTF-8"));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			JSONObject reply = new JSONObject(body.toString("UTF-8"));
			if (reply.optInt("Code") != 0) {
				throw new AMapException(reply.optString("Msg"));
			}
			return reply;
		} catch (AMapException e) {
			throw e;
		} catch (Exception e) {
			throw new AMapException(String.valueOf(e));
		}
	}

	public static GeoPoint point(JSONObject place) {
		return new GeoPoint((int) (place.optDouble("lat") * 1E6), (int) (place.optDouble("lng") * 1E6));
	}
}
