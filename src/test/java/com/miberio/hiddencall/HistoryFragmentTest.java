/*
 * Tests the history screen the way a user would, through Driver, on a freshly launched
 * MainActivity. Each test adds calls, either through the floating button's dialogs or through
 * MainActivity.call, and then taps rows, long-presses them, or uses the toolbar's search and
 * delete items. It checks both the intents that start calls and the rows the list shows
 * afterwards. After every tap, Driver.idle runs the pending AsyncTasks and the main looper, so the
 * list has reloaded before it is read. The expected row strings list the newest call first.
 */
package com.miberio.hiddencall;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 2 to 8: calls and the history list, tapped from a launched MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest{

	private MainActivity activity;

	private ListView list(){
		// android.R.id.list is the history ListView that MainActivity hosts. It is looked up on
		// each call, so it always reflects the current fragment.
		return (ListView) activity.findViewById(android.R.id.list);
	}

	/** Each row as the screen shows it: "name|number". */
	private List<String> rows(){
		// Each row view is built from the adapter rather than taken from the screen, so rows that
		// would scroll off-screen are counted too. An unnamed entry reads like "|5550100".
		List<String> rows = new ArrayList<>();
		for(int i = 0; i < list().getCount(); i++){
			android.view.View row = list().getAdapter().getView(i, null, list());
			rows.add(((TextView) row.findViewById(R.id.row_history_tv_name)).getText() + "|" + ((TextView) row.findViewById(R.id.row_history_tv_phone_number)).getText());
		}
		return rows;
	}

	private void callFromHistory(String sNumber, String sName){
		activity.call(sNumber, sName);
		// Removes the call intent from the shadow's queue, so a later getNextStartedActivity in
		// the test sees only intents started after this point. The idle then lets the history
		// insert and the list reload finish.
		shadowOf(activity).getNextStartedActivity();
		Driver.idle();
	}

	private void longPress(int iPosition){
		// Calls the long-click listener directly, with no row view, so only the position reaches
		// the handler.
		list().getOnItemLongClickListener().onItemLongClick(list(), null, iPosition, 0);
		Driver.idle();
	}

	@Test
	public void dialATypedNumber(){
		activity = Driver.launch();
		activity.findViewById(R.id.fab).performClick();
		// In the dialog that the button opens, the negative button leads to number entry and the
		// positive button leads to the contact picker (see callAContact).
		Driver.press(BUTTON_NEGATIVE);
		Driver.type("+34 600-12");
		Driver.press(BUTTON_POSITIVE);

		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The typed "+34 600-12" is expected to be dialed as 003460012: the plus becomes 00, the
		// space and dash are dropped, and the current code #31# goes in front. Each # is
		// percent-encoded as %23 in the URI.
		assertEquals("tel:%2331%23003460012", call.getDataString());
		// The history keeps the number exactly as typed, with an empty name.
		assertEquals("[|+34 600-12]", rows().toString());

		activity.findViewById(R.id.fab).performClick();
		Driver.press(BUTTON_NEGATIVE);
		Driver.press(BUTTON_POSITIVE);
		// Confirming with nothing typed starts no call and adds no row.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(1, list().getCount());
	}

	/** The phone's contacts provider: one contact behind every URI. */
	public static class Contacts extends ContentProvider{
		@Override public boolean onCreate(){ return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder){
			MatrixCursor cursor = new MatrixCursor(projection);
			List<String> row = new ArrayList<>();
			// Whatever the projection, the single row answers "600 111 222" for the number column
			// and "Ana" for every other column.
			for(String column : projection) row.add(column.equals(Phone.NUMBER) ? "600 111 222" : "Ana");
			cursor.addRow(row);
			return cursor;
		}
		@Override public String getType(Uri uri){ return null; }
		@Override public Uri insert(Uri uri, ContentValues values){ return null; }
		@Override public int delete(Uri uri, String selection, String[] args){ return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args){ return 0; }
	}

	@Test
	public void callAContact(){
		// Registered before the launch, so the app's resolver finds this provider under the
		// contacts authority.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		activity = Driver.launch();
		activity.findViewById(R.id.fab).performClick();
		Driver.press(BUTTON_POSITIVE);

		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(Phone.CONTENT_TYPE, pick.intent.getType());
		assertEquals(Global.PICK_CONTACT_REQUEST, pick.requestCode);
		// Any data URI works here, because the provider answers every URI with the same contact.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
		Driver.idle();

		// The picked number loses its spaces when dialed, but the history row keeps the spaced
		// form and the contact's name.
		assertEquals("tel:%2331%23600111222", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals("[Ana|600 111 222]", rows().toString());
	}

	@Test
	public void callAgainFromHistory(){
		activity = Driver.launch();
		callFromHistory("5550100", "");
		callFromHistory("5550199", "Bob");
		list().performItemClick(null, 1, 0);
		Driver.idle();
		// Row 1 is the older, unnamed call, so the confirmation falls back to the number. Row 0
		// has a name, so it shows the name instead.
		assertEquals("Call to 5550100?", Driver.message());
		list().performItemClick(null, 0, 0);
		Driver.idle();
		assertEquals("Call to Bob?", Driver.message());
		Driver.press(BUTTON_POSITIVE);

		assertEquals("tel:%2331%235550199", shadowOf(activity).getNextStartedActivity().getDataString());
		// Calling again from the history adds a fresh row at the top, and duplicates are kept.
		assertEquals("[Bob|5550199, Bob|5550199, |5550100]", rows().toString());
	}

	@Test
	public void renameEveryRowOfTheNumber(){
		activity = Driver.launch();
		callFromHistory("5550100", "");
		callFromHistory("5550199", "Eve");
		callFromHistory("5550100", "Bob");
		longPress(0);
		// Row 0 is the newest call (Bob, 5550100). The first option in its menu renames the entry.
		Driver.pick(0);
		Driver.type("Robert");
		Driver.press(BUTTON_POSITIVE);
		// The rename reaches every row with the same number, including the older unnamed one, and
		// leaves Eve's row untouched.
		assertEquals("[Robert|5550100, Eve|5550199, Robert|5550100]", rows().toString());
	}

	@Test
	public void deleteOneEntry(){
		activity = Driver.launch();
		callFromHistory("5550100", "");
		callFromHistory("5550199", "Eve");
		longPress(1);
		// The second option deletes only the chosen entry. Its confirmation names the number
		// because this entry has no name.
		Driver.pick(1);
		assertEquals("Delete 5550100 from the history?", Driver.message());
		Driver.press(BUTTON_POSITIVE);
		assertEquals("[Eve|5550199]", rows().toString());
	}

	@Test
	public void filterByNumberOrName(){
		activity = Driver.launch();
		callFromHistory("5550100", "Bob");
		callFromHistory("5550199", "Eve");
		callFromHistory("6000000", "Ann Bobson");
		filter("BOB");
		// Matching ignores case and looks for a substring of either the name or the number. "BOB"
		// matches both "Bob" and "Ann Bobson", and "99" matches only 5550199. An empty filter
		// shows every row again.
		assertEquals("[Ann Bobson|6000000, Bob|5550100]", rows().toString());
		filter("99");
		assertEquals("[Eve|5550199]", rows().toString());
		filter("");
		assertEquals(3, list().getCount());
	}

	private void filter(String sText){
		Driver.tapToolbar(activity, R.id.fragment_calls_menu_action_search);
		Driver.type(sText);
		Driver.press(BUTTON_POSITIVE);
	}

	@Test
	public void clearHistory(){
		activity = Driver.launch();
		callFromHistory("5550100", "Bob");
		callFromHistory("5550199", "Eve");
		Driver.tapToolbar(activity, R.id.fragment_calls_menu_action_delete);
		// Confirming the clear dialog empties the list.
		Driver.press(BUTTON_POSITIVE);
		assertEquals(0, list().getCount());

		android.app.Dialog clearDialog = Driver.dialog();
		Driver.tapToolbar(activity, R.id.fragment_calls_menu_action_delete);
		// With the history already empty, the delete item opens no new dialog (the latest is still
		// the old confirmation). It shows a snackbar instead.
		assertEquals(clearDialog, Driver.dialog());
		TextView snackbar = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
		assertEquals("There is no history", snackbar.getText().toString());
	}
}
