/*
 * Opens city.db through SQLiteOpenHelper, which runs onCreate to make the city table on first use;
 * addItem then writes one name and code per call.
 */
package com.valbeno.mobile.weather;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The weather service's city codes, kept in the local database "city.db".
 */
public class CityDbService extends SQLiteOpenHelper {
	public CityDbService(Context context) {
		super(context, "city.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE city (name TEXT PRIMARY KEY, code TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addItem(String name, String code) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("code", code);
		// name is the primary key, so adding a name already stored replaces its code instead of
		// failing.
		getWritableDatabase().insertWithOnConflict("city", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
