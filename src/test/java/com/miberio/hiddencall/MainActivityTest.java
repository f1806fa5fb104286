/*
 * Checks MainActivity's start-up and its drawer and device behaviour, all on screens launched
 * through Driver. The first-launch test opens data.db directly to see the tables the app fills in.
 * Other tests make the activity report another package name, or register packages with the shadow
 * package manager, to reach the free-version notices. Usage statistics are read back from the log
 * that the Tracker writes under the tag "Tracker", so these tests depend on that logging. The
 * remaining tests cover Back with the drawer open and the small helpers for dialing, hashing and
 * ads.
 */
package com.miberio.hiddencall;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 1 and 12 to 16: the start, the drawer links, the free-version notices, usage statistics,
 * Back and the helpers, from a launched MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest{

	private MainActivity activity;

	private DrawerLayout drawer(){
		return (DrawerLayout) activity.findViewById(R.id.drawer_layout);
	}

	/** Lets the drawer's slide run to its end, as the screen's frames would. */
	private void slide(){
		// Advances the main looper's clock by a second, so the frames posted for the drawer's
		// animation run. computeScroll then lets the drawer read its scroller again at the new
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drawer().computeScroll();
		Driver.idle();
	}

	private void tapDrawer(int iItemId){
		// Opens the drawer without animation, so the item is tapped on an open drawer. The
		// assertion after slide checks that the tap closes it.
		drawer().openDrawer(GravityCompat.START, false);
		((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(iItemId, 0);
		slide();
		assertFalse(drawer().isDrawerOpen(GravityCompat.START));
	}

	@Test
	public void firstLaunchCreatesDataAndShowsHistory(){
		activity = Driver.launch();

		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("data.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// The first launch is expected to fill 33 codes and write a single settings row. That row
		// stores the code with a leading "~" and both format ids at 0.
		assertEquals(33, DatabaseUtils.queryNumEntries(db, "CODES"));
		Cursor settings = db.rawQuery("SELECT code, date_format, time_format FROM SETTINGS", null);
		assertTrue(settings.moveToFirst());
		assertEquals("~#31# 0 0 1", settings.getString(0) + " " + settings.getInt(1) + " " + settings.getInt(2) + " " + settings.getCount());
		settings.close();
		db.close();
		// A ProgressDialog is shown while the data is created, and it is dismissed by the time
		// launch returns.
		assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);
		assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());

		assertEquals("History", activity.getTitle().toString());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HistoryFragment);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
		Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
		List<String> visible = new ArrayList<>();
		for(int i = 0; i < menu.size(); i++){
			if(menu.getItem(i).isVisible()) visible.add(menu.getItem(i).getTitle().toString());
		}
		// Only these drawer items are visible, in this order.
		assertEquals("[History, Settings, Remove ads, Rate us, Contact us]", visible.toString());
	}

	@Test
	public void drawerLinks(){
		activity = Driver.launch();
		tapDrawer(R.id.nav_ads);
		// Remove ads opens the market page of the pro package, while Rate us opens the page of
		// this app's own package.
		assertEquals("market://details?id=com.miberio.hiddencallpro", shadowOf(activity).getNextStartedActivity().getDataString());
		tapDrawer(R.id.nav_rate);
		assertEquals("market://details?id=com.miberio.hiddencall", shadowOf(activity).getNextStartedActivity().getDataString());
		tapDrawer(R.id.nav_website);
		assertEquals("http://www.example.com", shadowOf(activity).getNextStartedActivity().getDataString());

		tapDrawer(R.id.nav_email);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The e-mail intent is wrapped in a chooser. The message body carries the package name,
		// version code and version name, one per line.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("developer@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("com.miberio.hiddencall", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Package Name: com.miberio.hiddencall\nVersion Code: 208\nVersion Name: 2.0.6\n"));
	}

	/** MainActivity as the free packages run it: only the package name differs. */
	public static class OldFreeVersion extends MainActivity{
		/**
		 * Only the package name differs from MainActivity, and that is enough to make the activity
		 * behave as the old free package.
		 */
		@Override public String getPackageName(){ return GlobalApp.PACKAGE_NAME_FREE_VERSION_OLD; }
	}

	public static class FreeVersion extends MainActivity{
		@Override public String getPackageName(){ return GlobalApp.PACKAGE_NAME_FREE_VERSION; }
	}

	private static void install(String sPackageName){
		PackageInfo packageInfo = new PackageInfo();
		packageInfo.packageName = sPackageName;
		// Registering the package with the shadow package manager makes the app's
		// installed-package checks find it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
	}

	private static List<String> dialogMessages(){
		List<String> messages = new ArrayList<>();
		for(android.app.Dialog dialog : ShadowDialog.getShownDialogs()){
			// Only AlertDialogs are counted, so the ProgressDialog from setup is skipped.
			if(dialog instanceof android.support.v7.app.AlertDialog) messages.add(((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		}
		return messages;
	}

	@Test
	public void freeVersionNotices(){
		install(GlobalApp.PACKAGE_NAME_FREE_VERSION_OLD);
		activity = Driver.launch(OldFreeVersion.class, new Intent());
		// With just the old free package installed, exactly one notice appears. Its positive
		// button opens the new free package's market page and logs an event.
		assertEquals("[This version is no longer updated. Download the new free version.]", dialogMessages().toString());
		Driver.press(BUTTON_POSITIVE);
		assertEquals("market://details?id=com.miberio.hiddencallfree", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(ShadowLog.getLogsForTag("Tracker").toString().contains("action=Download the new free version"));
	}

	@Test
	public void freeVersionNoticesWhenInstalled(){
		install(GlobalApp.PACKAGE_NAME_FREE_VERSION_OLD);
		install(GlobalApp.PACKAGE_NAME_FREE_VERSION);
		Driver.launch(FreeVersion.class, new Intent());
		// Once the new free package is also installed, the old free version asks only to be
		// uninstalled.
		assertEquals("[Please uninstall the old free version.]", dialogMessages().toString());
	}

	@Test
	public void proVersionAsksToUninstallTheFreeOne(){
		install(GlobalApp.PACKAGE_NAME_FREE_VERSION);
		Driver.launch();
		// The default launch runs under the pro package name, so an installed free package
		// triggers this single notice.
		assertEquals("[You have the pro version now. Please uninstall the free version.]", dialogMessages().toString());
	}

	@Test
	public void usageStatistics(){
		activity = Driver.launch();
		activity.call("5550100", "");
		tapDrawer(R.id.nav_ads);
		tapDrawer(R.id.nav_rate);
		tapDrawer(R.id.nav_email);
		Driver.launch(SettingsActivity.class, new Intent());
		String sHits = ShadowLog.getLogsForTag("Tracker").toString();
		// Each expected hit is checked as a substring of the joined log lines. Both screens are
		// logged as screenviews, and each drawer action or call is logged as an event action.
		for(String sHit : new String[]{ "screen=com.miberio.hiddencall.HistoryFragment {type=screenview}", "action=Make a call", "action=Remove ads", "action=Rate us", "action=Contact us", "screen=com.miberio.hiddencall.SettingsActivity {type=screenview}" }){
			assertTrue(sHit, sHits.contains(sHit));
		}
	}

	@Test
	public void backClosesTheDrawerFirst(){
		activity = Driver.launch();
		drawer().openDrawer(GravityCompat.START, false);
		// The first Back only closes the open drawer. The activity finishes only on the second
		// Back.
		activity.onBackPressed();
		slide();
		assertFalse(drawer().isDrawerOpen(GravityCompat.START));
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void helpersForCallers(){
		activity = Driver.launch();
		activity.openDial("");
		// An empty number starts no dial intent.
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.openDial("5550100");
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent's data keeps # unescaped, unlike the call intents, which show %23.
		assertEquals("tel:#31#5550100", dial.getDataString());

		// These are the standard MD5 digests of "abc" and of the empty string, as 32 lowercase hex
		// digits.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Global.convertToMd5("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Global.convertToMd5(""));

		final List<AdRequest> requests = new ArrayList<>();
		Global.loadAd(activity, new AdView(activity){
			@Override public void loadAd(AdRequest adRequest){ requests.add(adRequest); }
		});
		// Global.loadAd is expected to hand exactly one request to the view. The override records
		// it instead of logging it.
		assertEquals(1, requests.size());
	}
}
