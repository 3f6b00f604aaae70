/*
 * Stores self-test records in the health_self_test table through HealthSelfTestDatabaseHelper. The
 * add and delete methods each open a writable database, run one statement, close it and always
 * return true. getAll returns an open cursor that the caller must close. checkTestId reports
 * whether any row has the given testId.
 */
package com.valbeno.mobile.jkzc;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class JkzcDbService
{
	private SQLiteOpenHelper helper;

	public JkzcDbService(Context context)
	{
		this.helper = new HealthSelfTestDatabaseHelper(context);

	}

	public Boolean add(String testId, String testDesc, String testResult,
			String testTime)
	{
		SQLiteDatabase db = helper.getWritableDatabase();

		// Values are bound to the ? placeholders rather than concatenated into the SQL, so quotes
		// in the text cannot break the statement.
		db.execSQL("insert into health_self_test (testId,testDesc, testResult,testTime) values(?,?,?,?);",
				new Object[] { testId,testDesc, testResult,testTime });
		db.close();

		return true;
	}

	public Boolean delete(String testId)
	{
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("delete from health_self_test where testId=?;",
				new Object[] { testId });
		db.close();

		return true;
	}

	public Cursor getAll()
	{
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from health_self_test", null);
		return cursor;
	}
	
	public Boolean checkTestId(String testId)
	{
		SQLiteDatabase db = helper.getReadableDatabase();
		
		Cursor cursor = db.rawQuery("select testId from health_self_test where testId = ?;",
				new String[]{testId});
		// Counts every matching row, so a testId stored twice still gives true.
		int count = cursor.getCount();
		cursor.close();
		if (count > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
		
	}
}
