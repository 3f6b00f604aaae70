/*
 * Stand-in for the AMap map SDK (no registry serves it; a map renderer and location device are
 * not rebuilt). The places of a search as markers; a tap on one shows its popup.
 */
package com.amap.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.PoiItem;

import java.util.List;

public class PoiOverlay extends Overlay {
	private final Drawable marker;
	private final List<PoiItem> items;
	private MapView mapView;
	private View popup;

	public PoiOverlay(Drawable marker, List<PoiItem> items) {
		this.marker = marker;
		this.items = items;
	}

	public void addToMap(MapView mapView) {
		this.mapView = mapView;
		mapView.getOverlays().add(this);
		mapView.invalidate();
	}

	public void removeFromMap() {
		if (mapView != null) {
			mapView.getOverlays().remove(this);
			mapView.invalidate();
		}
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		for (PoiItem item : items) {
			Point at = mapView.getProjection().toPixels(item.getPoint(), null);
			if (marker != null) {
				marker.setBounds(at.x - 10, at.y - 20, at.x + 10, at.y);
				marker.draw(canvas);
			}
		}
	}

	protected boolean onTap(int index) {
		showPopupWindow(index);
		return true;
	}

	protected View getPopupView(PoiItem item) {
		return null;
	}

	protected Drawable getPopupBackground() {
		return null;
	}

	/** The popup of the item at that index: the view getPopupView gives. */
	public boolean showPopupWindow(int index) {
		popup = getPopupView(items.get(index));
		return popup != null;
	}

	public void closePopupWindow() {
		popup = null;
	}

	public boolean onSnapToItem(int x, int y, Point snapPoint, MapView mapView) {
		return false;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
