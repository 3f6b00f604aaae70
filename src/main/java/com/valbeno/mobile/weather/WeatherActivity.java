/*
 * Reads the current forecast once in onCreate and fills three text views; item guards the parallel
 * arrays so a shorter one leaves a blank column.
 */
package com.valbeno.mobile.weather;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.valbeno.mobile.HCWeatherMngr;
import com.valbeno.mobile.R;

import java.util.Date;

/**
 * The forecast that HCWeatherMngr holds: the city and the day it was made, then a line per day
 * with its weather, temperatures and wind, then the advice messages.
 */
public class WeatherActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_activity);
		TextView title = (TextView) findViewById(R.id.weather_title);
		TextView forecast = (TextView) findViewById(R.id.weather_forecast);
		TextView advice = (TextView) findViewById(R.id.weather_advice);

		WeatherInfo info = HCWeatherMngr.getSigleton().getCurrentWeather();
		// With no forecast only the title gets a message; the other two views are left untouched.
		if (info == null) {
			title.setText(R.string.weather_no_data);
			return;
		}
		title.setText(info.getCity() + "  " + info.getDate() + " " + info.getWeek());
		StringBuilder days = new StringBuilder();
		// Stops at the first null temperature, so only the leading filled days are listed; an
		// empty array lists none.
		for (int i = 0; i < info.getTemps().length && info.getTemps()[i] != null; i++) {
			// Day 0 is labelled with the today string, day i with what Utils gives for the date i
			// days after now.
			days.append(i == 0 ? getString(R.string.weather_today) : Utils.getWeekOfDate(Utils.getDateAfter(new Date(), i)))
					.append("  ").append(item(info.getWeatherDes(), i))
					.append("  ").append(info.getTemps()[i])
					.append("  ").append(item(info.getWindDes(), i)).append('\n');
		}
		forecast.setText(days.toString().trim());
		StringBuilder messages = new StringBuilder();
		for (String message : info.getMessage()) {
			if (message != null && message.length() > 0) {
				messages.append(message).append('\n');
			}
		}
		advice.setText(messages.toString().trim());
	}

	/**
	 * Example: with windDes of length 2, item(windDes, 3) gives "", so that day still prints.
	 */
	private static String item(String[] values, int index) {
		return index < values.length && values[index] != null ? values[index] : "";
	}
}
