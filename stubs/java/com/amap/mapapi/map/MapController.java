/*
 * Stand-in for the AMap map SDK (no registry serves it; a map renderer and location device are
 * not rebuilt). Keeps the map's centre and zoom.
 */
package com.amap.mapapi.map;

import com.amap.mapapi.core.GeoPoint;

public class MapController {
	private final MapView view;
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 10;

	MapController(MapView view) {
		this.view = view;
	}

	public int setZoom(int level) {
		zoom = level;
		view.invalidate();
		return zoom;
	}

	public void setCenter(GeoPoint point) {
		if (point != null) {
			center = point;
			view.invalidate();
		}
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}
}
