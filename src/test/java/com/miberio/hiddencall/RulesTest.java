/*
 * Tests the data rules that the screens rely on, straight through DatabaseAdapter, GlobalApp and
 * Global, without launching any activity. It covers the settings table staying at one row, the "~"
 * prefix added to stored codes and numbers and removed by loadTrick, rebuilding the code table,
 * and the date and time formats chosen by id.
 */
package com.miberio.hiddencall;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

/**
 * The rules the jobs rest on: the stored forms of settings and numbers, the code table, and the
 * date and time formats.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest{

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void settingsStayOneRowAndNumbersKeepTheirOwnTilde(){
		DatabaseAdapter databaseAdapter = new DatabaseAdapter(context).openDatabaseWritable();
		databaseAdapter.updateSettings("#31#", 0, 0);
		// A second update replaces the first, so the settings table keeps a single row. The code
		// is stored with one leading "~", and loadTrick removes it.
		databaseAdapter.updateSettings("*67", 5, 1);
		Cursor settings = databaseAdapter.getSettings();
		assertEquals("1 ~*67 5 1", settings.getCount() + " " + settings.getString(1) + " " + settings.getInt(2) + " " + settings.getInt(3));
		assertEquals("*67", GlobalApp.loadTrick(settings.getString(1)));

		databaseAdapter.addToHistory("~5550100", "");
		Cursor history = databaseAdapter.getHistory("");
		// A number that already starts with "~" gets one more. loadTrick removes only one, so the
		// number comes back exactly as given.
		assertEquals("~~5550100", history.getString(1));
		assertEquals("~5550100", GlobalApp.loadTrick(history.getString(1)));
	}

	@Test
	public void codesAreRebuiltNotDoubled(){
		DatabaseAdapter databaseAdapter = new DatabaseAdapter(context).openDatabaseWritable();
		// Fills in the locale-dependent fields, which the code table is built from.
		GlobalApp.getFieldsForCurrentLocale();
		for(int i = 0; i < 2; i++){
			// Clearing before each create means running the pair twice leaves 33 codes, not 66.
			// The first code has id 1.
			databaseAdapter.clearCodes();
			databaseAdapter.createCodes();
		}
		Cursor codes = databaseAdapter.getCodes();
		assertEquals(33, codes.getCount());
		assertEquals("1 (GSM) #31#", codes.getInt(0) + " " + codes.getString(1) + " " + codes.getString(2));
	}

	@Test
	public void dateAndTimeFormatsById(){
		String[] patterns = { "dd/MM/yyyy", "MM/dd/yyyy", "yyyy/MM/dd", "dd/MM/yy", "MM/dd/yy", "yy/MM/dd", "dd/MM", "MM/dd" };
		String[] display = context.getResources().getStringArray(R.array.date_formats);
		for(int i = 0; i < patterns.length; i++){
			Global.setDateFormat(context, i);
			assertEquals(patterns[i] + " " + display[i], Global.CURRENT_DATE_FORMAT + " " + Global.CURRENT_DATE_FORMAT_DISPLAY);
		}
		// Id 9 is outside the eight patterns. The id is kept, but the pattern falls back to the
		// first one.
		Global.setDateFormat(context, 9);
		assertEquals("9 dd/MM/yyyy", Global.CURRENT_DATE_FORMAT_ID + " " + Global.CURRENT_DATE_FORMAT);

		Global.setTimeFormat(context, 1);
		assertEquals("HH:mm:ss HH:MM:SS", Global.CURRENT_TIME_FORMAT + " " + Global.CURRENT_TIME_FORMAT_DISPLAY);
		Global.setTimeFormat(context, 4);
		assertEquals("4 HH:mm HH:MM", Global.CURRENT_TIME_FORMAT_ID + " " + Global.CURRENT_TIME_FORMAT + " " + Global.CURRENT_TIME_FORMAT_DISPLAY);

		TimeZone timeZone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try{
			// 86405 seconds is one day (86400) plus 5 seconds, so in UTC it formats as 1970/01/02
			// 00:00:05. The default zone is restored in finally, so later tests keep their own
			// zone.
			assertEquals("1970/01/02 00:00:05", Global.convertUnixTimestampToDate(86405, "yyyy/MM/dd HH:mm:ss"));
		} finally{
			TimeZone.setDefault(timeZone);
		}
	}
}
