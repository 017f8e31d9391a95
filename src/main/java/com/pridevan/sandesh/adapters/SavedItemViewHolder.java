/*
 * Holds the text views of a saved-item row, cached in the row's tag.
 */
package com.pridevan.sandesh.adapters;

import android.widget.TextView;

public final class SavedItemViewHolder
{
    public TextView timestamp;
    public TextView description;
    public TextView name;
}
