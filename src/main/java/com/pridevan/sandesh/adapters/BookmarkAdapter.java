/*
 * Lists bookmarks a page at a time, newest capture first, with an edit mode for choosing rows to
 * delete. The constructor copies the configured bookmarks, prepares a placeholder and a scaled
 * no-image icon, and sorts the copy. getCount reveals page times seven rows. getView binds each
 * row and starts a thumbnail load on a new thread; in edit mode it shows a toggle whose
 * DeleteToggleClickListener adds or removes trimmed source ids in selectedIds. The confirm layout,
 * touched position and pressed layout are shared with the click, touch and gesture helpers in this
 * package.
 */
package com.pridevan.sandesh.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.config.AppConfig;
import com.pridevan.newUI.ResultData;
import com.pridevan.sandesh.R;
import com.pridevan.util.BitmapCache;
import com.pridevan.util.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Paged adapter over the bookmark items. Its edit mode lets rows be selected by trimmed source id
 * and deleted.
 */
public final class BookmarkAdapter extends BaseAdapter  {
	/**
	 * Kept so the helpers can reach the owning screen; the delete listeners cast it to
	 * Viewbookmark.
	 */
	Context context=null;
	private LayoutInflater inflater=null;
	/**
	 * When true, rows show the selection toggle and lose their touch listener; when false, every
	 * bind empties selectedIds.
	 */
	public boolean editMode;
	/**
	 * Read only in edit mode: when set, each bound toggle plays the slide-in animation.
	 */
	public boolean animateDelete;
	/**
	 * A separate copy of the bookmark list, so sorting it does not reorder the list itself.
	 */
	public Vector<ResultData> items;
	/**
	 * Trimmed source ids of the rows chosen in edit mode; rows with a null source id never enter
	 * it.
	 */
	public Vector<String> selectedIds;
	/**
	 * Number of rows revealed per page; getCount multiplies it by page.
	 */
	private int itemsPerPage;
	private Bitmap placeholderBitmap;
	/**
	 * The no-image bitmap fitted to the placeholder on its longer side, with its density set to
	 * the default.
	 */
	private Bitmap scaledIcon;
	/**
	 * Created on the first edit-mode bind and then shared by every row.
	 */
	private TranslateAnimation slideInAnimation;
	ImageLoader imageLoader;
	private BookmarkGestureListener gestureListener = new BookmarkGestureListener(this);
	/**
	 * Receives the events forwarded by ItemTouchListener, which first records touchedPosition and
	 * pressedLayout for the gesture listener.
	 */
	GestureDetector gestureDetector=new GestureDetector(gestureListener);
	protected int touchedPosition;
	protected RelativeLayout pressedLayout;
	/**
	 * Starts at zero, so getCount returns zero until setPage is called.
	 */
	private int page;
	/**
	 * Overlay asking to confirm a delete. It is null while no confirmation is shown, and
	 * DeleteClickListener inflates it only when it is null.
	 */
	public LinearLayout confirmLayout;
	public BookmarkAdapter(Context context) {
		this.context = context;
	    inflater= LayoutInflater.from(this.context);
	    items=new Vector<ResultData>();
	    if(AppConfig.getInstance().bookmarks!=null&&AppConfig.getInstance().bookmarks.getItems()!=null)
	    {
	    	// A null bookmark list or a null item list leaves the adapter empty.
	    	for(int i=0;i<(AppConfig.getInstance().bookmarks.getItems().size());i++) items.add(AppConfig.getInstance().bookmarks.getItems().get(i));
	    }
	    itemsPerPage=7;
	    placeholderBitmap=BitmapCache.getInstance(this.context).getPlaceholderBitmap();
	    Bitmap scaledMap=BitmapCache.getInstance(this.context).getNoImageBitmap();
	    // Only the longer side is resized, to the placeholder's size less 4 pixels, and the other
	    // side is kept. For example, a 100x100 placeholder with a 120x80 image gives 96x80, while
	    // a square image is copied at its own size.
	    if(scaledMap.getWidth()>scaledMap.getHeight()) scaledIcon=Bitmap.createScaledBitmap(scaledMap, placeholderBitmap.getWidth()-4, scaledMap.getHeight(), true);
	    else if(scaledMap.getWidth()<scaledMap.getHeight()) scaledIcon=Bitmap.createScaledBitmap(scaledMap, scaledMap.getWidth(), placeholderBitmap.getHeight()-4, true);
	    else scaledIcon=Bitmap.createScaledBitmap(scaledMap, scaledMap.getWidth(),scaledMap.getHeight(), true);
	    scaledIcon.setDensity(DisplayMetrics.DENSITY_DEFAULT);
	    sortItemsByCaptureDate();
	    editMode=false;
	    animateDelete=false;
	    imageLoader=new ImageLoader(context);
	    selectedIds=new Vector<String>();
	}
	/**
	 * Slides the view in from 100 pixels to the right over 200 ms; DeleteToggleClickListener calls
	 * it when a row becomes selected.
	 */
	public static void slideIn(ImageView view) {
		TranslateAnimation anim=new TranslateAnimation(100, 0, 0, 0);
		anim.setInterpolator(new AccelerateInterpolator(1.0f));
		anim.setDuration(200);
		view.clearAnimation();
		view.startAnimation(anim);
	}
	/**
	 * Repeats the constructor's bitmap setup and sort against the current cache contents.
	 */
	private void refreshBitmapsAndSort(){
		placeholderBitmap=BitmapCache.getInstance(context).getPlaceholderBitmap();
		Bitmap scaledMap=BitmapCache.getInstance(context).getNoImageBitmap();
		if(scaledMap.getWidth()>scaledMap.getHeight()) scaledIcon=Bitmap.createScaledBitmap(scaledMap, placeholderBitmap.getWidth()-4, scaledMap.getHeight(), true);
		else if(scaledMap.getWidth()<scaledMap.getHeight()) scaledIcon =Bitmap.createScaledBitmap(scaledMap, scaledMap.getWidth(), placeholderBitmap.getHeight()-4, true);
		else scaledIcon=Bitmap.createScaledBitmap(scaledMap, scaledMap.getWidth(), scaledMap.getHeight(),true);
		scaledIcon.setDensity(DisplayMetrics.DENSITY_DEFAULT);
		sortItemsByCaptureDate();
	}
	// orders items newest first by their capture date
	private void sortItemsByCaptureDate(){
		if(items!=null){
			// If an author text fails to parse, the exception is printed and that pair is left in
			// place while the loops continue.
			SimpleDateFormat formatter = new SimpleDateFormat ("MMM dd yyyy hh:mm aa");
			// Each i is compared with every later j, and the two swap when item i is older. After
			// pass i, the newest remaining item therefore sits at index i.
			for(int i=0;i<items.size()-1;i++){
				for(int j=i+1;j<items.size();j++){
					try{
						String str1 = new String(items.elementAt(i).getAuthor());
						String str2 = new String(items.elementAt(j).getAuthor());
						str1=str1.replace(",", " ");
						str2=str2.replace(",", " ");
						Date date1 = formatter.parse(str1);
						Date date2 = formatter.parse(str2);
						long time1 = date1.getTime();
						long time2 = date2.getTime();
						if(time1<time2){
							ResultData temp1=items.elementAt(i);
							// Swaps in place: item j is inserted at i and the shifted old item at
							// i+1 is removed, then the saved item is inserted at j and the shifted
							// one at j+1 is removed. The size stays unchanged.
							items.add(i,items.get(j));
							items.remove(i+1);
							items.add(j,temp1);
							items.remove(j+1);
						}
					}
					catch(ParseException ex){
						ex.printStackTrace();
					}
					catch(Exception ex){
						ex.printStackTrace();
					}
				}
			}
		}
	}
	/**
	 * After this call, items and inflater are null, so the adapter must not bind rows again.
	 */
	public final void release(){
		imageLoader.release();
		imageLoader=null;
		context=null;
		inflater=null;
		items.clear();
		items=null;
		placeholderBitmap=null;
		scaledIcon=null;
		gestureListener=null;
		gestureDetector=null;
		pressedLayout=null;
		confirmLayout=null;
		slideInAnimation=null;
	}
	/**
	 * Only stores the page number; nothing here calls notifyDataSetChanged, so the list shows the
	 * new count only once it is notified.
	 */
	public final void setPage(int pageNo){
		page=pageNo;
	}
	
