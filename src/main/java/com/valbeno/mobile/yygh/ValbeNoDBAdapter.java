/*
 * Keeps two local SQLite tables, one of favourite doctors and one of appointment orders, each with
 * an autoincrement _id and text columns. The nested helper creates both tables when the database
 * file is first opened. open() must run before any insert, query or delete, since all of them use
 * the db field it sets, and close() shuts the helper's database. Lookups return cursors already
 * moved to the first row, while the full listings return cursors left before the first row.
 */
package com.valbeno.mobile.yygh;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ValbeNoDBAdapter {
	/**
	 * Both tables use _id, the column name Android's CursorAdapter requires.
	 */
	public static final String FAVORITE_ROWID = "_id";
	public static final String ORDER_LIST_ROWID = "_id";
	
	public static final String FAVORITE_DOCTOR_ID = "doctor_id";
	public static final String FAVORITE_DOCTOR_NAME = "doctor_name";
	public static final String FAVORITE_DOCTOR_TITLE = "doctor_title";
	public static final String FAVORITE_DOCTOR_HOSPITAL_ID = "doctor_hospital_id";
	public static final String FAVORITE_DOCTOR_HOSPITAL_NAME = "doctor_hospital_name";
	public static final String FAVORITE_DOCTOR_SECTION_ID = "doctor_section_id";
	public static final String FAVORITE_DOCTOR_SECTION_NAME = "doctor_section_name";
	
	public static final String ORDER_LIST_ORDER_ID = "order_id";
	public static final String ORDER_LIST_PATIENT_ID = "patient_id";
	public static final String ORDER_LIST_PATIENT_NAME = "patient_name";
	public static final String ORDER_LIST_PATIENT_GENDER = "patient_gender";
	public static final String ORDER_LIST_PATIENT_TEL = "patient_tel";
	public static final String ORDER_LIST_HOSPITAL_NAME = "hospital_name";
	public static final String ORDER_LIST_SECTION_NAME = "section_name";
	public static final String ORDER_LIST_DOCTOR_NAME = "doctor_name";
	public static final String ORDER_LIST_DOCTOR_TITLE = "doctor_title";
	public static final String ORDER_LIST_APPOINT_DATE = "appoint_date";

	private static final String TAG = "DBAdapter";

	private static final String DATABASE_NAME = "jkgwfavorite.db";
	private static final String DATABASE_TABLE_FAVORITE = "t_favorite";
	private static final String DATABASE_TABLE_ORDERLIST = "t_orderlist";
	
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade for an existing database file.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String DATABASE_CREATE_FAVORITE = "create table "+DATABASE_TABLE_FAVORITE+" (_id integer primary key autoincrement, "
			+ "doctor_id text, doctor_name text, doctor_title text, doctor_hospital_id text, doctor_hospital_name text, doctor_section_id text, doctor_section_name text);";
	
	private static final String DATABASE_CREATE_ORDERLIST = "create table "+DATABASE_TABLE_ORDERLIST+" (_id integer primary key autoincrement, "
			+ "order_id text, patient_id text, patient_name text, patient_gender text, patient_tel text, hospital_name text,"
			+ " section_name text, doctor_name text, doctor_title text, appoint_date text);";

	private final Context context;

	private DatabaseHelper DBHelper;
	/**
	 * Null until open() has run.
	 */
	private SQLiteDatabase db;

	public ValbeNoDBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}
	public SQLiteDatabase get_sqlite_db()
	{
		return db;
	}
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Runs only when the database file does not exist yet, and creates both tables together.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE_FAVORITE);
			db.execSQL(DATABASE_CREATE_ORDERLIST);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion
					+ " to " + newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS titles");
			onCreate(db);
		}
	}

	//---open the database---
	public ValbeNoDBAdapter open() throws SQLException {
		// Creates the file and runs onCreate on first use; returning this allows new
		// ValbeNoDBAdapter(ctx).open().
		db = DBHelper.getWritableDatabase();
		return this;
	}

	//---close the database---
	public void close() {
		// db still holds its reference afterwards, so call open() again before further use.
		DBHelper.close();
	}

	//---insert a title into the database---
	public long insertTitle(String in_doc_id, String in_doc_name, String in_doc_title, String in_doc_hospital_id, String in_doc_hospital_name, 
			String in_doc_section_id, String in_doc_section_name) {
		// Writes one favourite doctor and returns the new row id, or -1 on failure. Nothing stops
		// the same doctor_id from being stored twice.
		ContentValues initialValues = new ContentValues();
		initialValues.put(FAVORITE_DOCTOR_ID, in_doc_id);
		initialValues.put(FAVORITE_DOCTOR_NAME, in_doc_name);
		initialValues.put(FAVORITE_DOCTOR_TITLE, in_doc_title);
		initialValues.put(FAVORITE_DOCTOR_HOSPITAL_ID, in_doc_hospital_id);
		initialValues.put(FAVORITE_DOCTOR_HOSPITAL_NAME, in_doc_hospital_name);
		initialValues.put(FAVORITE_DOCTOR_SECTION_ID, in_doc_section_id);
		initialValues.put(FAVORITE_DOCTOR_SECTION_NAME, in_doc_section_name);
		return db.insert(DATABASE_TABLE_FAVORITE, null, initialValues);
	}
	
	/**
	 * Ten-argument overload for the order table; since every parameter is a String, the argument
	 * count alone picks the table.
	 */
	public long insertTitle(String in_order_id, String in_patient_id, String in_patient_name, String in_patient_gender, String in_patient_tel, 
			String in_hospital_name, String in_section_name, String in_doctor_name, String in_doctor_title, String in_appoint_date) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(ORDER_LIST_ORDER_ID, in_order_id);
		initialValues.put(ORDER_LIST_PATIENT_ID, in_patient_id);
		initialValues.put(ORDER_LIST_PATIENT_NAME, in_patient_name);
		initialValues.put(ORDER_LIST_PATIENT_GENDER, in_patient_gender);
		initialValues.put(ORDER_LIST_PATIENT_TEL, in_patient_tel);
		initialValues.put(ORDER_LIST_HOSPITAL_NAME, in_hospital_name);
		initialValues.put(ORDER_LIST_SECTION_NAME, in_section_name);
		initialValues.put(ORDER_LIST_DOCTOR_NAME, in_doctor_name);
		initialValues.put(ORDER_LIST_DOCTOR_TITLE, in_doctor_title);
		initialValues.put(ORDER_LIST_APPOINT_DATE, in_appoint_date);
		return db.insert(DATABASE_TABLE_ORDERLIST, null, initialValues);
	}

	//---retrieves a particular title---
	public Cursor queryDoctorId(String in_doc_id) {
		// The id is bound as a ? argument; a doctor that is not stored gives a cursor whose
		// getCount() is zero.
		Cursor mCursor =db.rawQuery("select * from "+DATABASE_TABLE_FAVORITE+" where "+FAVORITE_DOCTOR_ID+"=?", new String[]{in_doc_id});
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	/**
	 * Same lookup against order_id in the order table.
	 */
	public Cursor queryOrderOrderId(String in_order_id) {
		Cursor mCursor =db.rawQuery("select * from "+DATABASE_TABLE_ORDERLIST+" where "+ORDER_LIST_ORDER_ID+"=?", new String[]{in_order_id});
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	/**
	 * Returns true if at least one row was removed; every row with that doctor_id is deleted,
	 * duplicates included.
	 */
	public boolean deleteFavoriteTitle(String doctorId) {
		// a null id matches no row
		if (doctorId == null) {
			return false;
		}
		return db.delete(DATABASE_TABLE_FAVORITE, FAVORITE_DOCTOR_ID +
				"=?", new String[]{doctorId}) > 0;
	}
	/**
	 * Same as deleteFavoriteTitle, for order_id in the order table.
	 */
	public boolean deleteOrderlistTitle(String orderId) {
		// a null id matches no row
		if (orderId == null) {
			return false;
		}
		return db.delete(DATABASE_TABLE_ORDERLIST, ORDER_LIST_ORDER_ID +
				"=?", new String[]{orderId}) > 0;
	}
	
	//---delete All titles---
	public boolean deleteOrderListAll() {
		// A null where clause deletes every row; the result is true only if the table had rows.
		return db.delete(DATABASE_TABLE_ORDERLIST, null, null) > 0;
	}
	
	/**
	 * Returns all columns with no filter or sort order, so row order is not guaranteed.
	 */
	public Cursor getAllFavoriteTitles() {
		return db.query(DATABASE_TABLE_FAVORITE, new String[] {
				FAVORITE_ROWID, 
				FAVORITE_DOCTOR_ID,
				FAVORITE_DOCTOR_NAME,
				FAVORITE_DOCTOR_TITLE,
				FAVORITE_DOCTOR_HOSPITAL_ID,
				FAVORITE_DOCTOR_HOSPITAL_NAME,
				FAVORITE_DOCTOR_SECTION_ID,
				FAVORITE_DOCTOR_SECTION_NAME}, 
				null, 
				null, 
				null, 
				null, 
				null);
	}
	
	/**
	 * Same unfiltered, unsorted listing for the order table.
	 */
	public Cursor getAllOrderTitles() {
		return db.query(DATABASE_TABLE_ORDERLIST, new String[] {
				ORDER_LIST_ROWID, 
				ORDER_LIST_ORDER_ID,
				ORDER_LIST_PATIENT_ID,
				ORDER_LIST_PATIENT_NAME,
				ORDER_LIST_PATIENT_GENDER,
				ORDER_LIST_PATIENT_TEL,
				ORDER_LIST_HOSPITAL_NAME,
				ORDER_LIST_SECTION_NAME,
				ORDER_LIST_DOCTOR_NAME,
				ORDER_LIST_DOCTOR_TITLE,
				ORDER_LIST_APPOINT_DATE}, 
				null, 
				null, 
				null, 
				null, 
				null);
	}
}
