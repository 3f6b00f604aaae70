/*
 * Process-wide singleton that fetches the weather for one city and passes the result to registered
 * listeners. updateWeatherInfo uses the saved city name when there is one. Otherwise it starts a
 * location lookup, turns the first fix into a city name, saves it and requests weather for it. A
 * default city is used when no provider is available, when the provider is disabled, or when 10
 * seconds pass with no city. The request goes through HCRemoteEngine with this object as its
 * callback; success stores the parsed WeatherInfo for getCurrentWeather and notifies each live
 * listener, and failure passes them the error.
 */
package com.valbeno.mobile;

import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.mapapi.core.AMapException;
import com.amap.mapapi.geocoder.Geocoder;
import com.amap.mapapi.location.LocationManagerProxy;
import com.valbeno.mobile.weather.Utils;
import com.valbeno.mobile.weather.WeatherInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class HCWeatherMngr implements HCRemoteEngine.HCRemoteEngineListener
{
	/**
	 * Created eagerly when the class loads. If that happens before the application's onCreate has
	 * finished, the constructor skips reading the saved city, so cityname stays null until it is
	 * set later.
	 */
	private static HCWeatherMngr m_instance = new HCWeatherMngr();
	
	private LocationListener locationListener = null;
	private LocationManagerProxy locationManager = null;
	/**
	 * Kept in millionths of a degree, e.g. a latitude of 32.05 is stored as 32050000.
	 */
	private int currentLat;
	private int currentLng;
	private Geocoder coder = null;
	/**
	 * Null until a response is handled; it also becomes null after a response whose code is not
	 * "0", because no WeatherInfo is built then.
	 */
	private WeatherInfo curr_weatherInfo = null;
	/**
	 * Pending location timeout, if any; getWeatherInfoByCity cancels it and clears this field.
	 */
	private Timer timeoutCheckTimer = null;
	private String cityname;
	
	/**
	 * Weak references, so registering does not keep a listener alive; cleared entries stay in the
	 * list and are skipped when notifying.
	 */
	private List<WeakReference<HCWeatherMngrListener>> listeners = new ArrayList<WeakReference<HCWeatherMngrListener>>();
	private HCRemoteEngine remoteEngine = null;
	
	private HCWeatherMngr()
	{
		// mApplication is only assigned at the end of the application's onCreate, so this guard
		// shows whether mContext is ready.
		if(ValbeNoApplication.mApplication != null)
		{
			cityname = Utils.getCityNameBySPF(ValbeNoApplication.mContext);
		}
	}
	
	/**
	 * Registering the same listener twice adds two entries, and that listener is then notified
	 * twice.
	 */
	public void addWeatherListener(HCWeatherMngrListener in_listener)
	{
		WeakReference<HCWeatherMngrListener> weak_ref = new WeakReference<HCWeatherMngrListener>(in_listener);
		listeners.add(weak_ref);
	}
	
	/**
	 * Matches by reference identity, not equals.
	 */
	public void removeWeatherListener(HCWeatherMngrListener in_listener)
	{
		for(int idx = 0; idx < listeners.size(); ++idx)
		{
			HCWeatherMngrListener tmp_listener = listeners.get(idx).get();
			if(tmp_listener == in_listener)
			{
				listeners.remove(idx);
			}
		}
	}
	
	public WeatherInfo getCurrentWeather()
	{
		return curr_weatherInfo;
	}
	
	public void updateWeatherInfo()
	{
		
		if(cityname == null || cityname.length() == 0)
		{
			startLocationDetector();
		}
		else
		{
			getWeatherInfoByCity(cityname);
		}
		
	}
	
	public String getCityName()
	{
		return cityname;
	}
	
	/**
	 * An empty name is ignored and nothing is saved; a null argument throws NullPointerException
	 * from length().
	 */
	public void setCityName(String in_cityName)
	{
		if(in_cityName.length() > 0)
		{
			cityname = in_cityName;
			
			Utils.setCityNameBySPF(ValbeNoApplication.mContext, cityname);
		}
	}
	
	public static HCWeatherMngr getSigleton()
	{
		return m_instance;
	}
	
	private void startLocationDetector()
	{
		if(locationManager == null)
		{
			locationManager = LocationManagerProxy.getInstance(ValbeNoApplication.mContext);
		}
		
		// Unregisters any earlier listener first, so repeated updates never leave two listeners
		// delivering fixes.
		if(locationListener != null)
		{
			locationManager.removeUpdates(locationListener);
			locationListener = null;
		}
		
		locationListener = new LocationListener() {
	        @Override
	        public void onStatusChanged(String provider, int status, Bundle extras)
	        {
	        	Log.d("Location", "onStatusChanged");
	        }
	       
	         /**
	          * Provider被enable时触发此函数，比如GPS被打开
	          */
	         @Override
	         public void onProviderEnabled(String provider) {
	        	 Log.d("RRRRRR", "onProviderDisabled");
	         }
	        
	         /**
	          * Provider被disable时触发此函数，比如GPS被关闭
	          */
	         @Override
	         public void onProviderDisabled(String provider) {
	        	 Log.d("RRRRRR", "onProviderDisabled");
	        	 // With the provider off there will be no fix, so the default city is saved and
	        	 // requested at once.
	        	 setCityName("南京");
	        	 
	        	 stopLocationDetector();
	        	 
	        	 getWeatherInfoByCity(cityname);
	         }
	        
	        
	         @Override
	         public void onLocationChanged(Location location) {
	        	 Log.d("RRRRRR", "onLocationChanged");
	        	 double geoLat = location.getLatitude();
	        	 double geoLng = location.getLongitude();
	        	 // The int cast truncates toward zero, e.g. 118.79695 becomes 118796950, and x and
	        	 // y are rebuilt from these truncated values.
	        	 currentLat = (int) (geoLat * 1E6);//转化为百万分之一度
	        	 currentLng = (int) (geoLng * 1E6);
	        	 double x = (double) currentLat / 1E6;
	        	 double y = (double) currentLng / 1E6;
	        	 //根据坐标查找城市名字
	        	 coder = new Geocoder(ValbeNoApplication.mContext);
	        	 List<Address> address = null;
	        	 try {
   				  	// Asks for up to three addresses, but only the first is used; on an exception
   				  	// the list stays null and the lookup waits for the next fix or the timeout.
   				  	address = coder.getFromLocation(x, y, 3);
   			  	} catch (AMapException e) {
   				  	e.printStackTrace();
   			  	}
	        	 if (address != null && address.size()>0){
	        		 Address adsLocation = address.get(0);
	        		 String tmp_name = adsLocation.getLocality();
	        		 // getLocality may return null, which is treated as an empty name.
	        		 tmp_name = (tmp_name == null) ? "" : tmp_name.replace("市", "");
	        		
	        		 // An empty locality leaves the listener running, so a later fix or the
	        		 // timeout can still supply a city.
	        		 if(tmp_name.length() > 0)
	        		 {
	        			 setCityName(tmp_name);
		        		 stopLocationDetector();
		        		 getWeatherInfoByCity(tmp_name);
	        		 }
	        		 
	        	 }
	        }
	};
		
		
	    Log.d("RRRRRR", "requestLocationUpdates");
	    // Picks a coarse, free provider among the enabled ones. Updates are requested at most
	    // every 600000 ms (10 minutes) with no minimum distance.
	    if(getBestProvider() != null)
	    {
	    	locationManager.requestLocationUpdates(getBestProvider(), 600000, 0, locationListener);
	    	timeoutCheckTimer = new Timer();
	    	// Fallback after 10000 ms: if no city has been found by then, the default is used.
	    	// The Timer thread hands it to the main thread, where the answer must arrive.
	    	timeoutCheckTimer.schedule(new TimerTask() {
	    		public void run()
	    		{
	    			new Handler(Looper.getMainLooper()).post(new Runnable() {
	    				public void run() {
	    					//定位超时仍无城市时使用默认城市
	    					if(cityname == null || cityname.length() == 0)
	    					{
	    						setCityName("南京");
	    						getWeatherInfoByCity(cityname);
	    					}
	    				}
	    			});
	    		}
	    	}, 10000);
	    }
	    else
	    {
	    	// Without a provider, a saved name is kept and the default is used only when there is
	    	// none; weather is requested right away in both cases.
	    	if(cityname == null || cityname.length() == 0)
			{
	    		setCityName("南京");
			}
    		getWeatherInfoByCity(cityname);
	    }
  
	}
	
	
	private void stopLocationDetector()
	{
		// Only unregisters; locationListener keeps its value until startLocationDetector replaces
		// it.
		if(locationManager != null)
			locationManager.removeUpdates(locationListener);
	}
	
	private void getWeatherInfoByCity(String in_city)
	{
		// Cancelling here keeps a pending timeout from starting a second request once a city has
		// been found.
		if(timeoutCheckTimer != null)
		{
			timeoutCheckTimer.cancel();
			timeoutCheckTimer.purge();
			timeoutCheckTimer = null;
		}
		
		
		Log.d("RRRRRR", "getWeatherInfoByCity");
		WeatherRequestParam req_param = new WeatherRequestParam();
		req_param.cityName = in_city;
		
		WeatherRequestResponseParser res_parser = new WeatherRequestResponseParser();
		
		// A new engine is built for every request and replaces the reference to the previous one;
		// this manager receives its start, failure and success callbacks.
		remoteEngine = new HCRemoteEngine(ValbeNoApplication.mContext, "TQYB_getWeather", req_param, this, res_parser);
		remoteEngine.setInterfaceURL("http://json.service.example/HealthTalks2/services/App.ashx");
		remoteEngine.excute();
		
	}
	
	/**
	 * Needs locationManager to be set already, which startLocationDetector does before calling
	 * this.
	 */
	private String getBestProvider() {
        Criteria cri = new Criteria();
        cri.setAccuracy(Criteria.ACCURACY_COARSE);
        cri.setAltitudeRequired(false);
        cri.setBearingRequired(false);
        cri.setCostAllowed(false);
        String bestProvider = locationManager.getBestProvider(cri, true);
        return bestProvider;
  }
	
	/**
	 * Implemented by screens that show weather; both methods are called once per completed request
	 * for each registered listener that is still alive.
	 */
	public interface HCWeatherMngrListener
	{
		public void onWeatherUpdateFalied(HCRemoteEngine.HCRemoteEngineError error);
		public void onWeatherUpdateOK(WeatherInfo newWeather);
	}
	
	/**
	 * Request body: the base fields plus "CityName", which is written as null when no city has
	 * been set.
	 */
	private class WeatherRequestParam extends HCRequestParam
	{
		public WeatherRequestParam()
		{
			super();
		}
		
		public String cityName = null;
		
		public JSONObject toJSONObject()
		{
			JSONObject j_obj = super.toJSONObject();
			
			HCObject.json_pubObjectOrNull(j_obj, "CityName", cityName);
			
			return j_obj;
			
		}
		
		public boolean initFromJSONObject(JSONObject in_json)
		{
			super.initFromJSONObject(in_json);
			
			cityname =  (String)HCObject.json_getObjectOrNull(in_json, "CityName");
			
			return true;
		}
		
	}
	
	
	private class WeatherRequestResponse extends HCResponseInfo
	{
		public WeatherInfo weatherInfo = null;
		
		public JSONObject toJSONObject()
		{
			JSONObject j_obj = super.toJSONObject();
			
			return j_obj;
		}
		
		public boolean initFromJSONObject(JSONObject in_json)
		{
			super.initFromJSONObject(in_json);
			
			// Only code "0" builds a WeatherInfo. Any other code leaves weatherInfo null, and that
			// null is stored and passed to the listeners.
			if(code.equalsIgnoreCase("0"))
			{
				
				weatherInfo = new WeatherInfo();
				weatherInfo.setCode(code);
				weatherInfo.setMsg(resultMessage);
				
				//城市
				String str_temp = null;
				str_temp = (String)HCObject.json_getObjectOrNull(in_json, "city");
				weatherInfo.setCity(str_temp);
				
				str_temp = (String)HCObject.json_getObjectOrNull(in_json, "week");
				weatherInfo.setWeek(str_temp);
				
				str_temp = (String)HCObject.json_getObjectOrNull(in_json, "date");
				weatherInfo.setDate(str_temp);
				
				String[] tmp_array = null;
				
				JSONObject temp_obj = (JSONObject)HCObject.json_getObjectOrNull(in_json, "temp");
				if(temp_obj != null)
				{
					// Six slots, but only indices 0 to 4 are filled from "temp1" to "temp5"; slot
					// 5 stays null, and a missing key gives a null entry.
					tmp_array = new String[6];
					for(int idx = 0; idx < 5; ++idx)
					{
						String str_tmp = "temp" + (idx + 1);
						tmp_array[idx] = (String)HCObject.json_getObjectOrNull(temp_obj, str_tmp);
					}
					weatherInfo.setTemps(tmp_array);
				}
				
				temp_obj = (JSONObject)HCObject.json_getObjectOrNull(in_json, "weather");
				if(temp_obj != null)
				{
					tmp_array = new String[6];
					for(int idx = 0; idx < 5; ++idx)
					{
						String str_tmp = "weather" + (idx + 1);
						tmp_array[idx] = (String)HCObject.json_getObjectOrNull(temp_obj, str_tmp);
					}
					weatherInfo.setWeatherDes(tmp_array);
				}
				
				temp_obj = (JSONObject)HCObject.json_getObjectOrNull(in_json, "wind");
				if(temp_obj != null)
				{
					tmp_array = new String[6];
					for(int idx = 0; idx < 5; ++idx)
					{
						String str_tmp = "wind" + (idx + 1);
						tmp_array[idx] = (String)HCObject.json_getObjectOrNull(temp_obj, str_tmp);
					}
					// The same five wind strings are passed to both the level setter and the
					// description setter.
					weatherInfo.setWindLevel(tmp_array);
					weatherInfo.setWindDes(tmp_array);
				}
				
				JSONObject temp_obj1 = (JSONObject)HCObject.json_getObjectOrNull(in_json, "message");
				if(temp_obj1 != null)
				{
					// The order is fixed as cy, ux, cl, ls, ag, so readers of getMessage depend on
					// these positions.
					tmp_array = new String[]{(String)HCObject.json_getObjectOrNull(temp_obj1, "message_cy"),
							(String)HCObject.json_getObjectOrNull(temp_obj1, "message_ux"),
							(String)HCObject.json_getObjectOrNull(temp_obj1, "message_cl"),
							(String)HCObject.json_getObjectOrNull(temp_obj1, "message_ls"),
							(String)HCObject.json_getObjectOrNull(temp_obj1, "message_ag")};
					weatherInfo.setMessage(tmp_array);

				}
			}
			
			return true;
		}
		
	}
	
	private class WeatherRequestResponseParser extends HCResponseParser
	{
		public HCResponseInfo parserResponseFromJson(String str_json)
		{
			WeatherRequestResponse response = null;
			try
			{
				// Any parse or cast failure is rethrown wrapped, and no partly built response is
				// returned.
				JSONObject js = new JSONObject(str_json);
				response = new WeatherRequestResponse();
				response.initFromJSONObject(js);
			}
			catch(Exception e)
			{
				// HCRemoteEngine answers unparseable JSON with its format error, which reaches the
				// listeners as a failed update.
				throw new IllegalArgumentException(e);
			}
			return response;
		}
	}

	@Override
	public void onHCRemoteEngineStart(HCRemoteEngine in_engine)
	{
		
	}

	@Override
	public void onHCRemoteEngineFalied(HCRemoteEngine in_engine,
			HCRemoteEngine.HCRemoteEngineError error)
	{
		Log.d("RRRRRR", "onHCRemoteEngineFalied");
		// Failures go to every live listener; curr_weatherInfo keeps its previous value.
		if(listeners == null || listeners.size() <= 0)
			return;
		
		for(int idx = 0; idx < listeners.size(); ++idx)
		{
			HCWeatherMngrListener listner = listeners.get(idx).get();
			if(listner != null)
				listner.onWeatherUpdateFalied(error);
		}
	}

	@Override
	public void onHCHCRemoteEngineOK(HCRemoteEngine in_engine,
			HCResponseInfo respone)
	{
		Log.d("RRRRRR", "onHCHCRemoteEngineOK");
		// A null response leaves the current weather as it was and notifies no one.
		if(respone == null)
			return;
		
		// The cast holds because this manager's requests are always built with
		// WeatherRequestResponseParser.
		WeatherRequestResponse tmp_response = (WeatherRequestResponse)respone;
		curr_weatherInfo = tmp_response.weatherInfo;
		
		if(listeners == null || listeners.size() <= 0)
			return;
		
		for(int idx = 0; idx < listeners.size(); ++idx)
		{
			HCWeatherMngrListener listner = listeners.get(idx).get();
			if(listner != null)
				listner.onWeatherUpdateOK(tmp_response.weatherInfo);
		}
		
	}

}