	/**
	 * Slides the view 100 pixels right over 200 ms. HideAfterAnimationListener then makes it
	 * invisible, which is the state DeleteToggleClickListener reads as unselected.
	 */
	public final void slideOut(ImageView view) {
		TranslateAnimation anim=new TranslateAnimation(0, 100, 0, 0);
		anim.setInterpolator(new AccelerateInterpolator(1.0f));
		anim.setDuration(200);
		anim.setAnimationListener(new HideAfterAnimationListener(this, view));
		view.clearAnimation();
		view.startAnimation(anim);
	}
	public final int getCount() {
		// Example: page 2 gives 14; with 10 items the count is capped at 10, and page 0 gives 0.
		int cnt=page*itemsPerPage;
		if(cnt>=items.size()) return items.size();
	    else return cnt;
	}
	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
	    return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		PreviewViewHolder holder = null;
		View view;
		if (convertView == null) {
	        view = inflater.inflate(R.layout.bookmark_list_item_layout, parent,false);
	        holder = new PreviewViewHolder();
	        holder.deleteButton=((ImageButton)view.findViewById(R.id.delete_icon));
	        holder.iconHolder=((LinearLayout)view.findViewById(R.id.icon_holder));
	        holder.icon = (ImageView)view.findViewById(R.id.widget_icon);
	        holder.title = (TextView)view.findViewById(R.id.widget_name);
	        holder.description = (TextView)view.findViewById(R.id.widget_desc);
	        holder.timestamp = (TextView)view.findViewById(R.id.widget_timestamp);
	        holder.shareButton = (ImageButton)view.findViewById(R.id.delete_button);
	        // Posting to the button's parent defers the touch-area setup until after this call
	        // returns, so it runs on a later pass of the UI thread.
	        View parentView = (View) holder.deleteButton.getParent();
	        parentView.post(new TouchAreaExpander(this, holder, parentView));
	        view.setTag(holder);
    	} 
		else {
            view = convertView;
            holder = (PreviewViewHolder) view.getTag();
        }
		ResultData item=items.get(position);
		// The title falls back from category to source id to a single space, and both texts are
		// trimmed.
		if(item.getCategory()!=null) holder.title.setText(item.getCategory().trim());
		else if(item.getSourceId()!=null) holder.title.setText(item.getSourceId().trim());
		else holder.title.setText(" ");
		if(item.getUrl()!=null) holder.description.setText(item.getUrl().trim());
		else holder.description.setText(" ");
		holder.timestamp.setText("Captured on " + item.getAuthor());
		// A new thread is started on every bind, including binds of recycled rows.
		new Thread(new ThumbnailLoadTask(this, item, holder)).start();
		if(editMode){
			// A row counts as selected when its trimmed source id is in selectedIds. This restores
			// the rotated toggle and the visible share button after the row is recycled.
			if(item.getSourceId()!=null&&selectedIds.contains(item.getSourceId().trim())){
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.deleteButton.clearAnimation();
				RotateAnimation rotation=new RotateAnimation(0f,90f,holder.deleteButton.getWidth()/2,holder.deleteButton.getHeight()/2);
		    	rotation.setFillAfter(true);
		    	rotation.setInterpolator(new LinearInterpolator());
		    	holder.deleteButton.startAnimation(rotation);
		    	holder.shareButton.setVisibility(View.VISIBLE);
			}
			else{
				holder.deleteButton.clearAnimation();
				holder.shareButton.setVisibility(View.INVISIBLE);
			}
			holder.deleteButton.setOnClickListener(new DeleteToggleClickListener(this, holder, item));
			// The toggle is shown on every row in edit mode, whether it is selected or not.
			holder.deleteButton.setVisibility(View.VISIBLE);
		    if(slideInAnimation==null){
		    	slideInAnimation=new TranslateAnimation(-100, 0, 0, 0);
		    	slideInAnimation.setInterpolator(new AccelerateInterpolator(1.0f));
		    	slideInAnimation.setDuration(200);
		    }
		    if(animateDelete){
		    	holder.deleteButton.startAnimation(slideInAnimation);
		    }
		}
		else{
			// Outside edit mode the toggles are hidden, and each bind empties the selection.
			holder.deleteButton.clearAnimation();
			holder.deleteButton.setVisibility(View.GONE);
			holder.shareButton.setVisibility(View.INVISIBLE);
			selectedIds.removeAllElements();
		}
		// The share button always opens DeleteClickListener for this row's position.
		holder.shareButton.setOnClickListener(new DeleteClickListener(this, position));
		view.setEnabled(true);
		// Only outside edit mode do touches reach the gesture detector, through ItemTouchListener.
		if(!editMode){
			view.setOnTouchListener(new ItemTouchListener(this, position));
		}
		else{
			view.setOnTouchListener(null);
		}
		return view;
	}
}
