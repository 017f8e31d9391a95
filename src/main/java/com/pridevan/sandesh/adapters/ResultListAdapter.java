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

/**
 * Adapter over the AppState result list, shown in pages of five.
 */
public final class ResultListAdapter
        extends BaseAdapter
{

    private Context context = null;
    private LayoutInflater inflater = null;
    private Vector<ContentItem> results;
    private int itemsPerPage = 0;
    private int page = 0;
    ImageLoader2 thumbnailLoader;

    public ResultListAdapter(Context paramContext)
    {
        this.context = paramContext;
        this.inflater = LayoutInflater.from(this.context);
        this.results = AppState.getInstance(paramContext.getApplicationContext()).getContentItems();
        this.itemsPerPage = 5;
        this.thumbnailLoader = new ImageLoader2(paramContext);
    }

    public final void release()
    {
        this.context = null;
        this.inflater = null;
        this.results = null;
        // The null check lets release run more than once without failing.
        if (this.thumbnailLoader != null) {
            this.thumbnailLoader.release();
        }
        this.thumbnailLoader = null;
    }

    public final void setPage(int paramInt)
    {
        this.page = paramInt;
    }

    @Override
    public final int getCount()
    {
        try
        {
            // For example, with 12 results, page 2 shows 10 and page 3 shows 12. A null list or
            // page 0 shows nothing.
            int i = this.page * this.itemsPerPage;
            if (this.results != null)
            {
                if (i < this.results.size()) {
                    return i;
                }
                return this.results.size();
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return 0;
    }

    @Override
    public final Object getItem(int paramInt)
    {
        return this.results.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt)
    {
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        ResultViewHolder localResultViewHolder;
        if (paramView == null)
        {
            paramView = this.inflater.inflate(R.layout.result_list_item_layout, paramViewGroup, false);
            localResultViewHolder = new ResultViewHolder();
            localResultViewHolder.icon = ((ImageView)paramView.findViewById(R.id.result_icon));
            localResultViewHolder.header = ((TextView)paramView.findViewById(R.id.result_header));
            localResultViewHolder.description = ((TextView)paramView.findViewById(R.id.result_description));
            // The header and description share one font from the app assets. It is loaded again
            // for each newly inflated row.
            localResultViewHolder.header.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/HelveticaNeueLTCom-Md.ttf"));
            localResultViewHolder.description.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/HelveticaNeueLTCom-Md.ttf"));
            paramView.setTag(localResultViewHolder);
        }
        else
        {
            localResultViewHolder = (ResultViewHolder)paramView.getTag();
        }
        ContentItem localContentItem = (ContentItem)this.results.get(paramInt);
        try
        {
            // Uses the first group and the first type. If either vector is empty, the exception is
            // caught, the row keeps its earlier text, and no thumbnail load starts.
            localResultViewHolder.header.setText((CharSequence)localContentItem.getGroups().elementAt(0));
            localResultViewHolder.description.setText((CharSequence)localContentItem.getTypes().elementAt(0));
            // A new thread per bind loads the thumbnail into this row's holder.
            new Thread(new ResultThumbnailTask(this, localContentItem, localResultViewHolder)).start();
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        paramView.setEnabled(true);
        return paramView;
    }
}
