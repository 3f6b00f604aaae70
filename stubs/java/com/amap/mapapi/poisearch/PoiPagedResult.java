/*
 * Stand-in for the AMap map SDK (no registry serves it; a map renderer and location device are
 * not rebuilt). The pages of a POI search, fetched from the stand-in server.
 */
package com.amap.mapapi.poisearch;

import com.amap.mapapi.core.AMapException;
import com.amap.mapapi.core.MapService;
import com.amap.mapapi.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoiPagedResult {
	private final JSONObject action;
	private final int pageCount;

	PoiPagedResult(JSONObject action) throws Exception {
		this.action = action;
		this.pageCount = MapService.call("AMAP_PoiSearch", new JSONObject(action.toString()).put("page", 1)).optInt("pageCount");
	}

	public int getPageCount() {
		return pageCount;
	}

	/** The places of a page, counted from 1. */
	public List<PoiItem> getPage(int page) throws AMapException {
		List<PoiItem> items = new ArrayList<PoiItem>();
		try {
			JSONArray places = MapService.call("AMAP_PoiSearch", new JSONObject(action.toString()).put("page", page))
					.getJSONArray("result");
			for (int i = 0; i < places.length(); i++) {
				JSONObject place = places.getJSONObject(i);
				items.add(new PoiItem(MapService.point(place), place.optString("name"), place.optString("address"),
						place.optString("tel"), place.optString("type")));
			}
		} catch (AMapException e) {
			throw e;
		} catch (Exception e) {
			throw new AMapException(String.valueOf(e));
		}
		return items;
	}
}
