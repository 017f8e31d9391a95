/*
 * Lists every TrackInfo that PushNotificationStore returns, with no paging. Rows use the bookmark
 * row layout with the icon, delete controls and first divider hidden. Each row shows the item's
 * file path, cover URL and creation time, in bold while the item is not selected. The list is
 * fetched once in the constructor; release nulls it, after which getCount and getView throw.
 */
package com.pridevan.sandesh.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevan.sandesh.R;
import com.pridevan.util.PushNotificationStore;
import com.pridevan.util.SerializableList;
import com.pridevan.util.TrackInfo;

import java.text.SimpleDateFormat;

public final class SavedItemsAdapter
extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater = null;
    public SerializableList<TrackInfo> items;
    /**
     * Built without a locale, so month names and the AM/PM text follow the device's default
     * locale, unlike the English pattern the bookmark sort parses.
     */
    SimpleDateFormat dateFormat;

    public SavedItemsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.dateFormat = new SimpleDateFormat("MMM dd yyyy hh:mm aa");
        this.items = PushNotificationStore.getInstance(this.context).getAll();
    }

    public final void release() {
        this.context = null;
        this.inflater = null;
        this.items = null;
    }

    @Override
    public final int getCount() {
        // Every stored item is counted; there is no page cap as in the other adapters.
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SavedItemViewHolder holder;
        if (convertView == null) {
            // Reuses the bookmark row layout. It hides the delete icon, icon container, delete
            // button and divider1, and shows divider2 instead.
            convertView = this.inflater.inflate(R.layout.bookmark_list_item_layout, parent, false);
            holder = new SavedItemViewHolder();
            ((ImageButton)convertView.findViewById(R.id.delete_icon)).setVisibility(View.GONE);
            ((LinearLayout)convertView.findViewById(R.id.icon_container)).setVisibility(View.GONE);
            holder.name = ((TextView)convertView.findViewById(R.id.widget_name));
            holder.description = ((TextView)convertView.findViewById(R.id.widget_desc));
            holder.timestamp = ((TextView)convertView.findViewById(R.id.widget_timestamp));
            ((ImageButton)convertView.findViewById(R.id.delete_button)).setVisibility(View.GONE);
            ((ImageView)convertView.findViewById(R.id.divider1)).setVisibility(View.GONE);
            ((ImageView)convertView.findViewById(R.id.divider2)).setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (SavedItemViewHolder)convertView.getTag();
        }
        TrackInfo item = this.items.get(position);
        // The file path goes in the name line and the cover URL in the description line, so the
        // layout's labels do not match what they show.
        holder.name.setText(item.getFilePath());
        holder.description.setText(item.getCoverUrl());
        holder.timestamp.setText(this.dateFormat.format(item.getCreatedAt()));
        // Unselected items are bold. Both branches set every field
        // so a recycled row never keeps the old style.
        if (!item.isSelected()) {
            holder.name.setTypeface(null, Typeface.BOLD);
            holder.description.setTypeface(null, Typeface.BOLD);
            holder.timestamp.setTypeface(null, Typeface.BOLD);
        } else {
            holder.name.setTypeface(null);
            holder.description.setTypeface(null);
            holder.timestamp.setTypeface(null);
        }
        convertView.setEnabled(true);
        return convertView;
    }
}
