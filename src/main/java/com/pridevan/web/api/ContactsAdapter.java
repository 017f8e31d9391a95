/*
 * Backs a list of contacts, each a map read by the keys "name" and "_ID", and supports filtering
 * by name prefix. The constructor keeps the caller's list as the displayed list and copies its
 * entries into originalContactList, which filtering always reads from. The filter builds a new
 * list off that copy and swaps it in as mContactList under mLock, so getView and getCount show the
 * filtered rows. Check state is kept apart, in mCheckedIds, and getView matches it against each
 * row's "_ID".
 */
package com.pridevan.web.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.pridevan.sandesh.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactsAdapter extends BaseAdapter implements Filterable {

	private Context mContext;
	
	/**
	 * The rows shown now. It starts as the caller's own list, and after filtering it is either
	 * originalContactList or a new filtered list.
	 */
	ArrayList<HashMap<String, String>> mContactList;
	
	/**
	 * A second list that holds the same map objects as the first list given. Filtering reads from
	 * it so that a narrower filter can still bring back every row.
	 */
	ArrayList<HashMap<String, String>> originalContactList;
	
	private LayoutInflater mInflater;

	private ContactListItemFilter mFilter;
	
	final Object mLock = new Object();
	
	ArrayList<Long> mCheckedIds;
	
	ArrayList<String> mCheckdNames;
	
	public ContactsAdapter(Context context,ArrayList<HashMap<String, String>> ContactsAdapterValues) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mContactList =  ContactsAdapterValues;
		originalContactList = new ArrayList<HashMap<String,String>>();
		// Must run after originalContactList is created above, since cloneItems adds to it.
		cloneItems(mContactList);
		mCheckedIds = new ArrayList<Long>();
		mCheckdNames = new ArrayList<String>();
	}
	
	/**
	 * Clears the lists before dropping them. At that point mContactList may be the caller's list
	 * or originalContactList itself, so their contents are emptied too. Any later call to getView,
	 * getItem or getFilter would then fail on the null fields.
	 */
	public void cleanup() {
		mContext = null;
		mInflater = null;
		mContactList.clear();
		mContactList = null;
		originalContactList.clear();
		originalContactList = null;
		mFilter = null;
		mCheckedIds.clear();
		mCheckedIds = null;
		mCheckdNames.clear();
		mCheckdNames = null;
	}
		
	protected void cloneItems(ArrayList<HashMap<String, String>> items) {
        for (HashMap<String, String> item : items) {
        	originalContactList.add(item);
        }
	}
	
	public int getCount() {
		return mContactList != null ? mContactList.size() : 0;
	}

	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new ContactListItemFilter();
		}
		return mFilter;
	}

	public Object getItem(int position) {
		return mContactList.get(position);
	}

	public long getItemId(int position) {
		// The row position is used as the id, so ids change when the filter changes which rows are
		// shown.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_multiple_choice, parent, false);
			holder = new Holder();
			holder.text = (TextView) convertView.findViewById(R.id.text1);
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.text.setText(mContactList.get(position).get("name"));
		// The context must be a ContactsPickerActivity or this cast throws. When its mCount is 1
		// the checkbox is hidden, and its checked state is left as it was on the reused view.
		if(((ContactsPickerActivity)mContext).mCount==1) {
			holder.checkbox.setVisibility(View.INVISIBLE);
		}
		else if(mCheckedIds.contains(Long.parseLong(mContactList.get(position).get("_ID")))) {
			holder.checkbox.setChecked(true);
		}
		else {
			holder.checkbox.setChecked(false);
		}
		return convertView;
	}

	class ContactListItemFilter extends Filter {
	    
	    @Override
	    protected FilterResults performFiltering(CharSequence prefix) {
	        FilterResults results = new FilterResults();
	
	        // A null or empty prefix gives back the full unfiltered list itself, not a copy.
	        if (prefix == null || prefix.length() == 0) {
	            synchronized (mLock) {
	            	results.values = originalContactList;
	                results.count = originalContactList.size();
	            }
	        } else {
	        	
	            synchronized (mLock) {
	                String prefixString = prefix.toString();
	                final ArrayList<HashMap<String, String>> values = new ArrayList<HashMap<String, String>>();
	                
	            	   final int count = originalContactList.size();
	                for (int i = 0 ;i<count; i++) {
	                	
	                             final HashMap<String, String> value = originalContactList.get(i);
	                             // Matching ignores case and tests only the start of the name. For
	                             // example, "jo" keeps "John" and "JOANNA" but not "Mary Jo". A
	                             // row with no "name" entry throws here.
	                             if(value.get("name").toLowerCase().startsWith(prefixString.toLowerCase())) {
		                             values.add(value);
	                             }
	                }
	                results.values = values;
	                results.count = values.size();
	            }
	        }
	        return results;
	    }
	
	    @Override
	    protected void publishResults(CharSequence constraint, FilterResults results) {
	    	synchronized (mLock) {
	    		// Swapping the list and then notifying makes the next getView calls read the new
	    		// rows.
	    		mContactList = (ArrayList<HashMap<String, String>>) results.values;
	        	notifyDataSetChanged();
	        }
        }
	}

	public class Holder {
		public TextView text;
		
		public CheckBox checkbox;
	}

}
