package com.miberio.hiddencall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Binds History objects to row_history rows, reusing recycled rows through a ViewHolder so the
 * findViewById lookups run once per row view.
 */
public class HistoryAdapter extends BaseAdapter{

	/**
	 * Stores every component of the list.
	 */
	private static class ViewHolder{
		public int iId;
		public TextView tvName;
		public TextView tvPhoneNumber;
		public TextView tvDate;
		public TextView tvTime;
	}

	Context myContext;
  	protected List<History> myItems;


	public HistoryAdapter(Context context, List<History> items){
		//
		myContext = context;
		myItems = items;
	}

	@Override
	public int getCount(){
		//
		return myItems.size();
	}

	@Override
	public History getItem(int position){
		//
		return myItems.get(position);
	}

	/**
	 * Every row reports 0; clicks are resolved by position against the same list instead.
	 */
	@Override
	public long getItemId(int position){
		//
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent){
		//
		ViewHolder viewHolder;
		
		if(view == null){
			// Creates a layout in the fly when it does not already exist:
	        LayoutInflater layoutInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        view = layoutInflater.inflate(R.layout.row_history, parent, false);

	        // Get the components of the row and save them:
	        viewHolder = new ViewHolder();
	        // This is overwritten below with the bound item's ID.
	        viewHolder.iId = -1;
			viewHolder.tvName = view.findViewById(R.id.row_history_tv_name);
			viewHolder.tvPhoneNumber = view.findViewById(R.id.row_history_tv_phone_number);
			viewHolder.tvDate = view.findViewById(R.id.row_history_tv_date);
			viewHolder.tvTime = view.findViewById(R.id.row_history_tv_time);
	        view.setTag(viewHolder);

		} else{
			// Restores the ViewHolder stored in the tag:
	        viewHolder = (ViewHolder) view.getTag();
		}

		// Uses the instance to set properties:
		History history = myItems.get(position);

		viewHolder.iId = history.getId();
		viewHolder.tvName.setText(history.getName());
		viewHolder.tvPhoneNumber.setText(history.getPhoneNumber());

		// Using Unix timestamp:
		viewHolder.tvDate.setText(Global.convertUnixTimestampToDate(history.getDate(), Global.CURRENT_DATE_FORMAT));
		// Date and time come from the same seconds value, each formatted with the pattern
		// currently held in Global, so a format change shows on the next bind.
		viewHolder.tvTime.setText(Global.convertUnixTimestampToDate(history.getDate(), Global.CURRENT_TIME_FORMAT));
		
		return view;
	}
}
