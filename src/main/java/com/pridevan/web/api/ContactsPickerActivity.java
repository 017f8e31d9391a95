/*
 * Builds its screen in code: a search field, a list of the phone's named contacts and, unless the
 * count is 1, a Done button. Contacts are read once in onCreate, and typing only filters the
 * adapter's list. Taps go through pick, which records the choice in the adapter's id and name
 * collections, and finishWithResult turns those collections into the returned extras.
 */
package com.pridevan.web.api;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lets the user pick up to mCount (the "count" extra) of the phone's contacts, filtered by the
 * typed name prefix. With a count of 1 a tap picks at once; otherwise taps check rows and Done
 * returns them. The result carries the names joined by commas ("names") and their ids ("ids").
 */
public class ContactsPickerActivity extends Activity {
	/**
	 * Falls back to 1 when the caller gives no count; a count of 0 or below lets nothing be
	 * checked.
	 */
	int mCount = 1;
	private ContactsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCount = getIntent().getIntExtra("count", 1);
		adapter = new ContactsAdapter(this, loadContacts());

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		EditText filter = new EditText(this);
		filter.setHint("Search");
		filter.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each keystroke re-runs the adapter's filter with the whole text of the field.
				adapter.getFilter().filter(s);
			}

			public void afterTextChanged(Editable s) {
			}
		});
		layout.addView(filter, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ListView list = new ListView(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pick(position);
			}
		});
		// A height of 0 with weight 1 lets the list take all the space left by the search field
		// and the Done button.
		layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		if (mCount != 1) {
			Button done = new Button(this);
			done.setText("Done");
			done.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finishWithResult();
				}
			});
			layout.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		setContentView(layout);
	}

	private ArrayList<HashMap<String, String>> loadContacts() {
		ArrayList<HashMap<String, String>> contacts = new ArrayList<HashMap<String, String>>();
		// Column 0 is the contact id and column 1 the display name, sorted by name in ascending
		// order.
		Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME }, null, null,
				ContactsContract.Contacts.DISPLAY_NAME + " ASC");
		// A null cursor leaves the list empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Contacts without a display name are left out.
				if (cursor.getString(1) != null) {
					HashMap<String, String> contact = new HashMap<String, String>();
					// The id is kept as text and turned back into a Long in pick.
					contact.put("_ID", String.valueOf(cursor.getLong(0)));
					contact.put("name", cursor.getString(1));
					contacts.add(contact);
				}
			}
			cursor.close();
		}
		return contacts;
	}

	/**
	 * Toggles the row's contact; with a count of 1 the contact is returned at once. No more than
	 * mCount contacts can be checked.
	 */
	final void pick(int position) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> contact = (HashMap<String, String>) adapter.getItem(position);
		Long id = Long.valueOf(contact.get("_ID"));
		if (adapter.mCheckedIds.contains(id)) {
			adapter.mCheckedIds.remove(id);
			adapter.mCheckdNames.remove(contact.get("name"));
		} else if (adapter.mCheckedIds.size() < mCount) {
			adapter.mCheckedIds.add(id);
			adapter.mCheckdNames.add(contact.get("name"));
		}
		if (mCount == 1) {
			// With a count of 1, the first tap adds the contact and finishes at once.
			finishWithResult();
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	final void finishWithResult() {
		Intent result = new Intent();
		result.putExtra("names", TextUtils.join(",", adapter.mCheckdNames));
		result.putExtra("ids", TextUtils.join(",", adapter.mCheckedIds));
		// With nothing checked the result is RESULT_CANCELED, and both extras are still sent as
		// empty strings.
		setResult(adapter.mCheckedIds.isEmpty() ? RESULT_CANCELED : RESULT_OK, result);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.cleanup();
	}
}
