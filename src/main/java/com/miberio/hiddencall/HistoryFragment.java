/*
 * Lists the stored call history, narrowed by the shared GlobalApp.HISTORY_FILTER, and lets the
 * user call, rename, delete or clear entries through dialogs. onActivityCreated opens the
 * DatabaseAdapter and fills the list, and onDestroyView closes it, so database calls here belong
 * between those two callbacks. showHistory copies the cursor rows into History objects, binds a
 * HistoryAdapter and installs listeners that copy the tapped row into iCurrentRowId,
 * sCurrentRowName and sCurrentRowPhoneNumber. The call, rename and delete dialogs read those
 * fields instead of taking arguments, and each dialog that changes data calls showHistory again to
 * rebuild the list.
 */
package com.miberio.hiddencall;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ListFragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class HistoryFragment extends ListFragment{

	/**
	 * Assigned in onCreate and used in onStart, which the fragment lifecycle runs later.
	 */
	Tracker tracker;
	/**
	 * Created and opened in onActivityCreated and closed in onDestroyView; every dialog action
	 * reuses this one instance.
	 */
	DatabaseAdapter databaseAdapter; 

	/**
	 * Selection state written by the item listeners in showHistory; it stays at -1 and empty
	 * strings until a row is tapped or long-pressed.
	 */
	public int iCurrentRowId = -1;
	public String sCurrentRowName = "";
	public String sCurrentRowPhoneNumber = "";


	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public HistoryFragment(){
		//
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle){
		//
		// Returns the Fragment's view hierarchy:
		return layoutInflater.inflate(R.layout.fragment_calls, viewGroup, false);
	}

	@Override
	public void onCreate(Bundle bundle){
		//
		super.onCreate(bundle);

		// Tells the fragment that it offers the menu.
		setHasOptionsMenu(true);

		// Obtain the shared Tracker instance.
		Analytics analytics = (Analytics) getActivity().getApplication();
		// The cast requires the application class to be Analytics, or it throws
		// ClassCastException.
		tracker = analytics.getDefaultTracker();
	}

	/**
	 * Sends a screen view, named by the fully qualified class name, each time the fragment starts.
	 */
	@Override
	public void onStart(){
		//
		super.onStart();

		// [ANALYTICS TRACKING]
		Global.analyticsSendScreen(tracker, getClass().getName());
	}	

	@Override
	public void onStop(){
		//
		super.onStop();
	}

	@Override
	public void onActivityCreated(Bundle bundle){
		//
		// It is called when your activity's onCreate() method has been returned.
		super.onActivityCreated(bundle);

		databaseAdapter = new DatabaseAdapter(getActivity());
		// Opened writable because rename, delete and clear all write through this same adapter.
		databaseAdapter.openDatabaseWritable();
		
		// The adapter must be open before this call, since showHistory queries it at once.
		showHistory();
	}

	/**
	 * Pairs with onActivityCreated, so a recreated view opens a fresh connection.
	 */
	@Override
	public void onDestroyView(){
		//
		super.onDestroyView();

		// Closes the database that onActivityCreated opened for this view.
		databaseAdapter.closeDatabase();
	}

	/**
	 * Clearing first drops items placed earlier by the activity, so only this fragment's search
	 * and delete actions show.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater){
		//
		// Clears ActionBar menu:
		menu.clear();

		menuInflater.inflate(R.menu.menu_fragment_calls, menu);
	}	

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem){
		//
		switch(menuItem.getItemId()){
			case R.id.fragment_calls_menu_action_search:
				dialogFilter();
				return true;
			case R.id.fragment_calls_menu_action_delete:
				// The count is that of the filtered list, so with a filter that matches nothing
				// the snackbar appears even when other history rows exist.
				if(getListView().getCount() == 0){
					Global.showSnackbar(getView(), getString(R.string.fragment_calls_no_history), getString(R.string.global_snackbar_action_ok), Snackbar.LENGTH_LONG, true);

				} else{
					clearHistory();
				}
		        return true;                
		        default:
		        	return super.onOptionsItemSelected(menuItem);
		}

	}

	/**
	 * Rebuilds the list from the database on every call, using the current filter, and replaces
	 * the adapter and both listeners.
	 */
	public void showHistory(){
		//
		Cursor cursor = databaseAdapter.getHistory(GlobalApp.HISTORY_FILTER);

		final ArrayList<History> historyList = new ArrayList<>();

		// A null or empty cursor leaves historyList empty, and the list simply shows no rows.
		if(cursor != null && cursor.getCount() > 0){
			// The loop reads before it moves, so it expects the cursor to sit on its first row
			// when getHistory returns it.
			do{
				int iId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
				String sName = cursor.getString(cursor.getColumnIndexOrThrow("name"));

				// Loads 'phone number' without the trick:
				String sPhoneNumber = GlobalApp.loadTrick(cursor.getString(cursor.getColumnIndexOrThrow("phone_number")));

				// Date and time in Unix timestamp:
				long lDate = cursor.getLong(cursor.getColumnIndexOrThrow("date"));

				// Uses data to create object:
				History history = new History(iId, sName, sPhoneNumber, lDate);

				// Adds object into the ArrayList:
				historyList.add(history);

			} while(cursor.moveToNext());
		}
		// Closing is possible here because every value has already been copied into History
		// objects.
		if(cursor != null){
			cursor.close();
		}

		// Creates new custom adapter to hold the state of history list:
		HistoryAdapter historyAdapter = new HistoryAdapter(getActivity(), historyList);

		// Shows list using the adapter:
		getListView().setAdapter(historyAdapter);

		// On click event captures the ID of the selected item:
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener(){

			// position indexes historyList because the adapter wraps that same list; each
			// showHistory call makes a new list and new listeners, so the two stay in step.
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id){
				// Default action: call.
				History history = historyList.get(position);
				iCurrentRowId = history.getId();
				sCurrentRowName = history.getName();
				sCurrentRowPhoneNumber = history.getPhoneNumber();
				dialogCallTo();
			}
		});
		// A long press selects the row the same way, then offers rename and delete instead of
		// calling.
		getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			//
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id){
				//
				History history = historyList.get(position);
				iCurrentRowId = history.getId();
				sCurrentRowName = history.getName();
				sCurrentRowPhoneNumber = history.getPhoneNumber();
				showOptions();
				// Returning true consumes the long press, so no ordinary item click follows it.
				return true;
			}
		});
	}

	/**
	 * Only reached from the menu when the list is not empty; the user must confirm before anything
	 * is deleted.
	 */
	public void clearHistory(){
		//
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setMessage(getString(R.string.fragment_calls_dialog_clear_history_message));
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton(R.string.fragment_calls_dialog_clear_history_action_positive, new DialogInterface.OnClickListener(){
			// OK: Deletes history.
            @Override
            public void onClick(DialogInterface dialog, int id){
            	// Passes 0 to deleteFromHistory rather than a selected row id, then reloads the
            	// list.
            	databaseAdapter.deleteFromHistory(0);
            	showHistory(); //< Refreshes screen.
            }
        });
        dialogBuilder.setNegativeButton(R.string.fragment_calls_dialog_clear_history_action_negative, new DialogInterface.OnClickListener(){
            //
            @Override
            public void onClick(DialogInterface dialog, int id){
                // Does nothing.
            }
        });
        // Shows alert:
        dialogBuilder.show();
	}

	/**
	 * Shows a menu with options: Rename, delete.
	 */
	public void showOptions(){
		//
		String[] options = getResources().getStringArray(R.array.options);

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(getString(R.string.global_dialog_choose_title));
        dialogBuilder.setCancelable(true);
        // Index 0 opens the rename dialog and index 1 the delete dialog; any other index does
        // nothing.
        dialogBuilder.setItems(R.array.options, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
                // The 'which' argument contains the index position of the selected item
                switch(which){
					// Rename:
					case 0:
						dialogRename();
						break;
					// Delete:
					case 1:
						dialogDelete();
						break;
                }
            }
        });
        dialogBuilder.setNegativeButton(R.string.global_dialog_choose_action_negative, new DialogInterface.OnClickListener(){
            //
            @Override
            public void onClick(DialogInterface dialog, int id){
                // Does nothing.
            }
        });
        // Shows alert:
        dialogBuilder.show();
	}

	/**
	 * Asks for confirmation before calling the selected row.
	 */
	public void dialogCallTo(){
		//
		String sMessage;
		
		// Shows the name when there is one, otherwise the number; for a row with name "" and
		// number 5550100 the message is formatted with 5550100.
		if(!sCurrentRowName.equals("")){
			sMessage = String.format(getString(R.string.fragment_calls_dialog_call_to_message), sCurrentRowName);

		} else{
			sMessage = String.format(getString(R.string.fragment_calls_dialog_call_to_message), sCurrentRowPhoneNumber);
		}
		
		// Shows dialog:
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setMessage(sMessage);
        dialogBuilder.setCancelable(true);
        // The positive action casts the host to MainActivity, so this fragment must live inside
        // MainActivity or the call throws.
        dialogBuilder.setPositiveButton(R.string.fragment_calls_dialog_call_to_action_positive, new DialogInterface.OnClickListener(){
			// OK: Calls the contact.
            @Override
            public void onClick(DialogInterface dialog, int id){
            	// Sends phone number and name as parameters:
            	((MainActivity) getActivity()).call(sCurrentRowPhoneNumber, sCurrentRowName);
            }
        });
        dialogBuilder.setNegativeButton(R.string.fragment_calls_dialog_call_to_action_negative, new DialogInterface.OnClickListener(){
            //
            @Override
            public void onClick(DialogInterface dialog, int id){
                // Does nothing.
            }
        });
        // Shows alert:
        dialogBuilder.show();
	}

	/**
	 * Prefills the current name, and the keyboard request comes after show() so the EditText is
	 * already in the dialog window when the delayed focus runs.
	 */
	public void dialogRename(){
		//
		String sMessage = String.format(getString(R.string.fragment_calls_dialog_rename_message), sCurrentRowPhoneNumber);
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setMessage(sMessage);
        dialogBuilder.setCancelable(true);
        // Built in code and padded by activity_horizontal_margin on both sides so it lines up with
        // the dialog message.
        final EditText editText = new EditText(getActivity());
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Capitalizes the first letter of each sentence as the user types a name.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        editText.setPadding(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin), editText.getPaddingTop(), getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin), editText.getPaddingBottom());
        // Shows current name:
        editText.setText(sCurrentRowName);
        // Puts the cursor at the end of the text:
        editText.setSelection(editText.getText().length());
        dialogBuilder.setView(editText);
        dialogBuilder.setPositiveButton(R.string.fragment_calls_dialog_rename_action_positive, new DialogInterface.OnClickListener(){
			// OK: Renames the contact.
            @Override
            public void onClick(DialogInterface dialog, int id){
            	// Hides keyboard:
            	Global.hideSoftKeyboard(getActivity());
            	// The keyboard is hidden first, while the dialog's field still holds focus.
            	String sNewName = editText.getText().toString();
            	// Keys the rename by the phone number shown, already stripped of the "~" prefix by
            	// loadTrick in showHistory, not by iCurrentRowId.
            	databaseAdapter.renameHistory(sCurrentRowPhoneNumber, sNewName);
            	showHistory();
            }
        });
        dialogBuilder.setNegativeButton(R.string.fragment_calls_dialog_rename_action_negative, new DialogInterface.OnClickListener(){
            //
            @Override
            public void onClick(DialogInterface dialog, int id){
                // Does nothing.
            }
        });
        // Shows alert:
        dialogBuilder.show();
        // Shows keyboard and focus to the editText:
        Global.showSoftKeyboard(getActivity(), editText);
	}

	/**
	 * Uses the same name-or-number choice as dialogCallTo to word the confirmation.
	 */
	public void dialogDelete(){
		//
		String sMessage;
		
		if(!sCurrentRowName.equals("")){
			sMessage = String.format(getString(R.string.fragment_calls_dialog_delete_message), sCurrentRowName);

		} else{
			sMessage = String.format(getString(R.string.fragment_calls_dialog_delete_message), sCurrentRowPhoneNumber);
		}

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setMessage(sMessage);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton(R.string.fragment_calls_dialog_delete_action_positive, new DialogInterface.OnClickListener(){
			// OK: Deletes the contact.
            @Override
            public void onClick(DialogInterface dialog, int id){
            	// Deletes only the row whose id was captured by the last tap or long press.
            	databaseAdapter.deleteFromHistory(iCurrentRowId);
            	showHistory();
            }
        });
        dialogBuilder.setNegativeButton(R.string.fragment_calls_dialog_delete_action_negative, new DialogInterface.OnClickListener(){
            //
            @Override
            public void onClick(DialogInterface dialog, int id){
                // Does nothing.
            }
        });
        // Shows alert:
        dialogBuilder.show();
	}	

	/**
	 * Lets the user edit the text that showHistory passes to getHistory.
	 */
	public void dialogFilter(){
		//
		final String sMessage = getString(R.string.fragment_calls_dialog_search_message);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setMessage(sMessage);
        dialogBuilder.setCancelable(true);
        final EditText editText = new EditText(getActivity());
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setPadding(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin), editText.getPaddingTop(), getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin), editText.getPaddingBottom());
        // Shows current filter (if there is one):
        editText.setText(GlobalApp.HISTORY_FILTER);
        // Selecting the old filter means typing replaces it at once.
        editText.selectAll();
        dialogBuilder.setView(editText);
        dialogBuilder.setPositiveButton(R.string.fragment_calls_dialog_search_action_positive, new DialogInterface.OnClickListener(){
			// OK: Filters history.
            @Override
            public void onClick(DialogInterface dialog, int id){
            	// Hides keyboard:
            	Global.hideSoftKeyboard(getActivity());
            	// Static, so the filter outlives this fragment and still applies when the view is
            	// recreated; empty input stores an empty string, the value it starts with.
            	GlobalApp.HISTORY_FILTER = editText.getText().toString();
            	// Reloads right away so the list reflects the new filter.
            	showHistory();
            }
        });
        dialogBuilder.setNegativeButton(R.string.fragment_calls_dialog_search_action_negative, new DialogInterface.OnClickListener(){
            //
            @Override
            public void onClick(DialogInterface dialog, int id){
                // Does nothing.
            }
        });
        // Shows alert:
        dialogBuilder.show();
        // Shows keyboard and focus to the editText:
        Global.showSoftKeyboard(getActivity(), editText);
	}
}
