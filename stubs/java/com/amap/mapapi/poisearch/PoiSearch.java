/*
 * Stand-in for the AMap map SDK (no registry serves it; a map renderer and location device are
 * not rebuilt). POI search answered by the stand-in server.
 */
package com.amap.mapapi.poisearch;

import android.content.Context;

import com.amap.mapapi.core.AMapException;
import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.MapService;

import org.json.JSONObject;

public class PoiSearch {
	public static class Query {
		final String keyword, type, city;

		public Query(String keyword, String type, String city) {
			this.keyword = keyword;
			this.type = type;
			this.city = city;
		}
	}

	public static class SearchBound {
		final GeoPoint center;
		final int radius;

		public SearchBound(GeoPoint center, int radiusInMeters) {
			this.center = center;
			this.radius = radiusInMeters;
		}
	}

	private final Query query;
	private SearchBound bound;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public PoiPagedResult searchPOI() throws AMapException {
		try {
			JSONObject action = new JSONObject().put("keyword", query.keyword).put("type", query.type).put("city", query.city);
			if (bound != null) {
				action.put("lat", bound.center.getLatitudeE6() / 1E6).put("lng", bound.center.getLongitudeE6() / 1E6)
						.put("radius", bound.radius);
			}
			return new PoiPagedResult(action);
		} catch (Exception e) {
			throw new AMapException(String.valueOf(e));
		}
	}
}
