/*
 * Static helpers for a weather screen that remember the chosen city, fetch a six-slot forecast and
 * map it onto a caller-supplied WeatherInfo. They also format dates, pick an icon and seed the
 * city list. Settings go into one private SharedPreferences file named "setting_city". One fetch
 * path downloads a JSON document by numeric city id and hands it to parseWheater. The other sends
 * the city name in a GET query and hands the reply to parseJsonStr. Both fill the WeatherInfo in
 * place and return a status code, so callers read results from the object and not from the return
 * value. getDayOrNight produces the day/night label that getWeatherIconResId compares against.
 */
package com.valbeno.mobile.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.valbeno.mobile.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	/**
	 * Shared formatter for calendar dates; getDateAfter uses it to print its result, and it is
	 * public so other classes can format dates the same way.
	 */
	public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Gives the hour of day as two digits from 00 to 23, whatever 12/24-hour setting the device
	 * uses, so getDayOrNight can compare it to plain numbers.
	 */
	static SimpleDateFormat sdf_hour = new SimpleDateFormat("HH");
	
	/**
	 * Icon resources addressed only by position: getWeatherIconResId returns entries by fixed
	 * index (0 through 20), so inserting or reordering an entry changes which icon each weather
	 * description gets.
	 */
	private static int []weather_icons =  new int[]{
			R.drawable.weather_cloudy,//多云
			R.drawable.weather_night_cloudy_more,//夜间多云
			R.drawable.weather_night_cloudy_less,//夜间少云
			R.drawable.weather_night_sunny,//夜间晴
			R.drawable.weather_night_no_sunny,//夜间阴
			R.drawable.weather_night_raining,//夜间雨
			R.drawable.weather_night_snowing,//夜间雪
			R.drawable.weather_night_fog,//夜间雾
			R.drawable.weather_big_raining,//大雨
			R.drawable.weather_big_snowing,//大雪
			R.drawable.weather_small_raining,//小雨
			R.drawable.weather_small_snowing,//小雪
			R.drawable.weather_sunny,//晴
			R.drawable.weather_sunny_to_cloudy,//晴转多云
			R.drawable.weather_shade,//阴
			R.drawable.weather_no_sunny,//阴霾
			R.drawable.weather_showery,//阵雨
			R.drawable.weather_raining_haily,//雨夹冰雹
			R.drawable.weather_raning_snowing,//雨夹雪
			R.drawable.weather_thunderstorm,//雷阵雨
			R.drawable.weather_fog,//雾
			};
	/**
	 * 将城市名用户保存在手机
	 * @param context
	 */
	public static void setCityNameBySPF(Context context,String cityName){
		// The city name and the database flag below share this one private preferences file, so
		// the same file name must be used by every reader and writer.
		SharedPreferences spf = context.getSharedPreferences("setting_city", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("city_name", cityName);
		// commit() writes synchronously before returning; its boolean result is ignored, so a
		// failed write is not reported to the caller.
		editor.commit();
	}
	
	/**
	 * 获取手机保存的城市名
	 * @param context
	 * @return
	 */
	public static String getCityNameBySPF(Context context){
		SharedPreferences spf = context.getSharedPreferences("setting_city",Context.MODE_PRIVATE);
		// Returns an empty string, not null, when no city has been saved yet, so callers test for
		// "" to detect a first run.
		String cityName = spf.getString("city_name", "");
		return cityName;
	}
	
	/**
	 * 建立城市数据库
	 */
	public static void setCityDB(Context context){
		SharedPreferences spf = context.getSharedPreferences("setting_city", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		// Sets a one-way flag; nothing in this class ever clears it, so it stays true for the life
		// of the preferences file.
		editor.putBoolean("city_create", true);
		editor.commit();
	}
	
	/**
	 * 获取是否创建了城市数据库
	 */
	public static boolean getCityDbIsCreated(Context context){
		SharedPreferences spf = context.getSharedPreferences("setting_city", Context.MODE_PRIVATE);
		// Defaults to false until setCityDB has run at least once.
		return spf.getBoolean("city_create", false);
	}

	/**
	 * 获取天气数据
	 * @param cityid
	 * @param info
	 * @return
	 */
	public static int getWeatherInfo(String cityid,WeatherInfo info){
		// Result codes: stays -1 if the URL is malformed or any I/O fails; otherwise becomes 200
		// or 0 depending on whether wind levels ended up on info.
		int ret = -1;
		//泉州的cityid = 101230501
		String cityUrl = String.format("http://m.weather.com.cn/data/%s.html", cityid);
		try {
			URL url = new URL(cityUrl);
			HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
			// Only the connect phase is bounded to 5 seconds; no read timeout is set, so a stalled
			// read can block the calling thread.
			urlConn.setConnectTimeout(5000);
			urlConn.connect();
			StringBuffer sb = new StringBuffer();
			byte [] b = new byte[4096];
			int len;
			// The body is read and parsed only on a 200 response; any other status skips straight
			// to the wind-level check below.
			if(urlConn.getResponseCode() == HttpURLConnection.HTTP_OK){
				InputStream is = urlConn.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// Copies the stream in 4096-byte chunks until read() returns -1, collecting the
				// whole body in memory before parsing.
				while(true){
					len = is.read(b);
					if(len == -1)
						break;
					bos.write(b,0,len);
				}
				// ByteArrayOutputStream.toString() decodes the bytes with the platform default
				// charset.
				sb.append(bos.toString());
				Utils.parseWheater(sb.toString(), info);
			}
			// Wind levels are the last field parseWheater sets, so a non-empty array signals that
			// its parse ran to the end; the check reads info even when the response was not 200.
			if(info.getWindLevel().length > 0)
				ret = HttpURLConnection.HTTP_OK;
			else
				ret = 0;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
		return ret;
	}
	
	/**
	 * Reads the object under "weatherinfo" and copies city, date, week and six-slot arrays onto
	 * info by fixed key names. Each setter runs in order. If a key is missing, getString throws a
	 * JSONException, which is caught and printed, so fields set before that key stay on info and
	 * all later ones are skipped.
	 */
	public static void parseWheater(String jsonStr,WeatherInfo info){
		String baseUrl = "http://m.weather.com.cn/img/b%s.gif";
		String[] temps =new String[6];
		String[] weatherDes =new String[6];
		String[] img_days =new String[6];
		String[] title_days = new String[6];
		String[] title_night = new String[6];
		String[] windDes =new String[6];
		String[] windLevel =new String[6];
		try {
			// A body that is not valid JSON, or has no "weatherinfo" object, throws here before
			// anything is written to info.
			JSONObject object = new JSONObject(jsonStr);
			object = object.getJSONObject("weatherinfo");
			info.setCity(object.getString("city"));
			info.setCity_en(object.getString("city_en"));
			info.setDate(object.getString("date_y"));
			info.setWeek(object.getString("week"));
			temps[0] = object.getString("temp1");
			temps[1] = object.getString("temp2");
			temps[2] = object.getString("temp3");
			temps[3] = object.getString("temp4");
			temps[4] = object.getString("temp5");
			temps[5] = object.getString("temp6");
			info.setTemps(temps);
			weatherDes[0] = object.getString("weather1");
			weatherDes[1] = object.getString("weather2");
			weatherDes[2] = object.getString("weather3");
			weatherDes[3] = object.getString("weather4");
			weatherDes[4] = object.getString("weather5");
			weatherDes[5] = object.getString("weather6");
			info.setWeatherDes(weatherDes);
			// Day images use the odd-numbered keys: slot i reads img(2i+1), so slot 0 reads img1
			// and slot 2 reads img5. Each value is substituted into baseUrl at %s.
			img_days[0] = String.format(baseUrl, object.getString("img1"));
			img_days[1] = String.format(baseUrl, object.getString("img3"));
			img_days[2] = String.format(baseUrl, object.getString("img5"));
			img_days[3] = String.format(baseUrl, object.getString("img7"));
			img_days[4] = String.format(baseUrl, object.getString("img9"));
			img_days[5] = String.format(baseUrl, object.getString("img11"));
			info.setImg_day(img_days);
			// Day titles follow the same odd-key rule: slot 3 reads img_title7.
			title_days[0] = object.getString("img_title1");
			title_days[1] = object.getString("img_title3");
			title_days[2] = object.getString("img_title5");
			title_days[3] = object.getString("img_title7");
			title_days[4] = object.getString("img_title9");
			title_days[5] = object.getString("img_title11");
			info.setTitle_day(title_days);
			// Night titles use the even-numbered keys, img_title(2i+2): slot 0 reads img_title2
			// and slot 5 reads img_title12.
			title_night[0] = object.getString("img_title2");
			title_night[1] = object.getString("img_title4");
			title_night[2] = object.getString("img_title6");
			title_night[3] = object.getString("img_title8");
			title_night[4] = object.getString("img_title10");
			title_night[5] = object.getString("img_title12");
			info.setTitle_night(title_night);
			windDes[0] = object.getString("wind1");
			windDes[1] = object.getString("wind2");
			windDes[2] = object.getString("wind3");
			windDes[3] = object.getString("wind4");
			windDes[4] = object.getString("wind5");
			windDes[5] = object.getString("wind6");
			info.setWindDes(windDes);
			windLevel[0] = object.getString("fl1");
			windLevel[1] = object.getString("fl2");
			windLevel[2] = object.getString("fl3");
			windLevel[3] = object.getString("fl4");
			windLevel[4] = object.getString("fl5");
			windLevel[5] = object.getString("fl6");
			// Set last, which is what lets getWeatherInfo treat a non-empty wind-level array as
			// proof that the whole parse succeeded.
			info.setWindLevel(windLevel);
		} catch (JSONException e) {
			// Parse errors are only printed, so the caller must inspect info to learn how much was
			// filled.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 根据日期取得星期几
	 * @param date
	 * @return
	 */
	public static String getWeekOfDate(Date date) {
		// Index 0 is Sunday, to match Calendar numbering after the subtraction below.
		String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		
		// DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to 6. A Wednesday
		// yields 4 - 1 = 3 and returns "星期三".
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;

		return weekDays[w];
	}
	
	/** 
     * 得到几天后的时间 
     * @param d 
     * @param day 
     * @return 
     */  
    public static Date getDateAfter(Date d,int day){  
        // The Calendar works on its own copy of the instant, so the Date passed in is not changed.
        Calendar now = Calendar.getInstance();  
        now.setTime(d);  
        // Adds day to the day of month and relies on the Calendar's lenient default to roll
        // overflow into the next month or year. January 30 plus 3 becomes February 2, and a
        // negative day moves backwards.
        now.set(Calendar.DATE,now.get(Calendar.DATE)+day);  
        String time = sdf.format(now.getTime());
        // Prints the new date in yyyy-MM-dd form to standard output before returning it.
        System.out.println(time);
        return now.getTime();  
    } 
    
    /**
     * Returns "白天" when the hour of curDate falls from 8 through 20 inclusive and "晚上" otherwise.
     * The device's 12/24-hour setting only changes what gets logged. For example, 20:59 has hour
     * 20 and is day, while 21:00 has hour 21 and is night.
     */
    public static String getDayOrNight(Context context,Date curDate){
    	String thisDate;
    	// Uses the shared two-digit hour formatter, so 7 a.m. gives "07" and parses to 7.
    	String hour = sdf_hour.format(curDate);
    	int cur_hour = Integer.valueOf(hour);
    	Log.i("Health","hour :" + cur_hour);
    	// Can be null when the user never chose a format; that case falls to the last branch,
    	// which applies the same 8–20 rule.
    	String strTimeFormat = Settings.System.getString(context.getContentResolver(),
				Settings.System.TIME_12_24);
		// 24小时制
		if (strTimeFormat != null && strTimeFormat.equals("24")) {
			Log.i("Debug", "24小时制");
			// The range is inclusive at both ends, so the whole of the 20 o'clock hour still
			// counts as day.
			if(cur_hour >= 8 && cur_hour <= 20)
				thisDate = "白天";
			else
				thisDate = "晚上";
		}
		// 12小时制
		else if (strTimeFormat != null) {
			String amPmValues;
			// This Calendar reflects the current clock, not curDate; it only decides whether "AM"
			// or "PM" is logged.
			Calendar cal = Calendar.getInstance();
			// 判断AM PM
			if (cal.get(Calendar.AM_PM) == Calendar.AM){
				amPmValues = "AM";
				if(cur_hour >= 8 && cur_hour <= 20)
					thisDate = "白天";
				else
					thisDate = "晚上";
			}
			else{
				amPmValues = "PM";
				if(cur_hour >= 8 && cur_hour <= 20)
					thisDate = "白天";
				else
					thisDate = "晚上";
			}
			Log.i("Debug", "12小时制现在是：" + amPmValues);
		} else {
			// With no 12/24 setting stored, the same hour rule decides the label.
			if(cur_hour >= 8 && cur_hour <= 20)
				thisDate = "白天";
			else
				thisDate = "晚上";
		}

		return thisDate;
    }
    
	/**
	 * 获取天气图标
	 * @param weatherDes 天气描述
	 * @param dayOrNight 当前时间：白天or晚上
	 * @return
	 */
	public static int getWeatherIconResId(String weatherDes,String dayOrNight){
		// Branches are tested top to bottom and the first match wins, so order matters. A day or
		// night label must be exactly "白天" or "晚上" from getDayOrNight, and both arguments must be
		// non-null. Heavy or moderate snow and heavy or storm rain win regardless of time of day.
		// "中雪" also returns the heavy-snow icon at index 9.
		if(weatherDes.contains("大雪") || weatherDes.contains("中雪"))
			return weather_icons[9];
		else if(weatherDes.contains("大雨") || weatherDes.contains("暴雨"))
			return weather_icons[8];
		else if((weatherDes.equals("多云") || weatherDes.equals("多云转晴")) && dayOrNight.equals("白天"))
			return weather_icons[0];
		else if((weatherDes.contains("雷") || weatherDes.contains("雷阵雨")))
			return weather_icons[19];
		else if(weatherDes.equals("晴") && dayOrNight.equals("白天"))
			return weather_icons[12];
		else if(weatherDes.equals("晴转多云") && dayOrNight.equals("白天"))
			return weather_icons[13];
		else if(weatherDes.equals("雾") && dayOrNight.equals("白天"))
			return weather_icons[20];
		else if(weatherDes.contains("小雪"))
			return weather_icons[11];
		else if(weatherDes.contains("小雨"))
			return weather_icons[10];
		else if(weatherDes.contains("多云") && dayOrNight.equals("晚上"))
			return weather_icons[1];
		else if(weatherDes.equals("晴") && dayOrNight.equals("晚上"))
			return weather_icons[3];
		else if(weatherDes.contains("少云") && dayOrNight.equals("晚上"))
			return weather_icons[2];
		else if(weatherDes.equals("雾") && dayOrNight.equals("晚上"))
			return weather_icons[7];
		else if(weatherDes.contains("雪") && dayOrNight.equals("晚上"))
			return weather_icons[6];
		else if((weatherDes.contains("阴") || weatherDes.contains("阴霾")) && dayOrNight.equals("晚上"))
			return weather_icons[4];
		else if(weatherDes.contains("雨") && dayOrNight.equals("晚上"))
			return weather_icons[5];
		else if(weatherDes.equals("阴"))
			return weather_icons[14];
		else if(weatherDes.contains("阴霾"))
			return weather_icons[15];
		else if(weatherDes.contains("雨") && weatherDes.contains("冰雹"))
			return weather_icons[17];
		else if(weatherDes.equals("雨夹雪"))
			return weather_icons[18];
		else if(weatherDes.equals("阵雨"))
			return weather_icons[16];
		else
			return weather_icons[13];
	}
	
	/**
	 * 处理url中的特殊字符
	 * @param url
	 * @return
	 */
	private static String convertUrl(String url){
		url.replace("?", "%3F");
		url.replace("&", "%26");
		url.replace("=", "%3D");
		url.split("\\+");
		return url;
	}
	
	/**
	 * 将字符串中~后面添加换行符号
	 * @param temp
	 * @return
	 */
	public static String convertTemp(String temp){
		// Puts "~" on its own line between the two values, so "20℃~12℃" becomes "20℃", "~" and
		// "12℃" on three lines.
		String result = temp.replace("~", "\n~\n");
		return result;
	}
	
	/**
	 * 获取天气数据
	 * @param cityName
	 * @param info
	 * @return
	 */
	public static int getWeatherInfoByJK(String cityName,WeatherInfo info){
		// Base endpoint; the query string is appended to it below in the order functionId then
		// action.
		String url = "http://json.weather-api.example/HealthTalks2/services/App.ashx?";
		StringBuilder sb = new StringBuilder();
		JSONObject body = new JSONObject();
		int ret = -1;
		try {
			// Every field except CityName is sent as an empty string; only the city name varies
			// between calls.
			body.put("Version", "");
			body.put("ClientType", "");
			body.put("ClientGuid", "");
			body.put("UserId", "");
			body.put("CityName", cityName);
			sb.append(url);
			sb.append("functionId=TQYB_getWeather");
			// The single-argument URLEncoder.encode uses the platform default charset, so
			// non-ASCII city names are percent-encoded in that charset.
			sb.append("&action="+URLEncoder.encode(body.toString()));
			HttpGet httpGet = new HttpGet(convertUrl(sb.toString()));
			// Each call builds a new client and sets a 5-second connect timeout on it; no socket
			// read timeout is set.
			HttpClient httpClient = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
					5 * 1000);// 连接超时 5s
			HttpResponse httpResp = httpClient.execute(httpGet);
			// Any status other than 200 leaves ret at -1, the same value used when an exception is
			// thrown.
			if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The reply is decoded as UTF-8 no matter what charset the response declares.
				String retResult = EntityUtils.toString(
						httpResp.getEntity(), "UTF-8");
				// An empty body is not parsed, so info keeps whatever it held before.
				if(!retResult.equals(""))
					parseJsonStr(retResult, info);
				// Success is judged by a non-empty city on info. Because parseJsonStr sets the
				// city before the nested sections, a reply whose later sections fail to parse
				// still returns 200.
				if(info.getCity() != null && !info.getCity().equals(""))
					ret = HttpStatus.SC_OK;
				else
					ret = 0;
				// The raw reply is logged only on a 200 response, after parsing.
				Log.i("Result", retResult);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	/**
	 * 将字符串转换为json格式
	 * @param jsonStr
	 * @param info
	 */
	public static void parseJsonStr(String jsonStr,WeatherInfo info){
		// Four six-slot arrays cover the forecast days and an eight-slot array holds the message
		// texts; each array is filled in full before its setter runs.
		String[] temps =new String[6];
		String[] weatherDes =new String[6];
		String[] windDes =new String[6];
		String[] windLevel =new String[6];
		String[] careMsgs = new String[8];
		try {
			JSONObject json = new JSONObject(jsonStr);
			// Code, Msg, city, date and week are read as top-level string fields and set on info
			// in that order, before any nested object is touched.
			String code = json.getString("Code");
			String msg = json.getString("Msg");
			String city = json.getString("city");
			String date = json.getString("date");
			String week = json.getString("week");
			info.setCode(code);
			info.setMsg(msg);
			info.setCity(city);
			info.setDate(date);
			info.setWeek(week);
			
			// Each forecast section is its own nested object keyed with a numeric suffix 1–6; a
			// missing object or key throws and stops the parse at that point.
			JSONObject object_temp = json.getJSONObject("temp");
			temps[0] = object_temp.getString("temp1");
			temps[1] = object_temp.getString("temp2");
			temps[2] = object_temp.getString("temp3");
			temps[3] = object_temp.getString("temp4");
			temps[4] = object_temp.getString("temp5");
			temps[5] = object_temp.getString("temp6");
			info.setTemps(temps);
			
			JSONObject object_weatherDes = json.getJSONObject("weather");
			weatherDes[0] = object_weatherDes.getString("weather1");
			weatherDes[1] = object_weatherDes.getString("weather2");
			weatherDes[2] = object_weatherDes.getString("weather3");
			weatherDes[3] = object_weatherDes.getString("weather4");
			weatherDes[4] = object_weatherDes.getString("weather5");
			weatherDes[5] = object_weatherDes.getString("weather6");
			info.setWeatherDes(weatherDes);
			
			JSONObject object_windDes = json.getJSONObject("wind");
			windDes[0] = object_windDes.getString("wind1");
			windDes[1] = object_windDes.getString("wind2");
			windDes[2] = object_windDes.getString("wind3");
			windDes[3] = object_windDes.getString("wind4");
			windDes[4] = object_windDes.getString("wind5");
			windDes[5] = object_windDes.getString("wind6");
			info.setWindDes(windDes);
			
			// Wind levels come from "windspeed1" to "windspeed6" inside "windspeed", unlike the
			// "fl" keys that parseWheater reads.
			JSONObject object_windLevel = json.getJSONObject("windspeed");
			windLevel[0] = object_windLevel.getString("windspeed1");
			windLevel[1] = object_windLevel.getString("windspeed2");
			windLevel[2] = object_windLevel.getString("windspeed3");
			windLevel[3] = object_windLevel.getString("windspeed4");
			windLevel[4] = object_windLevel.getString("windspeed5");
			windLevel[5] = object_windLevel.getString("windspeed6");
			info.setWindLevel(windLevel);
			
			// Eight message texts are read under fixed suffixes in this order, and setMessage
			// receives them in the same order; changing the order changes which slot holds which
			// text.
			JSONObject object_careMsgs = json.getJSONObject("message");
			careMsgs[0] = object_careMsgs.getString("message_cy");
			careMsgs[1] = object_careMsgs.getString("message_ux");
			careMsgs[2] = object_careMsgs.getString("message_xc");
			careMsgs[3] = object_careMsgs.getString("message_tr");
			careMsgs[4] = object_careMsgs.getString("message_co");
			careMsgs[5] = object_careMsgs.getString("message_cl");
			careMsgs[6] = object_careMsgs.getString("message_ls");
			careMsgs[7] = object_careMsgs.getString("message_ag");
			info.setMessage(careMsgs);
		} catch (JSONException e) {
			// As in parseWheater, errors are only printed, and every setter that ran before the
			// failing key stays applied to info.
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化城市列表
	 * @param cityDbService
	 */
	public static void initCity(CityDbService cityDbService){
		//北上广
		cityDbService.addItem("北京", "101010100");
		// Passes each city name and its id string to addItem in a fixed order. The ids have the
		// same form getWeatherInfo formats into its URL; for example, 泉州 is stored with 101230501,
		// the id noted there. Names are passed exactly as written, including the trailing space on
		// two of them. Whether a second run adds duplicate rows depends on addItem.
		cityDbService.addItem("上海", "101020100");
		cityDbService.addItem("天津", "101030100");
		cityDbService.addItem("重庆", "101040100");
		//特别行政区
		cityDbService.addItem("香港", "101320101");
		cityDbService.addItem("澳门", "101330101");
		//东三省
		cityDbService.addItem("哈尔滨", "101050101");
		cityDbService.addItem("齐齐哈尔", "101050201");
		cityDbService.addItem("牡丹江", "101050301");
		cityDbService.addItem("大庆", "101050901");
		cityDbService.addItem("伊春", "101050801");
		cityDbService.addItem("双鸭山 ", "101051301");
		cityDbService.addItem("鹤岗", "101051201");
		cityDbService.addItem("鸡西", "101051101");
		cityDbService.addItem("佳木斯", "101050401");
		cityDbService.addItem("七台河", "101051002");
		cityDbService.addItem("黑河", "101050601");
		cityDbService.addItem("绥化", "101050501");
		cityDbService.addItem("大兴安岭", "101050701");
		cityDbService.addItem("长春", "101060101");
		cityDbService.addItem("延吉", "101060301");
		cityDbService.addItem("吉林", "101060201");
		cityDbService.addItem("白山", "101060901");
		cityDbService.addItem("白城", "101060601");
		cityDbService.addItem("四平", "101060401");
		cityDbService.addItem("松原", "101060801");
		cityDbService.addItem("辽源", "101060701");
		cityDbService.addItem("大安", "101060603");
		cityDbService.addItem("通化", "101060501");
		cityDbService.addItem("沈阳", "101070101");
		cityDbService.addItem("大连", "101070201");
		cityDbService.addItem("葫芦岛", "101071401");
		cityDbService.addItem("盘锦", "101071301");
		cityDbService.addItem("本溪", "101070501");
		cityDbService.addItem("抚顺", "101070401");
		cityDbService.addItem("铁岭", "101071101");
		cityDbService.addItem("辽阳", "101071001");
		cityDbService.addItem("营口", "101070801");
		cityDbService.addItem("阜新", "101070901");
		cityDbService.addItem("朝阳", "101071201");
		cityDbService.addItem("锦州", "101070701");
		cityDbService.addItem("丹东", "101070601");
		cityDbService.addItem("鞍山", "101070301");
		//西北
		cityDbService.addItem("呼和浩特", "101080101");
		cityDbService.addItem("呼伦贝尔", "101081000");
		cityDbService.addItem("锡林浩特", "101080901");
		cityDbService.addItem("包头", "101080201");
		cityDbService.addItem("赤峰", "101080601");
		cityDbService.addItem("海拉尔", "101081001");
		cityDbService.addItem("乌海", "101080301");
		cityDbService.addItem("鄂尔多斯", "101080701");
		cityDbService.addItem("通辽", "101080501");
		cityDbService.addItem("石家庄", "101090101");
		cityDbService.addItem("唐山", "101090501");
		cityDbService.addItem("张家口", "101090301");
		cityDbService.addItem("廊坊", "101090601");
		cityDbService.addItem("邢台", "101090901");
		cityDbService.addItem("邯郸", "101091001");
		cityDbService.addItem("沧州", "101090701");
		cityDbService.addItem("衡水", "101090801");
		cityDbService.addItem("承德", "101090402");
		cityDbService.addItem("保定", "101090201");
		cityDbService.addItem("秦皇岛", "101091101");
		cityDbService.addItem("郑州", "101180101");
		cityDbService.addItem("开封", "101180801");
		cityDbService.addItem("洛阳", "101180901");
		cityDbService.addItem("平顶山", "101180501");
		cityDbService.addItem("焦作", "101181101");
		cityDbService.addItem("鹤壁", "101181201");
		cityDbService.addItem("新乡", "101180301");
		cityDbService.addItem("安阳", "101180201");
		cityDbService.addItem("濮阳", "101181301");
		cityDbService.addItem("许昌", "101180401");
		cityDbService.addItem("漯河", "101181501");
		cityDbService.addItem("三门峡", "101181701");
		cityDbService.addItem("南阳", "101180701");
		cityDbService.addItem("商丘", "101181001");
		cityDbService.addItem("信阳", "101180601");
		cityDbService.addItem("周口", "101181401");
		cityDbService.addItem("驻马店", "101181601");
		cityDbService.addItem("济南", "101120101");
		cityDbService.addItem("青岛", "101120201");
		cityDbService.addItem("淄博", "101120301");
		cityDbService.addItem("威海", "101121301");
		cityDbService.addItem("曲阜", "101120710");
		cityDbService.addItem("临沂", "101120901");
		cityDbService.addItem("烟台", "101120501");
		cityDbService.addItem("枣庄", "101121401");
		cityDbService.addItem("聊城", "101121701");
		cityDbService.addItem("济宁", "101120701");
		cityDbService.addItem("菏泽", "101121001");
		cityDbService.addItem("泰安", "101120801");
		cityDbService.addItem("日照", "101121501");
		cityDbService.addItem("东营", "101121201");
		cityDbService.addItem("德州", "101120401");
		cityDbService.addItem("滨州", "101121101");
		cityDbService.addItem("莱芜", "101121601");
		cityDbService.addItem("潍坊", "101120601");
		cityDbService.addItem("太原", "101100101");
		cityDbService.addItem("阳泉", "101100301");
		cityDbService.addItem("晋城", "101100601");
		cityDbService.addItem("晋中", "101100401");
		cityDbService.addItem("临汾", "101100701");
		cityDbService.addItem("运城", "101100801");
		cityDbService.addItem("长治", "101100501");
		cityDbService.addItem("朔州", "101100901");
		cityDbService.addItem("忻州", "101101001");
		cityDbService.addItem("大同", "101100201");
		cityDbService.addItem("吕梁", "101101100");
		//华东
		cityDbService.addItem("南京", "101190101");
		cityDbService.addItem("苏州", "101190401");
		cityDbService.addItem("昆山", "101190404");
		cityDbService.addItem("南通", "101190501");
		cityDbService.addItem("太仓", "101190408");
		cityDbService.addItem("吴县", "101190406");
		cityDbService.addItem("徐州", "101190801");
		cityDbService.addItem("宜兴", "101190203");
		cityDbService.addItem("镇江", "101190301");
		cityDbService.addItem("淮安", "101190901");
		cityDbService.addItem("常熟", "101190402");
		cityDbService.addItem("盐城", "101190701");
		cityDbService.addItem("泰州", "101191201");
		cityDbService.addItem("无锡", "101190201");
		cityDbService.addItem("连云港", "101191001");
		cityDbService.addItem("扬州", "101190601");
		cityDbService.addItem("常州", "101191101");
		cityDbService.addItem("宿迁", "101191301");
		cityDbService.addItem("合肥", "101220101");
		cityDbService.addItem("巢湖", "101221601");
		cityDbService.addItem("蚌埠", "101220201");
		cityDbService.addItem("安庆", "101220601");
		cityDbService.addItem("六安", "101221501");
		cityDbService.addItem("滁州", "101221101");
		cityDbService.addItem("马鞍山", "101220501");
		cityDbService.addItem("阜阳", "101220801");
		cityDbService.addItem("宣城", "101221401");
		cityDbService.addItem("铜陵", "101221301");
		cityDbService.addItem("淮北", "101221201");
		cityDbService.addItem("芜湖", "101220301");
		cityDbService.addItem("亳州 ", "101220901");
		cityDbService.addItem("宿州", "101220701");
		cityDbService.addItem("淮南", "101220401");
		cityDbService.addItem("池州", "101221701");
		cityDbService.addItem("西安", "101110101");
		cityDbService.addItem("韩城", "101110510");
		cityDbService.addItem("安康", "101110701");
		cityDbService.addItem("汉中", "101110801");
		cityDbService.addItem("宝鸡", "101110901");
		cityDbService.addItem("咸阳", "101110200");
		cityDbService.addItem("榆林", "101110401");
		cityDbService.addItem("渭南", "101110501");
		cityDbService.addItem("商洛", "101110601");
		cityDbService.addItem("铜川", "101111001");
		cityDbService.addItem("延安", "101110300");
		cityDbService.addItem("银川", "101170101");
		cityDbService.addItem("固原", "101170401");
		cityDbService.addItem("中卫", "101170501");
		cityDbService.addItem("石嘴山", "101170201");
		cityDbService.addItem("吴忠", "101170301");
		cityDbService.addItem("兰州", "101160101");
		cityDbService.addItem("白银", "101161301");
		cityDbService.addItem("庆阳", "101160401");
		cityDbService.addItem("酒泉", "101160801");
		cityDbService.addItem("天水", "101160901");
		cityDbService.addItem("武威", "101160501");
		cityDbService.addItem("张掖", "101160701");
		cityDbService.addItem("甘南", "101050204");
		cityDbService.addItem("临夏", "101161101");
		cityDbService.addItem("平凉", "101160301");
		cityDbService.addItem("定西", "101160201");
		cityDbService.addItem("金昌", "101160601");
		cityDbService.addItem("西宁", "101150101");
		cityDbService.addItem("海北", "101150801");
		cityDbService.addItem("海西", "101150701");
		cityDbService.addItem("黄南", "101150301");
		cityDbService.addItem("果洛", "101150501");
		cityDbService.addItem("玉树", "101150601");
		cityDbService.addItem("海东", "101150201");
		cityDbService.addItem("海南", "101150401");
		cityDbService.addItem("武汉", "101200101");
		cityDbService.addItem("宜昌", "101200901");
		cityDbService.addItem("黄冈", "101200501");
		cityDbService.addItem("恩施", "101201001");
		cityDbService.addItem("荆州", "101200801");
		cityDbService.addItem("神农架", "101201201");
		cityDbService.addItem("十堰", "101201101");
		cityDbService.addItem("咸宁", "101200701");
		cityDbService.addItem("襄阳", "101200202");
		cityDbService.addItem("孝感", "101200401");
		cityDbService.addItem("随州", "101201301");
		cityDbService.addItem("黄石", "101200601");
		cityDbService.addItem("荆门", "101201401");
		cityDbService.addItem("鄂州", "101200301");
		cityDbService.addItem("长沙", "101250101");
		cityDbService.addItem("邵阳", "101250901");
		cityDbService.addItem("常德", "101250601");
		cityDbService.addItem("郴州", "101250501");
		cityDbService.addItem("吉首", "101251501");
		cityDbService.addItem("株洲", "101250301");
		cityDbService.addItem("娄底", "101250801");
		cityDbService.addItem("湘潭", "101250201");
		cityDbService.addItem("益阳", "101250700");
		cityDbService.addItem("永州", "101251401");
		cityDbService.addItem("岳阳", "101251001");
		cityDbService.addItem("衡阳", "101250401");
		cityDbService.addItem("怀化", "101251201");
		cityDbService.addItem("韶山", "101250202");
		cityDbService.addItem("张家界", "101251101");
		cityDbService.addItem("杭州", "101210101");
		cityDbService.addItem("湖州", "101210201");
		cityDbService.addItem("金华", "101210901");
		cityDbService.addItem("宁波", "101210401");
		cityDbService.addItem("丽水", "101210801");
		cityDbService.addItem("绍兴", "101210501");
		cityDbService.addItem("衢州", "101211001");
		cityDbService.addItem("嘉兴", "101210301");
		cityDbService.addItem("台州", "101210601");
		cityDbService.addItem("舟山", "101211101");
		cityDbService.addItem("温州", "101210701");
		cityDbService.addItem("南昌", "101240101");
		cityDbService.addItem("萍乡", "101240901");
		cityDbService.addItem("九江", "101240201");
		cityDbService.addItem("上饶", "101240301");
		cityDbService.addItem("抚州", "101240401");
		cityDbService.addItem("吉安", "101240601");
		cityDbService.addItem("鹰潭", "101241101");
		cityDbService.addItem("宜春", "101240501");
		cityDbService.addItem("新余", "101241001");
		cityDbService.addItem("景德镇", "101240801");
		cityDbService.addItem("赣州", "101240701");
		cityDbService.addItem("福州", "101230101");
		cityDbService.addItem("厦门", "101230201");
		cityDbService.addItem("龙岩", "101230701");
		cityDbService.addItem("南平", "101230901");
		cityDbService.addItem("宁德", "101230301");
		cityDbService.addItem("莆田", "101230401");
		cityDbService.addItem("泉州", "101230501");
		cityDbService.addItem("三明", "101230801");
		cityDbService.addItem("漳州", "101230601");
		//西南
		cityDbService.addItem("贵阳", "101260101");
		cityDbService.addItem("安顺", "101260301");
		cityDbService.addItem("赤水", "101260208");
		cityDbService.addItem("遵义", "101260201");
		cityDbService.addItem("铜仁", "101260601");
		cityDbService.addItem("六盘水", "101260801");
		cityDbService.addItem("毕节", "101260701");
		cityDbService.addItem("凯里", "101260501");
		cityDbService.addItem("都匀", "101260401");
		cityDbService.addItem("成都", "101270101");
		cityDbService.addItem("泸州", "101271001");
		cityDbService.addItem("内江", "101271201");
		cityDbService.addItem("凉山", "101271601");
		cityDbService.addItem("阿坝", "101271901");
		cityDbService.addItem("巴中", "101270901");
		cityDbService.addItem("广元", "101272101");
		cityDbService.addItem("乐山", "101271401");
		cityDbService.addItem("绵阳", "101270401");
		cityDbService.addItem("德阳", "101272001");
		cityDbService.addItem("攀枝花", "101270201");
		cityDbService.addItem("雅安", "101271701");
		cityDbService.addItem("宜宾", "101271101");
		cityDbService.addItem("自贡", "101270301");
		cityDbService.addItem("达州", "101270601");
		cityDbService.addItem("资阳", "101271301");
		cityDbService.addItem("广安", "101270801");
		cityDbService.addItem("遂宁", "101270701");
		cityDbService.addItem("眉山", "101271501");
		cityDbService.addItem("南充", "101270501");
		//华南
		cityDbService.addItem("广州", "101280101");
		cityDbService.addItem("深圳", "101280601");
		cityDbService.addItem("潮州", "101281501");
		cityDbService.addItem("韶关", "101280201");
		cityDbService.addItem("湛江", "101281001");
		cityDbService.addItem("惠州", "101280301");
		cityDbService.addItem("清远", "101281301");
		cityDbService.addItem("东莞", "101281601");
		cityDbService.addItem("江门", "101281101");
		cityDbService.addItem("茂名", "101282001");
		cityDbService.addItem("肇庆", "101280901");
		cityDbService.addItem("汕尾", "101282101");
		cityDbService.addItem("河源", "101281201");
		cityDbService.addItem("揭阳", "101281901");
		cityDbService.addItem("梅州", "101280401");
		cityDbService.addItem("中山", "101281701");
		cityDbService.addItem("德庆", "101280905");
		cityDbService.addItem("阳江", "101281801");
		cityDbService.addItem("云浮", "101281401");
		cityDbService.addItem("珠海", "101280701");
		cityDbService.addItem("汕头", "101280501");
		cityDbService.addItem("佛山", "101280800");
		cityDbService.addItem("南宁", "101300101");
		cityDbService.addItem("桂林", "101300501");
		cityDbService.addItem("阳朔", "101300510");
		cityDbService.addItem("柳州", "101300301");
		cityDbService.addItem("梧州", "101300601");
		cityDbService.addItem("玉林", "101300901");
		cityDbService.addItem("桂平", "101300802");
		cityDbService.addItem("贺州", "101300701");
		cityDbService.addItem("钦州", "101301101");
		cityDbService.addItem("贵港", "101300801");
		cityDbService.addItem("防城港", "101301401");
		cityDbService.addItem("百色", "101301001");
		cityDbService.addItem("北海", "101301301");
		cityDbService.addItem("河池", "101301201");
		cityDbService.addItem("来宾", "101300401");
		cityDbService.addItem("崇左", "101300201");
		cityDbService.addItem("昆明", "101290101");
		cityDbService.addItem("保山", "101290501");
		cityDbService.addItem("楚雄", "101290801");
		cityDbService.addItem("德宏", "101291501");
		cityDbService.addItem("红河", "101290301");
		cityDbService.addItem("临沧", "101291101");
		cityDbService.addItem("怒江", "101291201");
		cityDbService.addItem("曲靖", "101290401");
		cityDbService.addItem("文山", "101290601");
		cityDbService.addItem("玉溪", "101290701");
		cityDbService.addItem("昭通", "101291001");
		cityDbService.addItem("丽江", "101291401");
		cityDbService.addItem("大理", "101290201");
		cityDbService.addItem("海口", "101310101");
		cityDbService.addItem("三亚", "101310201");
		cityDbService.addItem("儋州", "101310205");
		cityDbService.addItem("琼山", "101310102");
		cityDbService.addItem("通什", "101310223");
		cityDbService.addItem("文昌", "101310212");
		//西北
		cityDbService.addItem("乌鲁木齐", "101130101");
		cityDbService.addItem("阿勒泰", "101131401");
		cityDbService.addItem("阿克苏", "101130801");
		cityDbService.addItem("昌吉", "101130401");
		cityDbService.addItem("哈密", "101131201");
		cityDbService.addItem("和田", "101131301");
		cityDbService.addItem("喀什", "101130901");
		cityDbService.addItem("克拉玛依", "101130201");
		cityDbService.addItem("石河子", "101130301");
		cityDbService.addItem("塔城", "101131101");
		cityDbService.addItem("库尔勒", "101130601");
		cityDbService.addItem("吐鲁番", "101130501");
		cityDbService.addItem("伊宁", "101131001");
		cityDbService.addItem("拉萨", "101140101");
		cityDbService.addItem("阿里", "101140701");
		cityDbService.addItem("昌都", "101140501");
		cityDbService.addItem("那曲", "101140601");
		cityDbService.addItem("日喀则", "101140201");
		cityDbService.addItem("山南", "101140301");
		cityDbService.addItem("林芝", "101140401");
		//港澳台
		cityDbService.addItem("台北", "101340102");
		cityDbService.addItem("高雄", "101340201");
	}
}
