/*
 * Holds the views of a preview row; ThumbnailLoadTask reads its icon and iconHolder when it loads
 * a thumbnail for BookmarkAdapter.
 */
package com.pridevan.sandesh.adapters;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PreviewViewHolder
{
    public LinearLayout iconHolder;
    public ImageButton deleteButton;
    public ImageView icon;
    public TextView title;
    public TextView description;
    public TextView timestamp;
    public ImageButton shareButton;
}
