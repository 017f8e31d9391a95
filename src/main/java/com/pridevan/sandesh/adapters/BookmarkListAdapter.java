package com.pridevan.sandesh.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.config.AppConfig;
import com.pridevan.newUI.ResultData;
import com.pridevan.sandesh.R;
import com.pridevan.util.BitmapCache;
import com.pridevan.util.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * List adapter over bookmarked HistoryItems, ordered newest first by capture date and shown in
 * pages of seven.
 */
public final class BookmarkListAdapter
        extends BaseAdapter
{

    private Context context = null;
    private LayoutInflater inflater = null;
    public Vector<ResultData> items;
    private int itemsPerPage;
    private int page;

    private Bitmap placeholderBitmap;
    private Bitmap scaledIcon;

    ImageLoader imageLoader;


    /**
     * Fills a new Vector from the AppConfig history. Later additions there appear only in a
     * newly built adapter.
     */
    public BookmarkListAdapter(Context paramContext)
    {
        this.context = paramContext;
        this.inflater = LayoutInflater.from(this.context);
        this.items = new Vector<>();
        // If either the history or its item list is null, the adapter starts with an empty
        // list.
        if ((AppConfig.getInstance().history != null) && (AppConfig.getInstance().history.getItems() != null)) {
            for (int i = 0; i < AppConfig.getInstance().history.getItems().size(); i++) {
                this.items.add((ResultData) AppConfig.getInstance().history.getItems().get(i));
	    }
	}
        this.itemsPerPage = 7;

        this.placeholderBitmap = BitmapCache.getInstance(this.context).getPlaceholderBitmap();
        Bitmap localBitmap = BitmapCache.getInstance(this.context).getNoImageBitmap();
        // Only the longer side is scaled, to the placeholder size minus 4 px. For example, a
        // 120x80 icon with a 100 px wide placeholder becomes 96x80. A square icon keeps its size.
        if (localBitmap.getWidth() > localBitmap.getHeight()) {
            this.scaledIcon = Bitmap.createScaledBitmap(localBitmap, this.placeholderBitmap.getWidth() - 4, localBitmap.getHeight(), true);
        } else if (localBitmap.getWidth() < localBitmap.getHeight()) {
            this.scaledIcon = Bitmap.createScaledBitmap(localBitmap, localBitmap.getWidth(), this.placeholderBitmap.getHeight() - 4, true);
        } else {
            this.scaledIcon = Bitmap.createScaledBitmap(localBitmap, localBitmap.getWidth(), localBitmap.getHeight(), true);
	}
        // Tags the scaled icon as medium density, which is 160 dpi.
        this.scaledIcon.setDensity(DisplayMetrics.DENSITY_MEDIUM);
        // Sorting happens once, at construction. Nothing here sorts items again afterwards.
        sortItemsByCaptureDate();
        this.imageLoader = new ImageLoader(paramContext);
    }

    /**
     * Keeps width a and scales height to round(a*c/b). For example, (200, 100, 50) gives (200,
     * 100).
     */
    private static Point scaleSize(int paramInt1, int paramInt2, int paramInt3)
    {
        double d = paramInt1 * paramInt3;
        paramInt3 = (int)Math.round(d / paramInt2);
        Point localPoint = new Point();
        localPoint.x = paramInt1;
        localPoint.y = paramInt3;
        return localPoint;
    }

    /**
     * Rebuilds the placeholder and scaled icon the same way the constructor does, then applies the
     * same date sort as sortItemsByCaptureDate.
     */
    private void sortItems()
    {
        this.placeholderBitmap = BitmapCache.getInstance(this.context).getPlaceholderBitmap();
        Bitmap localBitmap = BitmapCache.getInstance(this.context).getNoImageBitmap();
        if (localBitmap.getWidth() > localBitmap.getHeight()) {
            this.scaledIcon = Bitmap.createScaledBitmap(localBitmap, this.placeholderBitmap.getWidth() - 4, localBitmap.getHeight(), true);
        } else if (localBitmap.getWidth() < localBitmap.getHeight()) {
            this.scaledIcon = Bitmap.createScaledBitmap(localBitmap, localBitmap.getWidth(), this.placeholderBitmap.getHeight() - 4, true);
        } else {
            this.scaledIcon = Bitmap.createScaledBitmap(localBitmap, localBitmap.getWidth(), localBitmap.getHeight(), true);
	}
        this.scaledIcon.setDensity(DisplayMetrics.DENSITY_MEDIUM);
        if (this.items == null) {
            return;
        }
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("MMM dd yyyy hh:mm aa", Locale.ENGLISH);
        for (int i = 0; i < this.items.size() - 1; i++) {
            for (int j = i + 1; j < this.items.size(); j++) {
                try
                {
                    Date localDate1 = localSimpleDateFormat.parse(new String(((ResultData)this.items.elementAt(i)).getDescription()).replace(",", " "));
                    Date localDate2 = localSimpleDateFormat.parse(new String(((ResultData)this.items.elementAt(j)).getDescription()).replace(",", " "));
                    if (localDate1.getTime() < localDate2.getTime())
                    {
                        ResultData localHistoryItem = (ResultData)this.items.elementAt(i);
                        this.items.add(i, (ResultData)this.items.get(j));
                        this.items.remove(i + 1);
                        this.items.add(j, localHistoryItem);
                        this.items.remove(j + 1);
                    }
                }
                catch (ParseException localParseException)
                {
                    localParseException.printStackTrace();
                }
                catch (Exception localException)
                {
                    localException.printStackTrace();
                }
            }
        }
    }

    /**
     * Sorts in descending order of the date text in each description, using pairwise comparison,
     * so each call does O(n²) parses. A pair whose date fails to parse is left as it is.
     */
    private void sortItemsByCaptureDate()
    {
        if (this.items == null) {
            return;
        }
        // Commas are replaced with spaces before parsing so that text like "MMM dd,yyyy" fits this
        // pattern. The English locale keeps month names parseable on any device.
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("MMM dd yyyy hh:mm aa", Locale.ENGLISH);
        for (int i = 0; i < this.items.size() - 1; i++) {
            for (int j = i + 1; j < this.items.size(); j++) {
                try
                {
                    Date localDate1 = localSimpleDateFormat.parse(new String(((ResultData)this.items.elementAt(i)).getDescription()).replace(",", " "));
                    Date localDate2 = localSimpleDateFormat.parse(new String(((ResultData)this.items.elementAt(j)).getDescription()).replace(",", " "));
                    if (localDate1.getTime() < localDate2.getTime())
                    {
                        ResultData localHistoryItem = (ResultData)this.items.elementAt(i);
                        // These add/remove pairs swap positions i and j while keeping the list
                        // size unchanged.
                        this.items.add(i, (ResultData)this.items.get(j));
                        this.items.remove(i + 1);
                        this.items.add(j, localHistoryItem);
                        this.items.remove(j + 1);
                    }
                }
                catch (ParseException localParseException)
                {
                    localParseException.printStackTrace();
                }
                catch (Exception localException)
                {
                    localException.printStackTrace();
                }
            }
        }
    }

    /**
     * After release, items is null, so getCount would throw. The adapter must not be bound again.
     */
    public final void release()
    {
        this.imageLoader.release();
        this.imageLoader = null;
        this.context = null;
        this.inflater = null;
        this.items.clear();
        this.items = null;
        this.placeholderBitmap = null;
        this.scaledIcon = null;
    }

    public final void setPage(int paramInt)
    {
        this.page = paramInt;
    }

    @Override
    public final int getCount()
    {
        // Shows the first page*7 items, capped at the list size. For example, with 20 items, page
        // 2 gives 14 and page 3 gives 20. Page 0 shows nothing.
        int i = this.page * this.itemsPerPage;
        return i >= this.items.size() ? this.items.size() : i;
    }

    @Override
    public final Object getItem(int paramInt)
    {
        return this.items.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt)
    {
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        BookmarkViewHolder localBookmarkViewHolder;
        if (paramView == null)
        {
            paramView = this.inflater.inflate(R.layout.bookmark_list_item_layout, paramViewGroup, false);
            localBookmarkViewHolder = new BookmarkViewHolder();
            ((ImageButton)paramView.findViewById(R.id.delete_icon)).setVisibility(8);
            localBookmarkViewHolder.iconHolder = ((LinearLayout)paramView.findViewById(R.id.icon_holder));
            localBookmarkViewHolder.icon = ((ImageView)paramView.findViewById(R.id.widget_icon));
            localBookmarkViewHolder.name = ((TextView)paramView.findViewById(R.id.widget_name));
            localBookmarkViewHolder.description = ((TextView)paramView.findViewById(R.id.widget_desc));
            localBookmarkViewHolder.timestamp = ((TextView)paramView.findViewById(R.id.widget_timestamp));
            ((ImageButton)paramView.findViewById(R.id.delete_button)).setVisibility(View.GONE);
            paramView.setTag(localBookmarkViewHolder);
        }
        else
        {
            localBookmarkViewHolder = (BookmarkViewHolder)paramView.getTag();
        }
        // The name falls back from category to source id to a single space, so a recycled row
        // never keeps the previous item's text.
        ResultData localHistoryItem = (ResultData)this.items.get(paramInt);
        if (localHistoryItem.getCategory() != null)
        {
            localBookmarkViewHolder.name.setText(localHistoryItem.getCategory().trim());
        }
        else
        {
            if (localHistoryItem.getSourceId() != null) {
                localBookmarkViewHolder.name.setText(localHistoryItem.getSourceId().trim());
            } else {
                localBookmarkViewHolder.name.setText(" ");
            }
        }
        if (localHistoryItem.getUrl() != null) {
            localBookmarkViewHolder.description.setText(localHistoryItem.getUrl().trim());
        } else {
            localBookmarkViewHolder.description.setText(" ");
        }
        localBookmarkViewHolder.timestamp.setText("Captured on " + localHistoryItem.getDescription());
        // Each bind starts a new thread for the thumbnail, passing the holder that this row
        // currently uses.
        new Thread(new ThumbnailLoadTask(this, localHistoryItem, localBookmarkViewHolder)).start();
        paramView.setEnabled(true);
        return paramView;
    }
}
