/*
 * Edits the three settings: a code, typed or chosen from a database list, and date and time format
 * ids picked from resource arrays. The values start from the shared static fields and are kept in
 * this activity's fields during editing. They reach the database and the shared fields only when
 * save() passes validateCode. Leaving the screen returns to MainActivity, whose onActivityResult
 * reloads the history.
 */
package com.miberio.hiddencall;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Working copies of the settings; they differ from the shared values until save() writes them.
     */
    String sCode = "";
    int iDateFormat = 0;
    int iTimeFormat = 0;

    DatabaseAdapter databaseAdapter;

    TextView tvListOfCodes;
    TextView tvLabelCode;
    EditText etCode;
    TextView tvLabelDateFormat;
    TextView tvDateFormat;
    TextView tvLabelTimeFormat;
    TextView tvTimeFormat;

    Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Lock orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The up arrow comes back through onOptionsItemSelected as android.R.id.home and acts as
        // back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvListOfCodes = findViewById(R.id.settings_tv_list_of_codes);
        tvLabelCode = findViewById(R.id.activity_settings_tv_label_code);
        etCode = findViewById(R.id.activity_settings_et_code);
        tvLabelDateFormat = findViewById(R.id.activity_settings_tv_label_date_format);
        tvDateFormat = findViewById(R.id.activity_settings_tv_date_format);
        tvLabelTimeFormat = findViewById(R.id.activity_settings_tv_label_time_format);
        tvTimeFormat = findViewById(R.id.activity_settings_tv_time_format);

        tvListOfCodes.setOnClickListener(myClick);
        tvLabelDateFormat.setOnClickListener(myClick);
        tvDateFormat.setOnClickListener(myClick);
        tvLabelTimeFormat.setOnClickListener(myClick);
        tvTimeFormat.setOnClickListener(myClick);

        // Validation runs after every edit, so clearing the field shows the error at once.
        etCode.addTextChangedListener(new myTextWatcher(etCode));

        // save() and showCodes() both need the open adapter.
        databaseAdapter = new DatabaseAdapter(this);
        databaseAdapter.openDatabaseWritable();

        // Must follow the view lookups because it writes into those views.
        showCurrentSettings();

        Analytics application = (Analytics) getApplication();
        tracker = application.getDefaultTracker();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Sends a screen hit each time the activity becomes visible, including on return from
        // another screen.
        Global.analyticsSendScreen(tracker, getClass().getName());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow and Save are handled here; any other item goes to the superclass.
        boolean value = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.settings_action_save:
                save();
                break;
            default:
                value = super.onOptionsItemSelected(item);
                break;
        }

        return value;
    }

    /**
     * The format views show Global's current display strings rather than a lookup by id. The
     * cursor is put after the last character of the code.
     */
    public void showCurrentSettings() {
        sCode = GlobalApp.CURRENT_CODE;
        iDateFormat = Global.CURRENT_DATE_FORMAT_ID;
        iTimeFormat = Global.CURRENT_TIME_FORMAT_ID;

        etCode.setText(sCode);
        etCode.setSelection(etCode.getText().length());

        tvDateFormat.setText(Global.CURRENT_DATE_FORMAT_DISPLAY);
        tvTimeFormat.setText(Global.CURRENT_TIME_FORMAT_DISPLAY);
    }

    /**
     * A blank code stops the save and leaves the screen open. The text is stored exactly as typed,
     * including surrounding spaces, because trim() is used only in the check. The database is
     * written before the shared fields and formats are updated.
     */
    public void save() {
        Global.hideSoftKeyboard(this);

        if (validateCode()) {
            sCode = etCode.getText().toString();
            databaseAdapter.updateSettings(sCode, iDateFormat, iTimeFormat);
            GlobalApp.CURRENT_CODE = sCode;
            Global.setDateFormat(this, iDateFormat);
            Global.setTimeFormat(this, iTimeFormat);
            // Going back returns to MainActivity, which reloads the history.
            onBackPressed();
        }
    }

    /**
     * Tapping either the label or the value of a format opens the same chooser.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.settings_tv_list_of_codes:
                    Global.hideSoftKeyboard(SettingsActivity.this);

                    showCodes();
                    break;
                case R.id.activity_settings_tv_label_date_format:
                case R.id.activity_settings_tv_date_format:
                    showDateFormats();
                    break;
                case R.id.activity_settings_tv_label_time_format:
                case R.id.activity_settings_tv_time_format:
                    showTimeFormats();
                    break;
            }
        }
    };

    /**
     * Keeps the watched view so afterTextChanged can route by its id; only the code field is
     * handled.
     */
    private class myTextWatcher implements TextWatcher {
        private View view;
        private myTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after){

        }

        public void onTextChanged(CharSequence s, int start, int before, int count){

        }

        public void afterTextChanged(Editable s){
            switch(view.getId()){
                case R.id.activity_settings_et_code:
                    validateCode();
                    break;
            }
        }
    }

    /**
     * Blank means empty after trimming, so "  " fails. On failure a toast is shown and the
     * keyboard is brought up on the code field.
     */
    public boolean validateCode() {
        boolean bIsValid = false;

        if (etCode.getText().toString().trim().isEmpty()) {
            Global.showToast(this, getString(R.string.settings_error_et_code), Toast.LENGTH_SHORT);
            Global.showSoftKeyboard(this, etCode);
        } else {
            bIsValid = true;
        }

        return bIsValid;
    }

    /**
     * getFieldsForCurrentLocale runs before the dialog is built, and
     * GlobalApp.sCurrentLocaleDescriptionCode is read afterwards as the label column for
     * setCursor.
     */
    public void showCodes() {
        GlobalApp.getFieldsForCurrentLocale();

        final Cursor cursor = databaseAdapter.getCodes();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.global_dialog_choose_title));
        builder.setCancelable(true);
        //noinspection ConstantConditions
        builder.setCursor(cursor, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The clicked index is the cursor position, so the code is read from that row.
                // Choosing a code only fills the field, and the text watcher then checks it again.
                cursor.moveToPosition(i);
                sCode = cursor.getString(cursor.getColumnIndex("code"));
                etCode.setText(sCode);
            }
        }, GlobalApp.sCurrentLocaleDescriptionCode);
        // The cursor stays open while the list is showing and is closed only when the dialog is
        // dismissed.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                cursor.close();
            }
        });
        builder.setNegativeButton(R.string.global_dialog_choose_action_negative,new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int id){

            }
        });

        builder.show();
    }

    /**
     * The chosen index is stored as the format id, so ids follow the array order in resources. For
     * example, picking the third entry stores 2 and shows sArray[2].
     */
    public void showDateFormats() {
        final String sArray[] = getResources().getStringArray(R.array.date_formats);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.global_dialog_choose_title));
        builder.setCancelable(true);
        //noinspection ConstantConditions
        builder.setItems(R.array.date_formats, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                iDateFormat = i;
                tvDateFormat.setText(sArray[i]);
            }
        });
        builder.setNegativeButton(R.string.global_dialog_choose_action_negative,new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        builder.show();
    }

    /**
     * Works like showDateFormats: the index into the time_formats array is the stored id, and the
     * same array supplies the displayed text.
     */
    public void showTimeFormats() {
        final String sArray[] = getResources().getStringArray(R.array.time_formats);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.global_dialog_choose_title));
        builder.setCancelable(true);
        //noinspection ConstantConditions
        builder.setItems(R.array.time_formats, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                iTimeFormat = i;
                tvTimeFormat.setText(sArray[i]);
            }
        });
        builder.setNegativeButton(R.string.global_dialog_choose_action_negative,new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        builder.show();
    }
}
