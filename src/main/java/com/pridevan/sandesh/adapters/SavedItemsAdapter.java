package com.pridevan.sandesh.adapters;

import android.content.Context;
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

/**
 * Adapter over the push notification store's items. It reuses the bookmark row layout with the
 * icon and delete controls hidden.
 */
public final class SavedItemsAdapter
extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater = null;
    public SerializableList<TrackInfo> items;
    SimpleDateFormat dateFormat;

    public SavedItemsAdapter(Context paramContext) {
        this.context = paramContext;
        this.inflater = LayoutInflater.from(this.context);
        // No locale is given, so month names follow the device default.
        this.dateFormat = new SimpleDateFormat("MMM dd yyyy hh:mm aa");
        this.items = PushNotificationStore.getInstance(this.context).getAll();
    }

    public final void release() {
        this.context = null;
        this.inflater = null;
        // After release, items is null and getCount would throw. Do not bind this adapter again.
        this.items = null;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int paramInt) {
        return this.items.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        SavedItemViewHolder localSavedItemViewHolder;
        if (paramView == null) {
            // Shares the bookmark row layout but shows the second divider instead of the first.
            paramView = this.inflater.inflate(R.layout.bookmark_list_item_layout, paramViewGroup, false);
            localSavedItemViewHolder = new SavedItemViewHolder();
            ((ImageButton)paramView.findViewById(R.id.delete_icon)).setVisibility(View.GONE);
            ((LinearLayout)paramView.findViewById(R.id.icon_container)).setVisibility(View.GONE);
            localSavedItemViewHolder.name = ((TextView)paramView.findViewById(R.id.widget_name));
            localSavedItemViewHolder.description = ((TextView)paramView.findViewById(R.id.widget_desc));
            localSavedItemViewHolder.timestamp = ((TextView)paramView.findViewById(R.id.widget_timestamp));
            ((ImageButton)paramView.findViewById(R.id.delete_button)).setVisibility(View.GONE);
            ((ImageView)paramView.findViewById(R.id.divider1)).setVisibility(View.GONE);
            ((ImageView)paramView.findViewById(R.id.divider2)).setVisibility(View.VISIBLE);
            paramView.setTag(localSavedItemViewHolder);
        } else {
            localSavedItemViewHolder = (SavedItemViewHolder)paramView.getTag();
        }
        TrackInfo localTrackInfo = (TrackInfo)this.items.get(paramInt);
        localSavedItemViewHolder.name.setText(localTrackInfo.getFilePath());
        localSavedItemViewHolder.description.setText(localTrackInfo.getCoverUrl());
        localSavedItemViewHolder.timestamp.setText(this.dateFormat.format(localTrackInfo.getCreatedAt()));
        // Unselected items are bold, since style 1 is Typeface.BOLD. Both branches set every field
        // so a recycled row never keeps the old style.
        if (!localTrackInfo.isSelected()) {
            localSavedItemViewHolder.name.setTypeface(null, 1);
            localSavedItemViewHolder.description.setTypeface(null, 1);
            localSavedItemViewHolder.timestamp.setTypeface(null, 1);
        } else {
            localSavedItemViewHolder.name.setTypeface(null);
            localSavedItemViewHolder.description.setTypeface(null);
            localSavedItemViewHolder.timestamp.setTypeface(null);
        }
        paramView.setEnabled(true);
        return paramView;
    }
}
