/*
 * Hosts the main screen: a navigation drawer whose first item shows the call history, a floating
 * button that starts a call, and drawer items that open settings, store pages and an email form. A
 * call starts either from the contact picker, whose result comes back through onActivityResult, or
 * from a typed number, and both paths end in call(). call() prefixes the stored code, places the
 * call, logs it to the database and refreshes the history. onCreate opens the database adapter
 * before getSettings loads the code and the date and time formats into shared static fields, and
 * onDestroy closes it.
 */
package com.miberio.hiddencall;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;

import java.net.URLEncoder;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Opened writable in onCreate and closed in onDestroy; settings reads, history writes and code
     * creation all go through it in between.
     */
    DatabaseAdapter databaseAdapter;

    Toolbar toolbar;
    CoordinatorLayout coordinatorLayout;
    FloatingActionButton fab;
    NavigationView navigationView;

    /**
     * Taken from the application at the end of onCreate; the analytics events sent from drawer
     * items, dialogs and call() use it.
     */
    Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Lock orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        coordinatorLayout = findViewById(R.id.main_cl);

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogMakeCall();
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle syncs the toolbar's drawer icon with the drawer's open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Running the first drawer item goes through onNavigationItemSelected, which puts the
        // history fragment into the container; updateListView later relies on that fragment being
        // there.
        navigationView.getMenu().performIdentifierAction(R.id.nav_option_1, 0);

        // The adapter must be open before getSettings, which reads the settings row through it.
        databaseAdapter = new DatabaseAdapter(this);
        databaseAdapter.openDatabaseWritable();

        getSettings();

        // A build running under the old free package name asks the user to get the new free
        // package.
        if (getPackageName().equals(GlobalApp.PACKAGE_NAME_FREE_VERSION_OLD)) {
            dialogInstallNewFreeVersion();
        }

        // A build under the new free package name asks the user to remove the old free package
        // while it is still installed.
        if (getPackageName().equals(GlobalApp.PACKAGE_NAME_FREE_VERSION) &&
                Global.isPackageInstalled(this, GlobalApp.PACKAGE_NAME_FREE_VERSION_OLD)) {
            dialogUninstallOldFreeVersion();
        }

        // Hides the drawer item at index 5, the sixth entry in the menu.
        MenuItem menuItemNavWebsite = navigationView.getMenu().getItem(5);
        menuItemNavWebsite.setVisible(false);

        // Every launch of a build that is neither free package, even after the other checks
        // above, shows this dialog if either free package is still installed.
        if (!getPackageName().equals(GlobalApp.PACKAGE_NAME_FREE_VERSION) &&
                !getPackageName().equals(GlobalApp.PACKAGE_NAME_FREE_VERSION_OLD) &&
                (Global.isPackageInstalled(this, GlobalApp.PACKAGE_NAME_FREE_VERSION) ||
                Global.isPackageInstalled(this, GlobalApp.PACKAGE_NAME_FREE_VERSION_OLD))) {
            dialogUninstallFreeVersion();
        }

        // The cast requires the application object to be an Analytics instance; its default
        // tracker is kept for later events.
        Analytics application = (Analytics) getApplication();
        tracker = application.getDefaultTracker();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        databaseAdapter.closeDatabase();
    }

    /**
     * Back first closes an open drawer; only when the drawer is shut does it leave the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The contact picker started in pickContact() returns here.
        if (requestCode == Global.PICK_CONTACT_REQUEST && resultCode == Activity.RESULT_OK) {
            // The picker was limited to phone rows, so the returned URI points at a data row that
            // has both NUMBER and DISPLAY_NAME.
            Uri contactUri = data.getData();

            String[] projection = new String[] {Phone.NUMBER, Phone.DISPLAY_NAME};
            Cursor cursor = getContentResolver().query(contactUri, projection, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }

            String sPhoneNumber = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
            String sName = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));

            cursor.close();

            // The number is passed on as stored in contacts, with any spaces or symbols; call()
            // strips them.
            call(sPhoneNumber, sName);
        }

        // SettingsActivity returns here. The history is reloaded whatever the result, because
        // a save there changes the stored code and the date and time formats.
        if (requestCode == GlobalApp.SETTINGS_ACTIVITY_REQUEST) {
            updateListView();
        }
    }

    /**
     * Returns true without inflating anything, so the toolbar shows no options menu entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the first item swaps the fragment and shows the button; the other items start another
     * activity and leave the current fragment in place. The drawer is closed and true is returned
     * for every item, which marks the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.nav_option_1:
                Fragment fragment = new HistoryFragment();
                changeFragment(fragment);

                setTitle(getString(R.string.nav_option_1));

                fab.show();

                break;
            case R.id.nav_settings:
                // The request code lets onActivityResult reload the history when the settings
                // screen closes.
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivityForResult(intent, GlobalApp.SETTINGS_ACTIVITY_REQUEST);

                break;
            case R.id.nav_ads:
                Global.analyticsSendEvent(tracker, GlobalApp.ANALYTICS_EVENT_REMOVE_ADS);

                // The store URL is built by appending the pro package name to the store prefix.
                Uri uFull = Uri.parse(Global.URL_GOOGLE_PLAY_STORE + GlobalApp.PACKAGE_NAME_PRO_VERSION);
                Intent iFull = new Intent(Intent.ACTION_VIEW, uFull);
                startActivity(iFull);
                break;
            case R.id.nav_rate:
                Global.analyticsSendEvent(tracker, GlobalApp.ANALYTICS_EVENT_RATE_US);

                // Points at the store page of whichever package is running.
                Uri uRate = Uri.parse(Global.URL_GOOGLE_PLAY_STORE + getPackageName());
                Intent iRate = new Intent(Intent.ACTION_VIEW, uRate);
                startActivity(iRate);
                break;
            case R.id.nav_email:
                Global.analyticsSendEvent(tracker, GlobalApp.ANALYTICS_EVENT_CONTACT_US);

                // The body is prefilled with the package name and fixed version lines between
                // separator rows.
                String sMessage = "";
                sMessage += "###########################\n";
                sMessage += "Package Name: " + getPackageName() + "\n";
                sMessage += "Version Code: 208\n";
                sMessage += "Version Name: 2.0.6\n";
                sMessage += "###########################\n\n";

                Intent iEmail = new Intent(android.content.Intent.ACTION_SEND);
                iEmail.setType("text/plain");
                iEmail.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{ getString(R.string.developer_email) });
                iEmail.putExtra(android.content.Intent.EXTRA_SUBJECT, getPackageName());
                iEmail.putExtra(android.content.Intent.EXTRA_TEXT, sMessage);
                // A chooser with an empty title lets the user pick the mail app.
                startActivity(Intent.createChooser(iEmail, ""));
                break;
            case R.id.nav_website:
                // The address is the string resource with the web scheme and a www host prefix put
                // in front.
                Uri uWebsite = Uri.parse("http://www." + getString(R.string.nav_website));
                Intent iWeb = new Intent(Intent.ACTION_VIEW, uWebsite);
                startActivity(iWeb);
                break;
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Replaces whatever fragment is in the container, and a null argument is ignored. commit()
     * only schedules the change, so findFragmentById sees the new fragment once the transaction
     * has run.
     */
    public void changeFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Reads the first settings row: the code goes through GlobalApp.loadTrick before it is kept in
     * the shared field, and the two format ids are applied through Global. With no row, the codes
     * are rebuilt in the background and a row is written from the current static values, which are
     * then applied. execute() returns at once, so that row is written while the codes may still be
     * being created.
     */
    public void getSettings() {
        Cursor c = databaseAdapter.getSettings();
        if (c.getCount() > 0) {
            c.moveToFirst();

            // The column names code, date_format and time_format must match the settings table.
            GlobalApp.CURRENT_CODE = GlobalApp.loadTrick(c.getString(c.getColumnIndex("code")));
            Global.setDateFormat(this, c.getInt(c.getColumnIndex("date_format")));
            Global.setTimeFormat(this, c.getInt(c.getColumnIndex("time_format")));
        } else {
            new CreateCodes().execute();

            databaseAdapter.updateSettings(GlobalApp.CURRENT_CODE, Global.CURRENT_DATE_FORMAT_ID, Global.CURRENT_TIME_FORMAT_ID);

            Global.setDateFormat(this, Global.CURRENT_DATE_FORMAT_ID);
            Global.setTimeFormat(this, Global.CURRENT_TIME_FORMAT_ID);
        }
        c.close();
    }

    /**
     * The positive button opens the contact picker and the negative button opens the typed-number
     * dialog. Cancelling by back or an outside touch does neither.
     */
    public void dialogMakeCall() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.main_dialog_make_call_message));
        builder.setCancelable(true);

        builder.setPositiveButton(R.string.main_dialog_make_call_action_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                pickContact();
            }
        });

        builder.setNegativeButton(R.string.main_dialog_make_call_action_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialogDial();
            }
        });

        builder.show();
    }

    /**
     * A typed number goes to call() with an empty name, and the negative button only closes the
     * dialog.
     */
    public void dialogDial() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.main_dialog_dial_message));
        builder.setCancelable(true);

        final EditText et = new EditText(this);
        et.setSingleLine(true);
        // A phone input type brings up the numeric phone keypad for the field.
        et.setInputType(InputType.TYPE_CLASS_PHONE);
        et.setImeOptions(EditorInfo.IME_ACTION_DONE);
        builder.setView(et);

        builder.setPositiveButton(R.string.main_dialog_dial_action_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Global.hideSoftKeyboard(MainActivity.this);
                String sPhoneNumber = et.getText().toString();
                call(sPhoneNumber, "");
            }
        });

        builder.setNegativeButton(R.string.main_dialog_dial_action_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        builder.show();
        // The keyboard is requested after show() so it targets the field inside the visible
        // dialog.
        Global.showSoftKeyboard(this, et);
    }

    /**
     * Opens the dialer with the code in front of the number without placing the call, and an empty
     * number does nothing. Unlike call(), the number is not cleaned or encoded and nothing is
     * logged.
     */
    public void openDial(String sPhoneNumber) {
        if (!sPhoneNumber.equals("")) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + GlobalApp.CURRENT_CODE + sPhoneNumber));
            startActivity(intent);
        }
    }

    /**
     * An empty number does nothing. Example: a raw "+44 20 7946" becomes "00+44 20 7946" and then
     * "0044207946" after stripping, and the stored code is put in front. URL-encoding then escapes
     * characters such as # as %23, which would otherwise end the number part of the tel: URI.
     */
    public void call(String sPhoneNumberRaw, String sName) {
        if (!sPhoneNumberRaw.equals("")) {
            Global.analyticsSendEvent(tracker, GlobalApp.ANALYTICS_EVENT_MAKE_A_CALL);

            // A leading "+" becomes the international "00" prefix once non-digits are stripped
            String sPhoneNumber = sPhoneNumberRaw;
            if (sPhoneNumber.startsWith("+")) {
                sPhoneNumber = "00" + sPhoneNumber;
            }
            sPhoneNumber = sPhoneNumber.replaceAll("[^0-9]+", "");

            String sPhoneNumberWithCode = GlobalApp.CURRENT_CODE + sPhoneNumber;

            String sPhoneNumberWithCodeFormatted;

            try {
                sPhoneNumberWithCodeFormatted = URLEncoder.encode(sPhoneNumberWithCode, "UTF-8");
            } catch (Exception ex) {
                Global.showToast(this, ex.getMessage(), Toast.LENGTH_LONG);
                return;
            }

            // Without the call permission nothing happens: no call, no history entry and no
            // refresh.
            if (Global.checkPermission(this, Global.PERMISSION_CALL_PHONE)) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + sPhoneNumberWithCodeFormatted));
                startActivity(intent);

                // The history keeps the raw number as it was picked or typed, not the cleaned
                // number with the code.
                databaseAdapter.addToHistory(sPhoneNumberRaw, sName);

                updateListView();
            }
        }
    }

    /**
     * Limiting the type to phone rows shows only contacts with numbers and makes the result a
     * single number row.
     */
    public void pickContact() {
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
        pickContactIntent.setType(Phone.CONTENT_TYPE); // Show user only contacts w/ phone numbers
        startActivityForResult(pickContactIntent, Global.PICK_CONTACT_REQUEST);
    }

    /**
     * Precondition: the container holds a HistoryFragment, as placed by the first drawer item
     * during onCreate; the cast relies on it.
     */
    public void updateListView() {
        HistoryFragment frag = (HistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        frag.showHistory();
    }

    /**
     * The only button just closes the dialog.
     */
    public void dialogUninstallFreeVersion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.main_dialog_uninstall_free_message));
        builder.setCancelable(true);

        builder.setPositiveButton(R.string.main_dialog_uninstall_free_action_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        builder.show();
    }

    /**
     * Back and outside touches cannot close this dialog, so the user must choose a button. The
     * positive button logs an event and opens the store page of the new free package.
     */
    public void dialogInstallNewFreeVersion() {
        // The app has moved to a new location...
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.main_dialog_we_moved_title));
        builder.setMessage(getString(R.string.main_dialog_we_moved_message));
        builder.setCancelable(false);

        builder.setPositiveButton(R.string.main_dialog_we_moved_action_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Global.analyticsSendEvent(tracker, GlobalApp.ANALYTICS_EVENT_DOWNLOAD_THE_NEW_FREE_VERSION);
                Uri uDownload = Uri.parse(Global.URL_GOOGLE_PLAY_STORE + GlobalApp.PACKAGE_NAME_FREE_VERSION);
                Intent iDownload = new Intent(Intent.ACTION_VIEW, uDownload);
                startActivity(iDownload);
            }
        });

        builder.setNegativeButton(R.string.main_dialog_we_moved_action_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        builder.show();
    }

    /**
     * The only button just closes the dialog.
     */
    public void dialogUninstallOldFreeVersion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.main_dialog_uninstall_old_free_message));
        builder.setCancelable(true);

        builder.setPositiveButton(R.string.main_dialog_uninstall_old_free_action_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        builder.show();
    }

    /**
     * Rebuilds the codes off the main thread while a non-cancellable progress dialog covers the
     * screen. clearCodes runs before createCodes on the background thread.
     */
    private class CreateCodes extends AsyncTask<Void, Void, Void> {
        /**
         * Built when the task is constructed, on the main thread, with the activity as its
         * context.
         */
        ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);

        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage(getString(R.string.main_progress_dialog_loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected Void doInBackground(Void... unused) {
            databaseAdapter.clearCodes();
            databaseAdapter.createCodes();

            return null;
        }

        protected void onProgressUpdate() {

        }

        /**
         * Runs on the main thread after doInBackground returns and removes the progress dialog.
         */
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            progressDialog.dismiss();
        }
    }
}
