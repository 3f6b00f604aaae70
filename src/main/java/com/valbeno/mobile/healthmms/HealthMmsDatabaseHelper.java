/*
 * Creates and versions the local SQLite database that holds a single news table of saved article
 * id, title and URL rows, keyed by an autoincrement _id.
 */
package com.valbeno.mobile.healthmms;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HealthMmsDatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "healthmms_favorate";
	private static final int VERSION = 1;

	public HealthMmsDatabaseHelper(Context context) {
		//CursorFactory设置为null,使用默认值
		 super(context, DB_NAME, null, VERSION);
	}

	public HealthMmsDatabaseHelper(Context context, String name) {
		super(context, name, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table news (_id Integer primary key autoincrement,newsid varchar(30),newstitle text,newsurl text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the news table and recreates it empty, so every stored row is
		// discarded.
		db.execSQL("drop table news");
		onCreate(db);
	}

}
