/*
 * Holds the row views that BookmarkListAdapter.getView finds once and reuses on each later bind of
 * a recycled row.
 */
package com.pridevan.sandesh.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class BookmarkViewHolder
{
    public LinearLayout iconHolder;
    public ImageView icon;
    public TextView name;
    public TextView description;
    public TextView timestamp;
}
