/*
 * Holds the row views that ResultListAdapter finds once per inflated row and reuses when the row
 * is recycled.
 */
package com.pridevan.sandesh.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public final class ResultViewHolder
{
    public TextView description;
    public TextView header;
    public ImageView icon;
}
