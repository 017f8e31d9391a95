/*
 * Lists the content items held in AppState, keeping the vector returned by getContentItems rather
 * than a copy. Each row shows an item's first group as header and first type as description, both
 * in a medium font from assets. A thumbnail is loaded on a new thread per bind through
 * ResultThumbnailTask and ImageLoader2. Rows are paged five at a time through setPage and
 * getCount.
 */
package com.pridevan.sandesh.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.util.AppState;
import com.pridevan.newUI.ContentItem;
import com.pridevan.sandesh.R;
import com.pridevan.util.ImageLoader2;

import java.util.Vector;

public final class ResultListAdapter
        extends BaseAdapter
{

    private Context context = null;
    private LayoutInflater inflater = null;
    private Vector<ContentItem> results;
    private int itemsPerPage = 0;
    /**
     * page starts at 0, so the list shows no rows until setPage is called with a positive value.
     */
    private int page = 0;
    ImageLoader2 thumbnailLoader;

    public ResultListAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.results = AppState.getInstance(context.getApplicationContext()).getContentItems();
        this.itemsPerPage = 5;
        this.thumbnailLoader = new ImageLoader2(context);
    }

    public final void release()
    {
        this.context = null;
        this.inflater = null;
        this.results = null;
        // The null check lets release run twice, since the first call nulls the loader.
        if (this.thumbnailLoader != null) {
            this.thumbnailLoader.release();
        }
        this.thumbnailLoader = null;
    }

    public final void setPage(int page)
    {
        this.page = page;
    }

    @Override
    public final int getCount()
    {
        try
        {
            // For example, page 3 gives 15: with 12 results getCount returns 12, and with 20
            // results it returns 15. After release nulls results, it returns 0.
            int i = this.page * this.itemsPerPage;
            if (this.results != null)
            {
                if (i < this.results.size()) {
                    return i;
                }
                return this.results.size();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public final Object getItem(int position)
    {
        return this.results.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ResultViewHolder holder;
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.result_list_item_layout, parent, false);
            holder = new ResultViewHolder();
            holder.icon = ((ImageView)convertView.findViewById(R.id.result_icon));
            holder.header = ((TextView)convertView.findViewById(R.id.result_header));
            holder.description = ((TextView)convertView.findViewById(R.id.result_description));
            // The font is read from assets once per inflated row, not per bind; a missing asset
            // file would throw here, outside any catch.
            holder.header.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/HelveticaNeueLTCom-Md.ttf"));
            holder.description.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/HelveticaNeueLTCom-Md.ttf"));
            convertView.setTag(holder);
        }
        else
        {
            holder = (ResultViewHolder)convertView.getTag();
        }
        ContentItem result = this.results.get(position);
        try
        {
            // An empty groups or types vector makes elementAt throw. The exception is caught
            // below, so the row keeps any text from its previous bind and no thumbnail task
            // starts.
            holder.header.setText((CharSequence)result.getGroups().elementAt(0));
            holder.description.setText((CharSequence)result.getTypes().elementAt(0));
            // The task reads thumbnailLoader only when it runs, so a release in between makes it
            // do nothing.
            new Thread(new ResultThumbnailTask(this, result, holder)).start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        convertView.setEnabled(true);
        return convertView;
    }
}
