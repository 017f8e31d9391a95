/*
 * Lists bookmarks taken from AppConfig history and sorted newest first by the date text stored in
 * each item's description. Rows are paged: getCount exposes page times 7 rows, capped at the list
 * size, so setPage decides how many rows the list sees. getView binds the text fields directly and
 * starts a new thread per bind running ThumbnailLoadTask, which calls this adapter's imageLoader.
 * After release nulls the fields, no other method may be called.
 */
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

public final class BookmarkListAdapter
        extends BaseAdapter
{

    private Context context = null;
    private LayoutInflater inflater = null;
    public Vector<ResultData> items;
    private int itemsPerPage;
    /**
     * page starts at 0, so getCount returns 0 until setPage is called with a positive value.
     */
    private int page;

    private Bitmap placeholderBitmap;
    private Bitmap scaledIcon;

    /**
     * Package-private so that ThumbnailLoadTask can reach the loader from its own thread.
     */
    ImageLoader imageLoader;


    /**
     * Fills a new Vector from the AppConfig history. Later additions there appear only in a
     * newly built adapter.
     */
    public BookmarkListAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // The adapter gets its own vector, so the sort below and the clear in release reorder or
        // empty only this copy, not the history list.
        this.items = new Vector<>();
        // If either the history or its item list is null, the adapter starts with an empty
        // list.
        if ((AppConfig.getInstance().history != null) && (AppConfig.getInstance().history.getItems() != null)) {
            for (int i = 0; i < AppConfig.getInstance().history.getItems().size(); i++) {
                this.items.add(AppConfig.getInstance().history.getItems().get(i));
	    }
	}
        this.itemsPerPage = 7;

        this.placeholderBitmap = BitmapCache.getInstance(this.context).getPlaceholderBitmap();
        Bitmap noImage = BitmapCache.getInstance(this.context).getNoImageBitmap();
        // A landscape image is scaled to the placeholder width minus 4 and keeps its own height. A
        // portrait image is scaled to the placeholder height minus 4 and keeps its own width. A
        // square image is copied at its own size. For example, an 80x40 image with a 64-wide
        // placeholder becomes 60x40.
        if (noImage.getWidth() > noImage.getHeight()) {
            this.scaledIcon = Bitmap.createScaledBitmap(noImage, this.placeholderBitmap.getWidth() - 4, noImage.getHeight(), true);
        } else if (noImage.getWidth() < noImage.getHeight()) {
            this.scaledIcon = Bitmap.createScaledBitmap(noImage, noImage.getWidth(), this.placeholderBitmap.getHeight() - 4, true);
        } else {
            this.scaledIcon = Bitmap.createScaledBitmap(noImage, noImage.getWidth(), noImage.getHeight(), true);
	}
        // DENSITY_MEDIUM marks the bitmap as 160 dpi, so drawing scales it to the screen density.
        this.scaledIcon.setDensity(DisplayMetrics.DENSITY_MEDIUM);
        sortItemsByCaptureDate();
        this.imageLoader = new ImageLoader(context);
    }

    /**
     * Keeps target as the width and scales height to round(target*height/width). For example,
     * (200, 100, 50) gives (200, 100).
     */
    private static Point scaleSize(int target, int width, int height)
    {
        double d = target * height;
        height = (int)Math.round(d / width);
        Point size = new Point();
        size.x = target;
        size.y = height;
        return size;
    }

    /**
     * Rebuilds placeholderBitmap and scaledIcon exactly as the constructor does, then runs the
     * same newest-first sort as sortItemsByCaptureDate.
     */
    private void sortItems()
    {
        this.placeholderBitmap = BitmapCache.getInstance(this.context).getPlaceholderBitmap();
        Bitmap noImage = BitmapCache.getInstance(this.context).getNoImageBitmap();
        if (noImage.getWidth() > noImage.getHeight()) {
            this.scaledIcon = Bitmap.createScaledBitmap(noImage, this.placeholderBitmap.getWidth() - 4, noImage.getHeight(), true);
        } else if (noImage.getWidth() < noImage.getHeight()) {
            this.scaledIcon = Bitmap.createScaledBitmap(noImage, noImage.getWidth(), this.placeholderBitmap.getHeight() - 4, true);
        } else {
            this.scaledIcon = Bitmap.createScaledBitmap(noImage, noImage.getWidth(), noImage.getHeight(), true);
	}
        this.scaledIcon.setDensity(DisplayMetrics.DENSITY_MEDIUM);
        if (this.items == null) {
            return;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy hh:mm aa", Locale.ENGLISH);
        for (int i = 0; i < this.items.size() - 1; i++) {
            for (int j = i + 1; j < this.items.size(); j++) {
                try
                {
                    Date date1 = formatter.parse(new String(this.items.elementAt(i).getDescription()).replace(",", " "));
                    Date date2 = formatter.parse(new String(this.items.elementAt(j).getDescription()).replace(",", " "));
                    if (date1.getTime() < date2.getTime())
                    {
                        ResultData item = this.items.elementAt(i);
                        this.items.add(i, this.items.get(j));
                        this.items.remove(i + 1);
                        this.items.add(j, item);
                        this.items.remove(j + 1);
                    }
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    private void sortItemsByCaptureDate()
    {
        if (this.items == null) {
            return;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy hh:mm aa", Locale.ENGLISH);
        // An exchange sort compares every pair with i before j, parsing both descriptions each
        // time, so n items cost about n*n/2 parses.
        for (int i = 0; i < this.items.size() - 1; i++) {
            for (int j = i + 1; j < this.items.size(); j++) {
                try
                {
                    // Commas in the description are turned into spaces before parsing against the
                    // English month pattern. An exception here skips only this pair.
                    Date date1 = formatter.parse(new String(this.items.elementAt(i).getDescription()).replace(",", " "));
                    Date date2 = formatter.parse(new String(this.items.elementAt(j).getDescription()).replace(",", " "));
                    // The comparison is strict, so items with equal times never swap and keep
                    // their relative order for that pair.
                    if (date1.getTime() < date2.getTime())
                    {
                        ResultData item = this.items.elementAt(i);
                        // Swaps items i and j with inserts and removes. Tracing [A,B,C] with i=0
                        // and j=2: add(0,C) gives [C,A,B,C], remove(1) gives [C,B,C], add(2,A)
                        // gives [C,B,A,C], and remove(3) gives [C,B,A].
                        this.items.add(i, this.items.get(j));
                        this.items.remove(i + 1);
                        this.items.add(j, item);
                        this.items.remove(j + 1);
                    }
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void release()
    {
        // The loader is released before the references are dropped, because imageLoader is nulled
        // on the next line.
        this.imageLoader.release();
        this.imageLoader = null;
        this.context = null;
        this.inflater = null;
        this.items.clear();
        this.items = null;
        this.placeholderBitmap = null;
        this.scaledIcon = null;
    }

    public final void setPage(int page)
    {
        this.page = page;
    }

    @Override
    public final int getCount()
    {
        // For example, page 2 gives 14: with 10 items getCount returns 10, and with 20 items it
        // returns 14.
        int i = this.page * this.itemsPerPage;
        return i >= this.items.size() ? this.items.size() : i;
    }

    @Override
    public final Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        BookmarkViewHolder holder;
        if (convertView == null)
        {
            // Passing the parent with false takes layout parameters from the list without
            // attaching the row, which the list does itself.
            convertView = this.inflater.inflate(R.layout.bookmark_list_item_layout, parent, false);
            holder = new BookmarkViewHolder();
            ((ImageButton)convertView.findViewById(R.id.delete_icon)).setVisibility(View.GONE);
            holder.iconHolder = ((LinearLayout)convertView.findViewById(R.id.icon_holder));
            holder.icon = ((ImageView)convertView.findViewById(R.id.widget_icon));
            holder.name = ((TextView)convertView.findViewById(R.id.widget_name));
            holder.description = ((TextView)convertView.findViewById(R.id.widget_desc));
            holder.timestamp = ((TextView)convertView.findViewById(R.id.widget_timestamp));
            ((ImageButton)convertView.findViewById(R.id.delete_button)).setVisibility(View.GONE);
            // The holder is stored in the tag, so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        }
        else
        {
            holder = (BookmarkViewHolder)convertView.getTag();
        }
        ResultData item = this.items.get(position);
        // The name falls back from category to sourceId to a single space, and each value found is
        // trimmed.
        if (item.getCategory() != null)
        {
            holder.name.setText(item.getCategory().trim());
        }
        else
        {
            if (item.getSourceId() != null) {
                holder.name.setText(item.getSourceId().trim());
            } else {
                holder.name.setText(" ");
            }
        }
        if (item.getUrl() != null) {
            holder.description.setText(item.getUrl().trim());
        } else {
            holder.description.setText(" ");
        }
        // This is the same description string that the sort parses as the capture time.
        holder.timestamp.setText("Captured on " + item.getDescription());
        // Each bind, including a bind of a recycled row, starts a separate thread that calls
        // imageLoader.load with this item and the holder's icon views.
        new Thread(new ThumbnailLoadTask(this, item, holder)).start();
        convertView.setEnabled(true);
        return convertView;
    }
}
