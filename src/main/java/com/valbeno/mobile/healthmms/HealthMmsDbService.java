/*
 * Wraps the favourites database helper with four operations on the news table: insert, delete by
 * id, list all, and an existence check. Every value is bound through placeholders.
 */
package com.valbeno.mobile.healthmms;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HealthMmsDbService {    
	private SQLiteOpenHelper helper;    
	
    public HealthMmsDbService(Context context) {
    	helper = new HealthMmsDatabaseHelper(context);
	}
    public void close() {       
           helper.close();
        }
    /**
     * Each write opens the database, runs one statement and closes it again. The Boolean result is
     * always true, because a failing statement surfaces as an exception from execSQL.
     */
    public Boolean add(String newsid, String newstitle, String newsurl){
    	SQLiteDatabase db = helper.getWritableDatabase();
    	db.execSQL("insert into news (newsid,newstitle, newsurl) values(?,?,?);", new Object[]{newsid, newstitle, newsurl});
    	db.close();
    	return true;
    }
    public Boolean delete(String newsid){
    	SQLiteDatabase db = helper.getWritableDatabase();
    	db.execSQL("delete from news where newsid=?;",new Object[]{newsid});
    	db.close();
    	return true;
    }
    /**
     * Returns an open cursor over the columns _id, newsid, newstitle and newsurl, in that order;
     * the caller must close it.
     */
    public Cursor getAll(){
    	SQLiteDatabase db = helper.getReadableDatabase();
    	Cursor cursor = db.rawQuery("select * from news", null);
    	return cursor;
    }
    public Boolean checkNewsId(String newsid){
    	SQLiteDatabase db = helper.getReadableDatabase();
    	Cursor cursor = db.rawQuery("select newsid from news where newsid = ?;",new String[]{newsid});
    	int count = cursor.getCount();
    	cursor.close();
    	if(count>0)
    		return true;
    	else
    		return false;
    }
     
}
