/*
 * Wraps a local SQLite database with two tables: favourites, and a cache list that adds a zan
 * status and count to the same talk columns. Construct it with a Context and call open before any
 * insert, query, update or delete, since those use the db field that open assigns. Call close when
 * done. Query methods return cursors already moved to the first row, and the caller must close
 * them.
 */
package com.valbeno.mobile.dto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ValbenoDbAdapter {

	/**
	 * Favourite and cache column constants hold identical strings, so either set names the same
	 * columns in both tables.
	 */
	public static final String HL_FAVORITE_ROWID="_id";
    public static final String HL_FAVORITE_ID="talks_id";
    public static final String HL_FAVORITE_PIC="pic_url";
    public static final String HL_FAVORITE_TITLE="talks_title";
    public static final String HL_FAVORITE_INFO="talks_info";
    public static final String HL_FAVORITE_FILE_URL="audio_file_url";
    public static final String HL_FAVORITE_FILE_DURATION="audio_file_duration";
    
    public static final String HL_CACHE_ROWID="_id";
    public static final String HL_CACHE_ID="talks_id";
    public static final String HL_CACHE_PIC="pic_url";
    public static final String HL_CACHE_TITLE="talks_title";
    public static final String HL_CACHE_INFO="talks_info";
    public static final String HL_CACHE_FILE_URL="audio_file_url";
    public static final String HL_CACHE_FILE_DURATION="audio_file_duration";
    public static final String HL_CACHE_ZAN_STATUS="zan_status";
    public static final String HL_CACHE_ZAN_NUM="zan_num";
    
    private static final String TAG = "HCDBAdapter";

    private DatabaseHelper DBHelper;
    /**
     * Null until open runs.
     */
    private SQLiteDatabase db;
    
    private final Context context;

    private static final String DATABASE_NAME = "valbeno.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on databases that already exist.
     */
    private static final int DATABASE_VERSION = 1;
    
    private final static String DATABASE_TABLE_HL_FAVORITE = "t_hl_favorite";
    private static final String DATABASE_CREATE_HL_FAVORITE =
        "create table t_hl_favorite (_id integer primary key autoincrement, "
        + "talks_id integer, pic_url text, talks_title text, talks_info text, audio_file_url text,audio_file_duration text);";
    
    private final static String DATABASE_TABLE_HL_CACHE = "t_hl_cache";
    private static final String DATABASE_CREATE_HL_CACHE =
        "create table t_hl_cache (_id integer primary key autoincrement, "
        + "talks_id integer, pic_url text, talks_title text, talks_info text, audio_file_url text,audio_file_duration text,zan_status integer,zan_num integer);";

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs once, when the database file is first created, and makes both tables.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        	db.execSQL(DATABASE_CREATE_HL_FAVORITE);
            db.execSQL(DATABASE_CREATE_HL_CACHE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS titles");
            onCreate(db);
        }        
    }    
    
    public ValbenoDbAdapter(Context ctx) 
    {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }
    
    public SQLiteDatabase get_sqlite_db()
    {
    	// Null if open has not been called.
    	return db;
    }
    //---opens the database---
    public ValbenoDbAdapter open() throws SQLException 
    {
        // Creates the file and tables on first use; throws SQLException if the database cannot be
        // opened.
        db = DBHelper.getWritableDatabase();
        return this;
    }

    //---closes the database---    
    public void close() 
    {
        // Closes the helper's database while db still refers to it, so open must be called again
        // before any further use.
        DBHelper.close();
    }
    
    //---insert a title into t_hl_favorite---
    public long insertTitle(int in_talks_id, String in_img_url, String in_title, String in_info, String in_file_url,String in_file_duration) 
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(HL_FAVORITE_ID, in_talks_id);
        initialValues.put(HL_FAVORITE_PIC, in_img_url);
        initialValues.put(HL_FAVORITE_TITLE, in_title);
        initialValues.put(HL_FAVORITE_INFO, in_info);
        initialValues.put(HL_FAVORITE_FILE_URL, in_file_url);
        initialValues.put(HL_FAVORITE_FILE_DURATION, in_file_duration);
        // Returns the new row id, or -1 if the insert failed.
        return db.insert(DATABASE_TABLE_HL_FAVORITE, null, initialValues);
    }
    
    //---insert a title into t_hl_cache---
    public long insertTitleHlCache(int in_talks_id, String in_img_url, String in_title, String in_info, String in_file_url,String in_file_duration,int in_zan_status,int in_zan_num) 
    {
        ContentValues initialValues = new ContentValues();
        // The HL_FAVORITE_* keys used here equal the HL_CACHE_* column names, so the values land
        // in t_hl_cache's columns.
        initialValues.put(HL_FAVORITE_ID, in_talks_id);
        initialValues.put(HL_FAVORITE_PIC, in_img_url);
        initialValues.put(HL_FAVORITE_TITLE, in_title);
        initialValues.put(HL_FAVORITE_INFO, in_info);
        initialValues.put(HL_FAVORITE_FILE_URL, in_file_url);
        initialValues.put(HL_FAVORITE_FILE_DURATION, in_file_duration);
        initialValues.put(HL_CACHE_ZAN_STATUS, in_zan_status);
        initialValues.put(HL_CACHE_ZAN_NUM, in_zan_num);
        return db.insert(DATABASE_TABLE_HL_CACHE, null, initialValues);
    }
    
    //---query a title from t_hl_favorite---
    public Cursor queryHLTalksId(String in_talks_id)
    {
        // The id is bound as a parameter; with no match the cursor is empty and moveToFirst simply
        // returns false.
        Cursor c = db.rawQuery("select * from " + ValbenoDbAdapter.DATABASE_TABLE_HL_FAVORITE + " where talks_id=?", new String[] { in_talks_id });
        if (c != null) 
        {
            c.moveToFirst();
        }
        return c; 
    }
    
    //--query all titles from t_hl_cache--
    public Cursor queryHlListCache()
    {
    	// Reads every cached row; there is no ORDER BY, so row order is whatever SQLite returns.
    	Cursor c = db.rawQuery("select * from " + ValbenoDbAdapter.DATABASE_TABLE_HL_CACHE,null);
    	
    	if (c != null) 
        {
            c.moveToFirst();
        }
        return c; 
    }
    
    //--update a title in t_hl_cache--
    public int updateHlCachelistTitle(String in_zan_status,String in_zan_num,String in_talks_id)
    {
    	
    	ContentValues cv = new ContentValues();
        // Both values are strings; the integer columns' affinity stores numeric text such as 12 as
        // the integer 12.
        cv.put(ValbenoDbAdapter.HL_CACHE_ZAN_STATUS, in_zan_status);
        cv.put(ValbenoDbAdapter.HL_CACHE_ZAN_NUM, in_zan_num);

        String[] args = {in_talks_id};
        // talks_id is not unique, so every row with that id is updated, and the count of changed
        // rows is returned.
        return db.update(DATABASE_TABLE_HL_CACHE, cv, HL_CACHE_ID + "=?", args);
    }
    
    //---remove a title from t_hl_favorite---
    public boolean deleteHLFavoriteTitle(long talksId) 
    {
        // The long id is appended directly into the WHERE clause. True means at least one matching
        // row was removed; for example, two rows with talks_id 7 are both deleted by
        // deleteHLFavoriteTitle(7).
        return db.delete(DATABASE_TABLE_HL_FAVORITE, HL_FAVORITE_ID +
                 "=" + talksId, null) > 0;
    }
    
    //---remove all data from t_hl_cache---
    public boolean deleteHlListCacheAll() 
    {
        // A null WHERE clause removes every row in the cache table.
        return db.delete(DATABASE_TABLE_HL_CACHE,null,null) > 0;
    }
}
