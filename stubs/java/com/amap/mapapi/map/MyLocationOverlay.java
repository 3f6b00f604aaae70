/*
 * Stand-in for the AMap map SDK (no registry serves it; a map renderer and location device are
 * not rebuilt). The user's position, from Android's LocationManager.
 */
package com.amap.mapapi.map;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MyLocationOverlay extends Overlay implements LocationListener {
	private final LocationManager manager;
	private final MapView mapView;
	private final List<Runnable> firstFixTasks = new ArrayList<Runnable>();
	private GeoPoint myLocation;

	public MyLocationOverlay(Context context, MapView mapView) {
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.mapView = mapView;
	}

	public boolean enableMyLocation() {
		String provider = manager.getBestProvider(new Criteria(), true);
		if (provider == null) {
			return false;
		}
		manager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
		return true;
	}

	public void disableMyLocation() {
		manager.removeUpdates(this);
	}

	public boolean enableCompass() {
		return false;
	}

	public GeoPoint getMyLocation() {
		return myLocation;
	}

	/** Runs the task when the first position arrives, or now if one is known. */
	public boolean runOnFirstFix(Runnable task) {
		if (myLocation != null) {
			task.run();
		} else {
			firstFixTasks.add(task);
		}
		return true;
	}

	public void onLocationChanged(Location location) {
		myLocation = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
		mapView.invalidate();
		for (Runnable task : new ArrayList<Runnable>(firstFixTasks)) {
			task.run();
		}
		firstFixTasks.clear();
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}
}
