/*
 * Stand-in for the AMap map SDK (no registry serves it; a map renderer and location device are
 * not rebuilt). A plain view: a solid ground with its overlays drawn over it, centred and
 * zoomed by its MapController.
 */
package com.amap.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	/** Screen pixels of a map point, around the centre at the current zoom. */
	public class Projection {
		public Point toPixels(GeoPoint point, Point out) {
			Point pixels = out == null ? new Point() : out;
			double scale = 256 * Math.pow(2, controller.zoom) / 360E6;
			pixels.x = (int) (getWidth() / 2 + (point.getLongitudeE6() - controller.center.getLongitudeE6()) * scale);
			pixels.y = (int) (getHeight() / 2 - (point.getLatitudeE6() - controller.center.getLatitudeE6()) * scale);
			return pixels;
		}
	}

	final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xD8));
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return new Projection();
	}

	public void setVectorMap(boolean vector) {
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false);
		}
	}
}
