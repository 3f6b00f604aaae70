/*
 * Stand-in for the AMap map SDK (no registry serves it; a map renderer and location device are
 * not rebuilt). Routes computed by the stand-in server.
 */
package com.amap.mapapi.route;

import android.content.Context;

import com.amap.mapapi.core.AMapException;
import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.MapService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Route {
	public static class FromAndTo {
		final GeoPoint from, to;

		public FromAndTo(GeoPoint from, GeoPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	private final String overview;
	private final GeoPoint from, to;

	private Route(String overview, GeoPoint from, GeoPoint to) {
		this.overview = overview;
		this.from = from;
		this.to = to;
	}

	public String getOverview() {
		return overview;
	}

	public GeoPoint getFrom() {
		return from;
	}

	public GeoPoint getTo() {
		return to;
	}

	/** Mode 0 is by bus, 10 by car. */
	public static List<Route> calculateRoute(Context context, FromAndTo fromAndTo, int mode) throws AMapException {
		List<Route> routes = new ArrayList<Route>();
		try {
			JSONArray found = MapService.call("AMAP_Route", new JSONObject().put("mode", mode)
					.put("fromLat", fromAndTo.from.getLatitudeE6() / 1E6).put("fromLng", fromAndTo.from.getLongitudeE6() / 1E6)
					.put("toLat", fromAndTo.to.getLatitudeE6() / 1E6).put("toLng", fromAndTo.to.getLongitudeE6() / 1E6))
					.getJSONArray("result");
			for (int i = 0; i < found.length(); i++) {
				routes.add(new Route(found.getJSONObject(i).getString("overview"), fromAndTo.from, fromAndTo.to));
			}
		} catch (AMapException e) {
			throw e;
		} catch (Exception e) {
			throw new AMapException(String.valueOf(e));
		}
		return routes;
	}
}
