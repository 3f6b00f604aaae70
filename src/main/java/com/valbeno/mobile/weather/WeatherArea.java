/*
 * Shows a compact weather widget that stacks an icon, a city name and the current temperature
 * vertically. init builds the views, settles cityname from saved preferences, saves it back, and
 * starts AsyncThread. AsyncThread repeats the weather lookup into the shared info object until it
 * returns 200, then posts message 200 to mHandler, which fills the views on the UI thread.
 * Separately, enableMyLocation subscribes to location updates when the saved city is empty; each
 * fix is reverse-geocoded into cityname and saved, and updates stop once a non-empty name is
 * found. Tapping the widget opens WeatherActivity, which needs setActivity to have been called
 * first.
 */
package com.valbeno.mobile.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.mapapi.core.AMapException;
import com.amap.mapapi.geocoder.Geocoder;
import com.amap.mapapi.location.LocationManagerProxy;
import com.valbeno.mobile.R;
import com.valbeno.mobile.smartqa.SQAObject;

import java.util.Date;
import java.util.List;

public class WeatherArea extends LinearLayout
{
	private Context context;
	private Activity activity;
	private ImageView icon;
	private TextView city;
	private TextView temper;
	/**
	 * Written by AsyncThread and read by mHandler after message 200; the handler uses index 0 of
	 * its description and temperature arrays.
	 */
	private WeatherInfo info = new WeatherInfo();
	
	private LinearLayout.LayoutParams params;
	private LinearLayout.LayoutParams icon_params;
	
	/**
	 * Latitude and longitude in microdegrees (degrees times 1E6, truncated to int), set by the
	 * location listener and turned back into degrees by getCityName.
	 */
	private int currentLat;
	private int currentLng;
	private Location currentLocation;
	private Geocoder coder;
	private String cityname;
	
	private LocationManagerProxy locationManager;
	
	/**
	 * This Handler is bound to the thread that constructs the view, so handleMessage runs there;
	 * this is how AsyncThread's result reaches the views.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
			// 200 is both the lookup's success code and the only message id acted on; every other
			// id is ignored.
			case 200:
			{
				Log.i("WeatherArea", "REQ_INFO_OK");
				Date curDate = new Date();
				// The icon depends on the first weather description and on whether the current
				// time counts as day or night.
				Bitmap bitmap = SQAObject.readBitMap(context, 
						Utils.getWeatherIconResId(info.getWeatherDes()[0], Utils.getDayOrNight(context, curDate)));
				icon.setImageBitmap(bitmap);
				city.setText(cityname);
				temper.setText(info.getTemps()[0]);
				break;
			}
			default:
				break;
			}
			
		};
	};
	
	private class AsyncThread extends Thread
	{
		@Override
		public void run() 
		{
			super.run();
			// keep asking the weather service until it answers with 200
			int ret = -1;
			while (ret != 200) 
			{
				// cityname is read on every attempt, so a name stored by getCityName before the
				// first success is used by the next try.
				ret = Utils.getWeatherInfoByJK(cityname, info);
			}
			mHandler.sendEmptyMessage(200);
		}
	}
	
	public WeatherArea(Context context) 
	{
		super(context);
		this.context = context;
	}
	
	/**
	 * Must be called after construction and before the widget is shown. Calling it again removes
	 * the old children and starts another lookup thread.
	 */
	public void init()
	{
		removeAllViews();
		
		icon = new ImageView(context);
		city = new TextView(context);
		temper = new TextView(context);
		city.setTextColor(Color.BLACK);
		temper.setTextColor(Color.BLACK);
		city.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		temper.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;

		DisplayMetrics dm = new DisplayMetrics();
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// The icon is square, 18.75% of the screen width in pixels; for example, a 480 px wide
		// screen gives (int) 90.0 = 90 px.
		int iconDia = (int) (screenWidth*0.1875);
		SQAObject.convertDipOrPx(context, iconDia);
		SQAObject.convertDipOrPx(context, iconDia);
		icon_params = new LinearLayout.LayoutParams(iconDia, iconDia);
		icon_params.gravity = Gravity.CENTER_HORIZONTAL;
		// Clickable, so touches reach onTouchEvent.
		setClickable(true);
		setFocusable(true);	
		
		setOrientation(LinearLayout.VERTICAL);
		addView(icon, icon_params);
		addView(city, params);
		addView(temper, params);
		cityname = Utils.getCityNameBySPF(context);
		// Only an empty stored name is replaced by the default; a null result is left as it is and
		// then saved and used.
		if (cityname != null && cityname.equals("")) 
		{
			cityname = "南京";
		}
		Utils.setCityNameBySPF(context, cityname);
		// Started only after cityname is settled, because the thread reads it.
		new AsyncThread().start();
	}
	
