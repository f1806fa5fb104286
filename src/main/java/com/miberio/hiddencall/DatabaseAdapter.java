/*
 * Keeps the app's dial codes with up to twenty description columns, a single settings row and a
 * call history in a local SQLite database. A nested SQLiteOpenHelper creates the three tables and
 * drops and recreates all of them whenever the stored version differs. Callers construct the
 * adapter with a Context and call openDatabaseWritable or openDatabaseReadable, which set a static
 * database handle shared by every instance. They then use the insert, query, update and delete
 * methods and finish with closeDatabase. Query methods return cursors already moved to the first
 * row when any row matched; createCodes fills CODES through addToCodes, and clearCodes empties it
 * and restarts its id sequence.
 */
package com.miberio.hiddencall;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseAdapter
{
	public static final String DATABASE_NAME = "data.db";
	/**
	 * Raising this number makes the helper run onUpgrade on the next open, which discards every
	 * stored row in all three tables.
	 */
	public static final int DATABASE_VERSION = 206;
	
	public static final String DISTINCT = "DISTINCT";
	/**
	 * Appended after each LIKE in getHistory so matching ignores letter case for ASCII characters.
	 */
	public static final String COLLATE_NOCASE = "COLLATE NOCASE";
	
	public static final String SETTINGS_ID = "_id";
	/**
	 * The settings table is treated as holding one row with this id; updateSettings and
	 * getSettings both address only this row.
	 */
	public static final int iIdSettings = 1;
	public static final String SETTINGS_CODE = "code";
	public static final String SETTINGS_DATE_FORMAT = "date_format";
	public static final String SETTINGS_TIME_FORMAT = "time_format";
	
	public static final String HISTORY_ID = "_id";
	public static final String HISTORY_PHONE_NUMBER = "phone_number";
	public static final String HISTORY_NAME = "name";
	public static final String HISTORY_DATE = "date";
	
	public static final String CODES_ID = "_id";
	public static final String CODES_CODE = "code";
	public static final String CODES_DESCRIPTION_LANGUAGE_1 = "description_language_1";
	public static final String CODES_DESCRIPTION_LANGUAGE_2 = "description_language_2";
    public static final String CODES_DESCRIPTION_LANGUAGE_3 = "description_language_3";
    public static final String CODES_DESCRIPTION_LANGUAGE_4 = "description_language_4";
    public static final String CODES_DESCRIPTION_LANGUAGE_5 = "description_language_5";
	public static final String CODES_DESCRIPTION_LANGUAGE_6 = "description_language_6";
	public static final String CODES_DESCRIPTION_LANGUAGE_7 = "description_language_7";
    public static final String CODES_DESCRIPTION_LANGUAGE_8 = "description_language_8";
    public static final String CODES_DESCRIPTION_LANGUAGE_9 = "description_language_9";
    public static final String CODES_DESCRIPTION_LANGUAGE_10 = "description_language_10";
    public static final String CODES_DESCRIPTION_LANGUAGE_11 = "description_language_11";
	public static final String CODES_DESCRIPTION_LANGUAGE_12 = "description_language_12";
	public static final String CODES_DESCRIPTION_LANGUAGE_13 = "description_language_13";
    public static final String CODES_DESCRIPTION_LANGUAGE_14 = "description_language_14";
    public static final String CODES_DESCRIPTION_LANGUAGE_15 = "description_language_15";
    public static final String CODES_DESCRIPTION_LANGUAGE_16 = "description_language_16";
    public static final String CODES_DESCRIPTION_LANGUAGE_17 = "description_language_17";
	public static final String CODES_DESCRIPTION_LANGUAGE_18 = "description_language_18";
	public static final String CODES_DESCRIPTION_LANGUAGE_19 = "description_language_19";
    public static final String CODES_DESCRIPTION_LANGUAGE_20 = "description_language_20";

	public static final String TABLE_SETTINGS = "SETTINGS";
	public static final String TABLE_HISTORY = "HISTORY";
	public static final String TABLE_CODES = "CODES";
	
	/**
	 * SETTINGS and HISTORY use a plain INTEGER PRIMARY KEY, so SQLite picks the id as one more
	 * than the current largest id when none is given.
	 */
	public static final String sCreateTableSettings = "CREATE TABLE " + TABLE_SETTINGS + " (" + SETTINGS_ID + " INTEGER PRIMARY KEY NOT NULL, " + SETTINGS_CODE + " TEXT NOT NULL DEFAULT '', " + SETTINGS_DATE_FORMAT + " INTEGER NOT NULL DEFAULT 0, " + SETTINGS_TIME_FORMAT + " INTEGER NOT NULL DEFAULT 0)";
	public static final String sCreateTableHistory = "CREATE TABLE " + TABLE_HISTORY + " (" + HISTORY_ID + " INTEGER PRIMARY KEY NOT NULL, " + HISTORY_PHONE_NUMBER + " TEXT NOT NULL DEFAULT '', " + HISTORY_NAME + " TEXT NOT NULL DEFAULT '', " + HISTORY_DATE + " INTEGER NOT NULL DEFAULT 0)";
	/**
	 * AUTOINCREMENT makes SQLite track the highest CODES id in sqlite_sequence, which is the row
	 * clearCodes removes to restart numbering at 1.
	 */
	public static final String sCreateTableCodes = "CREATE TABLE " + TABLE_CODES + " (" + CODES_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + CODES_CODE + " TEXT NOT NULL DEFAULT '', " + CODES_DESCRIPTION_LANGUAGE_1 + " TEXT NOT NULL DEFAULT '', " + CODES_DESCRIPTION_LANGUAGE_2 + " TEXT NOT NULL DEFAULT '', " + CODES_DESCRIPTION_LANGUAGE_3 + " TEXT NOT NULL DEFAULT '', " + CODES_DESCRIPTION_LANGUAGE_4 + " TEXT NOT NULL DEFAULT '', " + CODES_DESCRIPTION_LANGUAGE_5 + " TEXT NOT NULL DEFAULT '', " + CODES_DESCRIPTION_LANGUAGE_6 + " TEXT NOT NULL DEFAULT '', " + CODES_DESCRIPTION_LANGUAGE_7 + " TEXT NOT NULL DEFAULT '', " + CODES_DESCRIPTION_LANGUAGE_8 + " TEXT NOT NULL DEFAULT '', " + CODES_DESCRIPTION_LANGUAGE_9 + " TEXT NOT NULL DEFAULT '', " + CODES_DESCRIPTION_LANGUAGE_10 + " TEXT NOT NULL DEFAULT '', " + CODES_DESCRIPTION_LANGUAGE_11 + " TEXT NOT NULL DEFAULT '', " + CODES_DESCRIPTION_LANGUAGE_12 + " TEXT NOT NULL DEFAULT '', " + CODES_DESCRIPTION_LANGUAGE_13 + " TEXT NOT NULL DEFAULT '', " + CODES_DESCRIPTION_LANGUAGE_14 + " TEXT NOT NULL DEFAULT '', " + CODES_DESCRIPTION_LANGUAGE_15 + " TEXT NOT NULL DEFAULT '', " + CODES_DESCRIPTION_LANGUAGE_16 + " TEXT NOT NULL DEFAULT '', " + CODES_DESCRIPTION_LANGUAGE_17 + " TEXT NOT NULL DEFAULT '', " + CODES_DESCRIPTION_LANGUAGE_18 + " TEXT NOT NULL DEFAULT '', " + CODES_DESCRIPTION_LANGUAGE_19 + " TEXT NOT NULL DEFAULT '', " + CODES_DESCRIPTION_LANGUAGE_20 + " TEXT NOT NULL DEFAULT '')";
	
	private DatabaseHelper myDatabaseHelper;
	private final Context myContext;
	/**
	 * Static, so opening any adapter replaces the handle used by every other adapter instance; all
	 * data methods read this field and need an earlier open call.
	 */
	private static SQLiteDatabase MySQLiteDatabase;
	
	private static class DatabaseHelper extends SQLiteOpenHelper
	{	
		public DatabaseHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// The three tables have no foreign keys between them, so the creation order carries no
			// dependency.
			db.execSQL(sCreateTableCodes);
			db.execSQL(sCreateTableSettings);
			db.execSQL(sCreateTableHistory);
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int iOldVersion, int iNewVersion)
		{
			// The switch has only a default branch, so every old version, lower or higher, takes
			// the same path: all three tables are dropped, settings and history included, and then
			// recreated empty. CODES stays empty until createCodes runs again.
			switch (iOldVersion)
			{		
				default:
					db.execSQL("DROP TABLE IF EXISTS " + TABLE_CODES);
					db.execSQL("DROP TABLE IF EXISTS " + TABLE_SETTINGS);
					db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
					
					onCreate(db);
			}
		}
	}
	
	public DatabaseAdapter(Context context)
	{
		// Only the context is kept here; no database is opened until one of the open methods is
		// called.
		myContext = context;
	}
	
	/**
	 * Builds a new helper and stores its writable handle in the shared static field, creating or
	 * upgrading the database file on first use. Returns this so calls chain, as in new
	 * DatabaseAdapter(context).openDatabaseWritable().
	 */
	public DatabaseAdapter openDatabaseWritable() throws SQLException
	{
		myDatabaseHelper = new DatabaseHelper(myContext);
		MySQLiteDatabase = myDatabaseHelper.getWritableDatabase();
		
		return this;
	}
	
	/**
	 * getReadableDatabase normally returns the same writable handle and falls back to read-only
	 * only when the database cannot be opened for writing, so the insert and delete methods can
	 * still succeed after this call.
	 */
	public DatabaseAdapter openDatabaseReadable() throws SQLException
	{
		myDatabaseHelper = new DatabaseHelper(myContext);
		MySQLiteDatabase = myDatabaseHelper.getReadableDatabase();

		return this;
	}
	
	/**
	 * Closes the helper created by the last open call on this instance, which closes its database.
	 * The static handle still refers to that closed database until the next open call, so data
	 * methods must not run in between.
	 */
	public void closeDatabase()
	{
		if (myDatabaseHelper != null) { myDatabaseHelper.close(); }
	}
	
	/**
	 * Builds one CODES row from the code and twenty descriptions and returns the new row id, or -1
	 * if the insert fails. Every description column is NOT NULL, so passing null for any of them
	 * makes the insert fail and return -1.
	 */
	public long addToCodes(String sCode, String sDescriptionLanguage1, String sDescriptionLanguage2, String sDescriptionLanguage3, String sDescriptionLanguage4, String sDescriptionLanguage5, String sDescriptionLanguage6, String sDescriptionLanguage7, String sDescriptionLanguage8, String sDescriptionLanguage9, String sDescriptionLanguage10, String sDescriptionLanguage11, String sDescriptionLanguage12, String sDescriptionLanguage13, String sDescriptionLanguage14, String sDescriptionLanguage15, String sDescriptionLanguage16, String sDescriptionLanguage17, String sDescriptionLanguage18, String sDescriptionLanguage19, String sDescriptionLanguage20)
	{
		long lResult;
		
		ContentValues myContentValues = new ContentValues();
		myContentValues.put(CODES_CODE, sCode);
		myContentValues.put(CODES_DESCRIPTION_LANGUAGE_1, sDescriptionLanguage1);
		myContentValues.put(CODES_DESCRIPTION_LANGUAGE_2, sDescriptionLanguage2);
		myContentValues.put(CODES_DESCRIPTION_LANGUAGE_3, sDescriptionLanguage3);
		myContentValues.put(CODES_DESCRIPTION_LANGUAGE_4, sDescriptionLanguage4);
		myContentValues.put(CODES_DESCRIPTION_LANGUAGE_5, sDescriptionLanguage5);
		myContentValues.put(CODES_DESCRIPTION_LANGUAGE_6, sDescriptionLanguage6);
		myContentValues.put(CODES_DESCRIPTION_LANGUAGE_7, sDescriptionLanguage7);
		myContentValues.put(CODES_DESCRIPTION_LANGUAGE_8, sDescriptionLanguage8);
		myContentValues.put(CODES_DESCRIPTION_LANGUAGE_9, sDescriptionLanguage9);
		myContentValues.put(CODES_DESCRIPTION_LANGUAGE_10, sDescriptionLanguage10);
		myContentValues.put(CODES_DESCRIPTION_LANGUAGE_11, sDescriptionLanguage11);
		myContentValues.put(CODES_DESCRIPTION_LANGUAGE_12, sDescriptionLanguage12);
		myContentValues.put(CODES_DESCRIPTION_LANGUAGE_13, sDescriptionLanguage13);
		myContentValues.put(CODES_DESCRIPTION_LANGUAGE_14, sDescriptionLanguage14);
		myContentValues.put(CODES_DESCRIPTION_LANGUAGE_15, sDescriptionLanguage15);
		myContentValues.put(CODES_DESCRIPTION_LANGUAGE_16, sDescriptionLanguage16);
		myContentValues.put(CODES_DESCRIPTION_LANGUAGE_17, sDescriptionLanguage17);
		myContentValues.put(CODES_DESCRIPTION_LANGUAGE_18, sDescriptionLanguage18);
		myContentValues.put(CODES_DESCRIPTION_LANGUAGE_19, sDescriptionLanguage19);
		myContentValues.put(CODES_DESCRIPTION_LANGUAGE_20, sDescriptionLanguage20);
		lResult = MySQLiteDatabase.insert(TABLE_CODES, null, myContentValues);
		
		return lResult;
	}
	
	public Cursor getCodes()
	{
		Cursor Cursor_Codes;
		
		String sQuery;
		
		// Columns come out in the order id, localized description, code, so cursor column indexes
		// 0, 1 and 2 follow this order.
		sQuery = "SELECT " + TABLE_CODES + "." + CODES_ID;
		// GlobalApp.sCurrentLocaleDescriptionCode is joined into the SQL as a column name, so it
		// must name an existing CODES column or rawQuery throws.
		sQuery += ", " + TABLE_CODES + "." + GlobalApp.sCurrentLocaleDescriptionCode;
		sQuery += ", " + TABLE_CODES + "." + CODES_CODE;
		sQuery += " FROM " + TABLE_CODES;
		// Rows are sorted by the description in the current column, so the list order changes with
		// that column.
		sQuery += " ORDER BY " + TABLE_CODES + "." + GlobalApp.sCurrentLocaleDescriptionCode + " ASC";
		
		Cursor_Codes = MySQLiteDatabase.rawQuery(sQuery, null);
		// An empty result is returned still positioned before the first row; the caller owns the
		// cursor and must close it.
		if (Cursor_Codes.getCount() > 0) { Cursor_Codes.moveToFirst(); }
		
		return Cursor_Codes;
	}
	
	public void clearCodes()
	{
		// Removes every code row; the next line deletes the CODES entry in sqlite_sequence so the
		// next insert gets id 1 again. Example: after 33 seeded rows, clearCodes followed by
		// createCodes assigns ids 1 to 33 again, not 34 to 66.
		MySQLiteDatabase.delete(TABLE_CODES, null, null);
		MySQLiteDatabase.delete("sqlite_sequence", "name = '" + TABLE_CODES + "'", null);
	}

	/**
	 * Writes the code, date format and time format to settings row 1, inserting that row if it
	 * does not exist yet. The return value is the number of rows updated (1), or, on insert, the
	 * new row id or -1.
	 */
	public long updateSettings(String sCode, int iDateFormat, int iTimeFormat)
	{
		// The code is passed through GlobalApp.saveTrick before storage, so getSettings returns
		// the value produced by that call, not the raw argument.
		sCode = GlobalApp.saveTrick(sCode);
		
		long lResult;
		
		ContentValues MyContentValues = new ContentValues();
		MyContentValues.put(SETTINGS_CODE, sCode);
		MyContentValues.put(SETTINGS_DATE_FORMAT, iDateFormat);
		MyContentValues.put(SETTINGS_TIME_FORMAT, iTimeFormat);
		lResult = MySQLiteDatabase.update(TABLE_SETTINGS, MyContentValues, SETTINGS_ID + " = " + iIdSettings, null);
		// The update matches zero rows only when row 1 is absent. The insert gives no id, so on an
		// empty table SQLite assigns 1 and later calls update that row. Example: first call on an
		// empty table has update return 0, then insert returns 1.
		if (lResult == 0) { lResult = MySQLiteDatabase.insert(TABLE_SETTINGS, null, MyContentValues); }
		
		return lResult;
	}
	
	public Cursor getSettings()
	{
		Cursor Cursor_Settings;
		
		String sQuery;
		
		sQuery = "SELECT " + TABLE_SETTINGS + "." + SETTINGS_ID;
		sQuery += ", " + TABLE_SETTINGS + "." + SETTINGS_CODE;
		sQuery += ", " + TABLE_SETTINGS + "." + SETTINGS_DATE_FORMAT;
		sQuery += ", " + TABLE_SETTINGS + "." + SETTINGS_TIME_FORMAT;
		sQuery += " FROM " + TABLE_SETTINGS;
		// Reads only settings row 1; before the first updateSettings call the cursor is empty and
		// not moved.
		sQuery += " WHERE " + TABLE_SETTINGS + "." + SETTINGS_ID + " = " + iIdSettings;
		
		Cursor_Settings = MySQLiteDatabase.rawQuery(sQuery, null);
		if (Cursor_Settings.getCount() > 0) { Cursor_Settings.moveToFirst(); }
		
		return Cursor_Settings;
	}

	/**
	 * Appends one history row with the transformed phone number, the name and the current time,
	 * and returns the new row id or -1 on failure.
	 */
	public long addToHistory(String sPhoneNumber, String sName)
	{
		sPhoneNumber = GlobalApp.saveTrick(sPhoneNumber);
		// Stored in whole seconds, not milliseconds: 1234567890123 ms becomes 1234567890.
		long lUnixTime = System.currentTimeMillis() / 1000L;
		
		long lResult;
		
		ContentValues myContentValues = new ContentValues();
		myContentValues.put(HISTORY_PHONE_NUMBER, sPhoneNumber);
		myContentValues.put(HISTORY_NAME, sName);
		myContentValues.put(HISTORY_DATE, lUnixTime);
		lResult = MySQLiteDatabase.insert(TABLE_HISTORY, null, myContentValues);
		
		return lResult;
	}
	
	public Cursor getHistory(String sPhoneNumberOrName)
	{
		Cursor Cursor_History;
		
		String sQuery;
		String[] sQueryArgs = null;
		
		sQuery = "SELECT " + TABLE_HISTORY + "." + HISTORY_ID;
		sQuery += ", " + TABLE_HISTORY + "." + HISTORY_PHONE_NUMBER;
		sQuery += ", " + TABLE_HISTORY + "." + HISTORY_NAME;
		sQuery += ", " + TABLE_HISTORY + "." + HISTORY_DATE;
		sQuery += " FROM " + TABLE_HISTORY + " ";
		// An empty search string skips the WHERE clause and returns the full history; a null
		// argument throws here because equalsIgnoreCase is called on it.
		if (!sPhoneNumberOrName.equalsIgnoreCase(""))
		{
			// The search text is bound through ? placeholders, not joined into the SQL. Any % or _
			// it contains still acts as a LIKE wildcard. Stored phone numbers are the values
			// produced by GlobalApp.saveTrick in addToHistory.
			sQuery += "WHERE " + TABLE_HISTORY + "." + HISTORY_PHONE_NUMBER + " LIKE ? " + COLLATE_NOCASE + " ";
			sQuery += "OR " + TABLE_HISTORY + "." + HISTORY_NAME + " LIKE ? " + COLLATE_NOCASE + " ";
			// Both placeholders get the same term wrapped in %, so a row matches when the term
			// appears anywhere in its phone number or its name. Example: "ann" matches the name
			// "Joanna".
			sQueryArgs = new String[] { "%" + sPhoneNumberOrName + "%", "%" + sPhoneNumberOrName + "%" };
		}
		// Sorting by id descending lists the most recently inserted rows first.
		sQuery += "ORDER BY " + TABLE_HISTORY + "." + HISTORY_ID + " DESC";

		Cursor_History = MySQLiteDatabase.rawQuery(sQuery, sQueryArgs);
		if (Cursor_History.getCount() > 0) { Cursor_History.moveToFirst(); }

		return Cursor_History;
	}
	
	// iId == 0 clears the whole history and resets its id sequence
	public void deleteFromHistory(int iId)
	{
		// Ids assigned by insert start at 1, so 0 never names a stored row and is free to act as
		// the clear-all value.
		String sWhere;
		
		if (iId == 0)
		{
			MySQLiteDatabase.delete(TABLE_HISTORY, null, null);
			MySQLiteDatabase.delete("sqlite_sequence", "name = '" + TABLE_HISTORY + "'", null);
		}
		else
		{
			// The id is an int joined directly into the WHERE clause; an id with no matching row
			// deletes nothing and raises no error.
			sWhere = TABLE_HISTORY + "." + HISTORY_ID + " = " + iId;
			
			MySQLiteDatabase.delete(TABLE_HISTORY, sWhere, null);
		}
	}
	
	/**
	 * Sets the name on every history row whose stored phone number equals the transformed argument
	 * and returns how many rows changed. Example: three earlier calls to the same number give a
	 * result of 3. The comparison is exact and case-sensitive, unlike the LIKE search in
	 * getHistory.
	 */
	public long renameHistory(String sPhoneNumber, String sName)
	{
		sPhoneNumber = GlobalApp.saveTrick(sPhoneNumber);
		
		long lResult;
		
		ContentValues myContentValues = new ContentValues();
		myContentValues.put(HISTORY_NAME, sName);
		// The argument goes through the same GlobalApp.saveTrick call as in addToHistory, so it
		// compares equal to values stored there.
		lResult = MySQLiteDatabase.update(TABLE_HISTORY, myContentValues, HISTORY_PHONE_NUMBER + " = ?", new String[] { sPhoneNumber });

		return lResult;
	}
	
	// ALPHABETICAL ORDER BY COUNTRY IN ENGLISH
	//
	// languages
	// 1 = English
	// 2 = Spanish
    // 3 = German
    // 4 = Dutch
    // 5 = French
    // 6 = Portuguese
    // 7 = Chinese
    // 8 = Italian
    // 9 = Arabic
	// 
	public void createCodes()
	{
		addToCodes("#31#", "(GSM)", "(GSM)", "(GSM)", "(GSM)", "(GSM)", "(GSM)", "(GSM)", "(GSM)", "(GSM)", "", "", "", "", "", "", "", "", "", "", "");
		addToCodes("#31#", "Argentina", "Argentina", "Argentinien", "Argentinië", "Argentine", "Argentina", "阿根廷", "Argentina", "الأرجنتين", "", "", "", "", "", "", "", "", "", "", "");
		addToCodes("*31*", "Argentina 2", "Argentina 2", "Argentinien 2", "Argentinië 2", "Argentine 2", "Argentina 2", "阿根廷2", "Argentina 2", "الأرجنتين 2", "", "", "", "", "", "", "", "", "", "", "");
		addToCodes("*31#", "Argentina 3", "Argentina 3", "Argentinien 3", "Argentinië 3", "Argentine 3", "Argentina 3", "阿根廷3", "Argentina 3", "الأرجنتين 3", "", "", "", "", "", "", "", "", "", "", "");
		addToCodes("1831", "Australia", "Australia", "Australien", "Australië", "Australie", "Austrália", "澳大利亚", "Australia", "أستراليا", "", "", "", "", "", "", "", "", "", "", "");
		addToCodes("141", "Australia 2", "Australia 2", "Australien 2", "Australië 2", "Australie 2", "Austrália 2", "澳大利亚2", "Australia 2", "أستراليا 2", "", "", "", "", "", "", "", "", "", "", "");
		addToCodes("*23#", "Canada", "Canadá", "Kanada", "Canada", "Canada", "Canadá", "加拿大", "Canada", "كندا", "", "", "", "", "", "", "", "", "", "", "");
		addToCodes("*67", "Canada 2", "Canadá 2", "Kanada 2", "Canada 2", "Canada 2", "Canadá 2", "加拿大2", "Canada 2", "كندا 2", "", "", "", "", "", "", "", "", "", "", "");
		addToCodes("*31*", "Denmark", "Dinamarca", "Dänemark", "Denemarken", "Danemark", "Dinamarca", "丹麦", "Danimarca", "الدنمارك", "", "", "", "", "", "", "", "", "", "", "");
        addToCodes("#31#", "Finland", "Finlandia", "Finnland", "Finland", "Finlande", "Finlândia", "芬兰", "Finlandia", "فنلندا", "", "", "", "", "", "", "", "", "", "", "");
        addToCodes("*31#", "Germany", "Alemania", "Deutschland", "Duitsland", "Allemagne", "Alemanha", "德国", "Germania", "ألمانيا", "", "", "", "", "", "", "", "", "", "", "");
        addToCodes("184", "Germany 2", "Alemania 2", "Deutschland 2", "Duitsland 2", "Allemagne 2", "Alemanha 2", "德国2", "Germania 2", "ألمانيا 2", "", "", "", "", "", "", "", "", "", "", "");
        addToCodes("*31*", "Hong Kong", "Hong Kong", "Hongkong", "Hong Kong", "Hong Kong", "Hong Kong", "香港", "Hong Kong", "هونغ كونغ", "", "", "", "", "", "", "", "", "", "", "");
        addToCodes("#31#", "Iceland", "Islandia", "Island", "IJsland", "Islande", "Islândia", "冰岛", "Islanda", "أيسلندا", "", "", "", "", "", "", "", "", "", "", "");
        addToCodes("*31#", "India", "India", "Indien", "Indië", "Inde", "Índia", "印度", "India", "الهند", "", "", "", "", "", "", "", "", "", "", "");
		addToCodes("#31#", "India 2", "India 2", "Indien 2", "India 2", "Inde 2", "India 2", "印度2", "India 2", "الهند 2", "", "", "", "", "", "", "", "", "", "", "");
        addToCodes("*43", "Ireland", "Irlanda", "Irland", "Ierland", "Irlande", "Irlanda", "爱尔兰", "Irlanda", "أيرلندا", "", "", "", "", "", "", "", "", "", "", "");
		addToCodes("141", "Israel", "Israel", "Israel", "Israël", "Israël", "Israel", "以色列", "Israele", "إسرائيل", "", "", "", "", "", "", "", "", "", "", "");
		addToCodes("#31#", "Italy", "Italia", "Italien", "Italië", "Italie", "Itália", "意大利", "Italia", "إيطاليا", "", "", "", "", "", "", "", "", "", "", "");
		addToCodes("133", "Japan", "Japón", "Japan", "Japan", "Japon", "Japão", "日本", "Giappone", "اليابان", "", "", "", "", "", "", "", "", "", "", "");
        addToCodes("*23", "Korea", "Corea", "Korea", "Korea", "Corée", "Coréia", "韩国", "Corea", "كوريا", "", "", "", "", "", "", "", "", "", "", "");
        addToCodes("#31#", "Korea 2", "Corea 2", "Korea 2", "Korea 2", "Corée 2", "Coreia 2", "韩国2", "Corea 2", "كوريا 2", "", "", "", "", "", "", "", "", "", "", "");
        addToCodes("0197", "New Zealand", "Nueva Zelanda", "Neuseeland", "Nieuw Zeeland", "Nouvelle Zélande", "Nova Zelândia", "新西兰", "Nuova Zelanda", "نيوزيلاندا", "", "", "", "", "", "", "", "", "", "", "");
        addToCodes("*67", "New Zealand 2", "Nueva Zelanda 2", "Neuseeland 2", "Nieuw Zeeland 2", "Nouvelle Zélande 2", "Nova Zelândia 2", "新西兰2", "Nuova Zelanda 2", "نيوزيلندا 2", "", "", "", "", "", "", "", "", "", "", "");
        addToCodes("*31*", "South Africa", "Sudáfrica", "Südafrika", "Zuid-Afrika", "Afrique du Sud", "África do Sul", "南非", "Sud Africa", "جنوب أفريقيا", "", "", "", "", "", "", "", "", "", "", "");
        addToCodes("#31#", "Spain", "España", "Spanien", "Spanje", "Espagne", "Espanha", "西班牙", "Spagna", "إسبانيا", "", "", "", "", "", "", "", "", "", "", "");
        addToCodes("*31*", "Switzerland", "Suiza", "Schweiz", "Zwitserland", "Suisse", "Suíça", "瑞士", "Svizzera", "سويسرا", "", "", "", "", "", "", "", "", "", "", "");
        addToCodes("*31#", "Switzerland 2", "Suiza 2", "Schweiz 2", "Zwitserland 2", "Suisse 2", "Suíça 2", "瑞士2", "Svizzera 2", "سويسرا 2", "", "", "", "", "", "", "", "", "", "", "");
		addToCodes("141", "United Kingdom", "Reino Unido", "Großbritannien", "Verenigd Koningkrijk", "Royaume-Uni", "Reino Unido", "英国", "Regno Unito", "المملكة المتحدة", "", "", "", "", "", "", "", "", "", "", "");
		addToCodes("#31#", "United Kingdom 2", "Reino Unido 2", "Großbritannien 2", "Verenigd Koningkrijk 2", "Royaume-Uni 2", "Reino Unido 2", "英国2", "Regno Unito 2", "المملكة المتحدة 2", "", "", "", "", "", "", "", "", "", "", "");
        addToCodes("#31#", "United States", "Estados Unidos", "Vereinigte Staaten", "Verenigde Staten", "États-Unis", "Estados Unidos", "美国", "Stati Uniti", "الولايات المتحدة", "", "", "", "", "", "", "", "", "", "", "");
        addToCodes("*67", "United States 2", "Estados Unidos 2", "Vereinigte Staaten 2", "Verenigde Staten 2", "États-Unis 2", "Estados Unidos 2", "美国2", "Stati Uniti 2", "الولايات المتحدة 2", "", "", "", "", "", "", "", "", "", "", "");
        addToCodes("1167", "United States 3", "Estados Unidos 3", "Vereinigte Staaten 3", "Verenigde Staten 3", "États-Unis 3", "Estados Unidos 3", "美国3", "Stati Uniti 3", "الولايات المتحدة 3", "", "", "", "", "", "", "", "", "", "", "");
	}
}
