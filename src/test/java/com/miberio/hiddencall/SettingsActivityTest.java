/*
 * Tests the settings screen opened from MainActivity's drawer. The screen is launched by hand
 * through Driver from the intent that the drawer started for a result, and the cancelled result is
 * fed back afterwards. The tests read what the fields show, pick entries in the dialogs, and
 * compare the stored settings row with GlobalApp and Global after Save, after Up, and after a
 * fresh launch. One test also changes the default Locale to check the code names in several
 * languages.
 */
package com.miberio.hiddencall;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Jobs 9 to 11: the settings screen opened from the drawer, what Save keeps, and the codes in the
 * device language.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest{

	private MainActivity activity;
	private SettingsActivity settings;
	/**
	 * Holds the intent the drawer started, so returnToMain can deliver the result to that same
	 * request.
	 */
	private ShadowActivity.IntentForResult opened;

	private void openSettings(){
		((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
		opened = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GlobalApp.SETTINGS_ACTIVITY_REQUEST, opened.requestCode);
		// Robolectric does not start the activity that was requested, so the test launches it from
		// the captured intent.
		settings = Driver.launch(SettingsActivity.class, opened.intent);
	}

	/** Back in MainActivity once the settings screen has finished. */
	private void returnToMain(){
		// The result is always RESULT_CANCELED with no data. chooseAndSaveSettings shows that
		// MainActivity still redraws the rows in the saved formats.
		shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
		Driver.idle();
	}

	private String text(int iViewId){
		return ((TextView) settings.findViewById(iViewId)).getText().toString();
	}

	/** The names the list of codes shows, in its order. */
	private List<String> codeNames(){
		// Tapping the list-of-codes label opens a dialog whose adapter views are plain TextViews
		// holding the code names.
		settings.findViewById(R.id.settings_tv_list_of_codes).performClick();
		Driver.idle();
		ListView listView = Driver.dialog().getListView();
		ListAdapter adapter = listView.getAdapter();
		List<String> names = new ArrayList<>();
		for(int i = 0; i < adapter.getCount(); i++){
			names.add(((TextView) adapter.getView(i, null, listView)).getText().toString());
		}
		return names;
	}

	private String storedSettings(){
		// Reads the settings row straight from the database, so the check does not depend on the
		// globals.
		Cursor cursor = new DatabaseAdapter(settings).openDatabaseReadable().getSettings();
		String sStored = cursor.getString(1) + " " + cursor.getInt(2) + " " + cursor.getInt(3);
		cursor.close();
		return sStored;
	}

	@Test
	public void chooseAndSaveSettings(){
		activity = Driver.launch();
		activity.call("5550100", "");
		openSettings();
		// The code field shows the code without its stored "~". The formats show in their display
		// forms.
		assertEquals("#31# DD/MM/YYYY HH:MM", text(R.id.activity_settings_et_code) + " " + text(R.id.activity_settings_tv_date_format) + " " + text(R.id.activity_settings_tv_time_format));

		List<String> names = codeNames();
		assertEquals(33, names.size());
		assertEquals("(GSM)", names.get(0));
		assertEquals("United States 3", names.get(32));
		Driver.pick(names.indexOf("Canada"));
		// Picking a country writes its code into the code field.
		assertEquals("*23#", text(R.id.activity_settings_et_code));
		settings.findViewById(R.id.activity_settings_tv_date_format).performClick();
		Driver.pick(2);
		// The time format dialog also opens from its label.
		settings.findViewById(R.id.activity_settings_tv_label_time_format).performClick();
		Driver.pick(1);
		assertEquals("YYYY/MM/DD HH:MM:SS", text(R.id.activity_settings_tv_date_format) + " " + text(R.id.activity_settings_tv_time_format));

		Driver.tapToolbar(settings, R.id.settings_action_save);
		assertTrue(settings.isFinishing());
		// Save finishes the screen, stores the new code with a "~" plus both format ids, and
		// updates GlobalApp.CURRENT_CODE at once.
		assertEquals("~*23# 2 1", storedSettings());
		assertEquals("*23#", GlobalApp.CURRENT_CODE);
		returnToMain();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		android.view.View row = list.getAdapter().getView(0, null, list);
		// Dates and times now follow format 2 (yyyy/MM/dd) and format 1 (HH:mm:ss).
		assertTrue(((TextView) row.findViewById(R.id.row_history_tv_date)).getText().toString().matches("\\d{4}/\\d\\d/\\d\\d"));
		assertTrue(((TextView) row.findViewById(R.id.row_history_tv_time)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void emptyCodeOrBackSavesNothing(){
		activity = Driver.launch();
		openSettings();
		((EditText) settings.findViewById(R.id.activity_settings_et_code)).setText("  ");
		settings.findViewById(R.id.activity_settings_tv_date_format).performClick();
		Driver.pick(3);
		Driver.tapToolbar(settings, R.id.settings_action_save);
		// A blank code shows a toast and keeps the screen open. Nothing is stored, including the
		// date format that was picked.
		assertEquals("Type a code", ShadowToast.getTextOfLatestToast());
		assertFalse(settings.isFinishing());
		assertEquals("~#31# 0 0", storedSettings());

		((EditText) settings.findViewById(R.id.activity_settings_et_code)).setText("*67");
		// Up finishes the screen without saving the typed "*67" and leaves the globals unchanged.
		shadowOf(settings).clickMenuItem(android.R.id.home);
		assertTrue(settings.isFinishing());
		assertEquals("~#31# 0 0", storedSettings());
		assertEquals("#31# 0", GlobalApp.CURRENT_CODE + " " + Global.CURRENT_DATE_FORMAT_ID);
	}

	@Test
	public void savedSettingsAreUsedAfterARelaunch(){
		activity = Driver.launch();
		openSettings();
		((EditText) settings.findViewById(R.id.activity_settings_et_code)).setText("*67");
		settings.findViewById(R.id.activity_settings_tv_time_format).performClick();
		Driver.pick(1);
		Driver.tapToolbar(settings, R.id.settings_action_save);

		// Driver.launch() first resets CURRENT_CODE to "#31#", so the "*67" seen afterwards must
		// have been read from the database.
		activity = Driver.launch();
		assertEquals("*67 HH:mm:ss", GlobalApp.CURRENT_CODE + " " + Global.CURRENT_TIME_FORMAT);
		activity.call("5550100", "");
		// Unlike #, the * is not percent-encoded in the call URI.
		assertEquals("tel:*675550100", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void codesInTheDeviceLanguage(){
		activity = Driver.launch();
		openSettings();
		String[][] spain = { { "es", "España" }, { "de", "Spanien" }, { "nl", "Spanje" }, { "fr", "Espagne" }, { "pt", "Espanha" }, { "zh", "西班牙" }, { "it", "Spagna" }, { "ar", "إسبانيا" }, { "ja", "Spain" } };
		Locale locale = Locale.getDefault();
		try{
			for(String[] language : spain){
				Locale.setDefault(new Locale(language[0]));
				// The names are read again after each locale change. The Japanese entry expects
				// the English name.
				assertTrue(language[0], codeNames().contains(language[1]));
				// The dialog is dismissed, so the next round's Driver.dialog() returns the new
				// dialog.
				Driver.dialog().dismiss();
			}
		} finally{
			// The default locale is restored, so later tests see the usual code names.
			Locale.setDefault(locale);
		}
	}
}
