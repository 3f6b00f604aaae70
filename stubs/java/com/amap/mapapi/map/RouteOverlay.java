/*
 * Stand-in for the AMap map SDK (no registry serves it; a map renderer and location device are
 * not rebuilt). A route drawn as a line from its start to its end.
 */
package com.amap.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.amap.mapapi.route.Route;

public class RouteOverlay extends Overlay {
	private final Route route;
	private RouteMessageHandler handler;

	public RouteOverlay(Context context, Route route) {
		this.route = route;
	}

	public void registerRouteMessage(RouteMessageHandler handler) {
		this.handler = handler;
	}

	public void addToMap(MapView mapView) {
		mapView.getOverlays().add(this);
		mapView.invalidate();
	}

	public boolean removeFromMap(MapView mapView) {
		boolean removed = mapView.getOverlays().remove(this);
		mapView.invalidate();
		return removed;
	}

	public boolean showPopupWindow(int index) {
		return true;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Point from = mapView.getProjection().toPixels(route.getFrom(), null);
		Point to = mapView.getProjection().toPixels(route.getTo(), null);
		Paint paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(4);
		canvas.drawLine(from.x, from.y, to.x, to.y, paint);
	}
}
