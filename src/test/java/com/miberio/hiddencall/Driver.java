package com.miberio.hiddencall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Plays the person and the phone for the tests: launches activities, waits for the AsyncTasks
 * and the main looper, and taps the dialogs the app shows.
 */
final class Driver{

	private static PausedExecutorService background;

	/**
	 * Launches MainActivity as the launcher does, with the app's globals as at a first start.
	 */
	static MainActivity launch(){
		//
		GlobalApp.CURRENT_CODE = "#31#";
		GlobalApp.HISTORY_FILTER = "";
		Global.CURRENT_DATE_FORMAT_ID = 0;
		Global.CURRENT_TIME_FORMAT_ID = 0;
		return launch(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	static <T extends Activity> T launch(Class<T> activityClass, Intent intent){
		//
		background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		T activity = Robolectric.buildActivity(activityClass, intent.setClassName("com.miberio.hiddencall", activityClass.getName())).setup().get();
		idle();
		return activity;
	}

	/**
	 * Runs what the AsyncTasks left on their background thread, then the main looper.
	 */
	static void idle(){
		//
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Taps an item of the activity's toolbar menu, as it shows after the screen is set up.
	 */
	static void tapToolbar(Activity activity, int iItemId){
		//
		Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
		assertTrue(menu.performIdentifierAction(iItemId, 0));
		idle();
	}

	static AlertDialog dialog(){
		//
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static String message(){
		//
		return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
	}

	static void press(int iWhich){
		//
		dialog().getButton(iWhich).performClick();
		idle();
	}

	static void pick(int iPosition){
		//
		dialog().getListView().performItemClick(null, iPosition, 0);
		idle();
	}

	static void type(String sText){
		//
		find(dialog().getWindow().getDecorView(), EditText.class).setText(sText);
	}

	static <V extends View> V find(View view, Class<V> viewClass){
		//
		if(viewClass.isInstance(view)) return viewClass.cast(view);
		if(view instanceof ViewGroup){
			for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++){
				V found = find(((ViewGroup) view).getChildAt(i), viewClass);
				if(found != null) return found;
			}
		}
		return null;
	}
}
