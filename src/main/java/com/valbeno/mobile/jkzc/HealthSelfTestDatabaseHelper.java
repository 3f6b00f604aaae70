/*
 * Defines and opens the local SQLite database of health self-test records, a single
 * health_self_test table keyed by testId. The database is named jkzc_favorate unless the caller
 * passes another name.
 */
package com.valbeno.mobile.jkzc;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HealthSelfTestDatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "jkzc_favorate";
	private static final int VERSION = 1;
	public HealthSelfTestDatabaseHelper(Context context) {
		 super (context, DB_NAME, null, VERSION);
	}
	public HealthSelfTestDatabaseHelper(Context context,String db_name) {
		 super (context,db_name, null, VERSION);
	}
	
	@Override 
	public void onCreate(SQLiteDatabase db) {  
	    db.execSQL("create table health_self_test (testId Integer primary key ,testDesc varchar(255),testResult text,testTime text)");
	
	}

	@Override 
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    // Upgrading drops the table with all stored rows and rebuilds it empty through onCreate.
	    db.execSQL("drop table health_self_test");
	    onCreate(db);
	}

}