	public boolean enableMyLocation() 
	{
		Log.i("WeatherArea", "enableMyLocation");
		boolean result = true;
		String temp = Utils.getCityNameBySPF(context);
		// Updates are requested only when the saved city is empty; otherwise nothing is subscribed
		// and the method still returns true.
		if (temp != null && temp.equals("")) 
		{
			locationManager = LocationManagerProxy.getInstance(activity);
	        // Asks for updates at most every 600000 ms (ten minutes), with no minimum distance.
	        locationManager.requestLocationUpdates(
	                getBestProvider(), 600000, 0,locationListener);
		}
        return result;
    }

    public void disableMyLocation() {
        Log.i("WeatherArea", "disableMyLocation");
        locationManager.removeUpdates(locationListener);
    }
    /**
     * Asks for a coarse, free provider without altitude or bearing; the true flag limits the
     * choice to enabled providers. locationManager must already be set by enableMyLocation.
     */
    public String getBestProvider() {
        Criteria cri = new Criteria();
        cri.setAccuracy(Criteria.ACCURACY_COARSE);
        cri.setAltitudeRequired(false);
        cri.setBearingRequired(false);
        cri.setCostAllowed(false);
        String bestProvider = locationManager.getBestProvider(cri, true);
        return bestProvider;
    }
    
    private LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			Log.d("Location", "onLocationChanged");
			currentLocation = location;
			double geoLat = location.getLatitude();
			double geoLng = location.getLongitude();
			// For example, a latitude of 32.0603 becomes 32060300.
			currentLat = (int) (geoLat*1E6);
			currentLng = (int) (geoLng*1E6);
			Log.i("WeatherArea", currentLat+" "+currentLng);
			// Reverse geocoding runs synchronously inside the location callback.
			getCityName();
			Log.d("Location", "onLocationChanged Latitude"+location.getLatitude());
			Log.d("Location", "onLocationChanged location"+location.getLongitude());
		}
		@Override
		public void onProviderDisabled(String provider) {
			Log.d("Location", "onProviderDisabled");
		}
		@Override
		public void onProviderEnabled(String provider) {
			Log.d("Location", "onProviderEnabled");
		}
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras)
		{
			Log.d("Location", "onStatusChanged");
		}
	};
	
	private void getCityName()
	{
		// Reverses the microdegree scaling. Any precision beyond six decimals was already lost by
		// the truncation.
		double x = (double) (currentLat)/1E6;
		double y = (double) (currentLng)/1E6;
		coder = new Geocoder(context);
		List<Address> address = null;
		try {
			// Up to three candidate addresses are requested, but only the first is used. On
			// AMapException address stays null and nothing is changed.
			address = coder.getFromLocation(x, y, 3);
		} catch (AMapException e) {
			e.printStackTrace();
		}
		if (address != null && address.size() > 0 && address.get(0).getLocality() != null) {
			Address adsLocation = address.get(0);
			// Every occurrence of the suffix character is removed from the locality before the
			// name is stored.
			cityname = adsLocation.getLocality().replace("市", "");
			Log.i("WeatherArea", "cityname = "+cityname);
			Utils.setCityNameBySPF(context, cityname);
			// Updates stop only when a non-empty name is found, so an empty locality leaves them
			// running.
			if (!cityname.equals("")) 
			{
				disableMyLocation();
			}
		}
	}
	
	public void setActivity(Activity act) 
	{
		this.activity = act;
	}
	
	/**
	 * Any touch event starts WeatherActivity; activity must have been set through setActivity for
	 * the transition call. Returning false means the rest of the gesture is not delivered here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent me) 
	{
		Intent intentweather = new Intent(context,
				WeatherActivity.class);
		intentweather.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		context.startActivity(intentweather);
		activity.overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
		return false;
	}
}
