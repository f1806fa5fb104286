package com.miberio.hiddencall;

import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, as the launcher does, and prints what the first screen
 * shows. Not one of the tests: run it with mvn test -Dtest=StartApp (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp{

	@Test
	public void start() throws Exception{
		//
		MainActivity activity = Driver.launch();
		System.out.println("Title: " + activity.getTitle());
		Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
		for(int i = 0; i < menu.size(); i++){
			if(menu.getItem(i).isVisible()) System.out.println("Drawer: " + menu.getItem(i).getTitle());
		}
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		System.out.println("History rows: " + list.getCount());
		for(int i = 0; i < list.getCount(); i++){
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("  " + ((TextView) row.findViewById(R.id.row_history_tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.row_history_tv_phone_number)).getText());
		}
	}
}
