/*
 * Shows the user's bookmarks in a pull-to-refresh list inside a FrameLayout, with a hidden
 * processing overlay stacked above it. onCreate builds the header buttons and the list, wires
 * clicks, refresh and scrolling to listener classes that take this activity, and gives the
 * BookmarkAdapter page 1. handleBack peels back layers in order: an overlay, then the adapter's
 * confirm layout, then edit mode, and only after those does it return to the camera.
 * processResponse turns server replies into bookmark removal, toasts or result handling. The
 * broadcast receiver is registered in onResume and unregistered in onPause.
 */
package com.pridevan.newUI;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.app.config.AppConfig;
import com.pridevan.pulltorefresh.PullToRefreshListView;
import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.sandesh.adapters.BookmarkAdapter;
import com.pridevan.util.ViewRecycler;

public class Viewbookmark extends BaseActivity {
    /**
     * These are the values held in mode. The code here only tests 0 (view) and 1 (edit, which back
     * leaves by clicking the edit button).
     */
    private static final int MODE_DELETE_ALL = 7;
    private static final int MODE_EDIT = 1;
    private static final int MODE_VIEW = 0;
    Animation animation;
    /**
     * Id of the bookmark to delete. A "success" reply removes it from AppState and from
     * AppConfig's bookmarks.
     */
    public String bookmarkId;
    BookmarkAdapter adapter;
    ImageButton editButton;
    ImageButton deleteAllButton;
    private ImageButton backButton;
    /**
     * Despite its name, this field holds the inflated processing overlay layout; the inherited
     * inflator field is the LayoutInflater.
     */
    LinearLayout inflater = null;
    LinearLayout bookmarksLayout = null;
    private ListView listView;
    private Dialog dialog = null;
    PullToRefreshListView list;
    LinearLayout overlayLayout;
    RelativeLayout processRotate;
    TextView processText;
    /**
     * page starts at 0 and is pre-incremented, so the adapter is first given page 1.
     */
    int page;
    int mode;
    /**
     * When set, the next processResponse call is dropped and the flag cleared. onResume also
     * clears it.
     */
    private boolean ignoreResponse = false;
    public ResultData widgetData;

    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            ScreenRegistry.getInstance().setContext(this);
            // The no-title feature must be requested before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.isShowPopUpPresent = false;
            this.page = 0;
            this.inflator = (LayoutInflater) getSystemService("layout_inflater");
            this.frame = new FrameLayout(this);
            this.inflater = (LinearLayout) this.inflator.inflate(R.layout.showprocessing, null);
            this.processText = (TextView) this.inflater.findViewById(R.id.process_text);
            this.processRotate = (RelativeLayout) this.inflater.findViewById(R.id.process_rotate);
            // The overlay stays hidden until showProcessingBar runs.
            this.inflater.setVisibility(View.INVISIBLE);
            this.bookmarksLayout = (LinearLayout) this.inflator.inflate(R.layout.bookmarks_layout, null);
            // The manufacturer string is lowercased and compared, ignoring case, with one fixed
            // name. That device gets a plain white background and all others get the pattern.
            if (Build.MANUFACTURER.toLowerCase().equalsIgnoreCase("Sony Ericsson")) {
                this.bookmarksLayout.setBackgroundResource(R.drawable.white_bg);
            } else {
                this.bookmarksLayout.setBackgroundResource(R.drawable.bg_pattern);
            }
            ((TextView) this.bookmarksLayout.findViewById(R.id.bookmarks_header)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTPro-LtEx.otf"));
            this.backButton = (ImageButton) this.bookmarksLayout.findViewById(R.id.back_button);
            this.editButton = (ImageButton) this.bookmarksLayout.findViewById(R.id.edit_button);
            this.deleteAllButton = (ImageButton) this.bookmarksLayout.findViewById(R.id.delete_all_button);
            this.backButton.setOnClickListener(new ViewBookmarkBackClickListener(this));
            this.mode = 0;
            this.editButton.setOnClickListener(new ViewBookmarkEditClickListener(this));
            // mode was set to 0 just above, so this branch always runs and the delete-all button
            // starts hidden.
            if (this.mode == 0) {
                // Delete-all is offered only outside view mode.
                this.deleteAllButton.setVisibility(View.GONE);
            }
            this.deleteAllButton.setOnClickListener(new ViewBookmarkClearClickListener(this));
            // The list gets the fixed view id 201 and is appended to bookmarksLayout below the
            // header.
            this.list = new PullToRefreshListView(this, (byte) 0);
            this.list.setId(201);
            // With weight 1 the list takes the space left below the header.
            this.list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            // One transparent drawable serves as both divider and selector.
            Drawable transparentColor = getResources().getDrawable(R.drawable.transparentselection);
            this.bookmarksLayout.addView(this.list);
            this.list.setOnRefreshListener(new ViewBookmarkRefreshListener(this));
            this.listView = this.list.getRefreshableView();
            this.listView.setDivider(transparentColor);
            this.listView.setSelector(transparentColor);
            // adapter is null on a fresh instance, so the adapter and the scroll listener are
            // attached together once per onCreate.
            if (this.adapter == null) {
                this.adapter = new BookmarkAdapter(this);
                this.adapter.setPage(++this.page);
                this.listView.setOnScrollListener(new ViewBookmarkScrollListener(this));
                this.listView.setAdapter(this.adapter);
            }
            // A FrameLayout draws its children in the order they were added, so the processing
            // overlay added second sits above the list.
            this.frame.addView(this.bookmarksLayout);
            this.frame.addView(this.inflater);
            setContentView(this.frame);

            // onResume later registers gcmReceiver with this filter.
            this.gcmFilter = new IntentFilter();
            this.gcmFilter.addAction("GCM_RECEIVED_ACTION");
        } catch (Exception e2) {
            // Any exception during setup is only printed, which can leave the screen partly built.
            e2.printStackTrace();
        }
    }

    public final void refreshList() {
        // Runs ViewBookmarkHideLoading on the UI thread. processResponse calls this before each
        // toast.
        runOnUiThread(new ViewBookmarkHideLoading(this));
    }

    public void enableScrolling() {
    }

    public void disableScrolling() {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // A back press with repeat count 0 is consumed here and returns true without calling
        // super, so the default back handling does not run. All other keys go to super.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
            flag = super.onKeyDown(keyCode, event);
        } else {
            handleBack();
        }
        return flag;
    }

    /**
     * Back pressed handler: closes an open overlay or detail view first, leaves edit mode, else returns to the camera.
     */
    final void handleBack() {
        // A visible overlay is hidden and the delete-all icon reset. Because overlayLayout is
        // non-null here, the next branch also recycles and removes it, so a single press clears it
        // fully.
        if (this.overlayLayout != null && this.overlayLayout.getVisibility() == View.VISIBLE) {
            this.overlayLayout.setVisibility(View.GONE);
            this.deleteAllButton.setImageResource(R.drawable.delete_all_btn);
        }
        if (this.overlayLayout != null) {
            ViewRecycler.recycle(this.overlayLayout);
            this.frame.removeView(this.overlayLayout);
            this.overlayLayout = null;
        } else if (this.adapter.confirmLayout != null) {
            ViewRecycler.recycle(this.adapter.confirmLayout);
            this.frame.removeView(this.adapter.confirmLayout);
            this.adapter.confirmLayout = null;
        } else if (this.mode == 1) {
            // Clicking the edit button lets its listener leave edit mode.
            this.editButton.performClick();
        } else {
            // The overlay is shown before the camera starts; onResume hides it again if this
            // screen comes back.
            showProcessingBar("Loading...");
            Intent intent = new Intent(this, CameraActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    public void setActivityOrientation(int orientation) {
    }

    public void showProcessingBar(String processingTxt) {
        runOnUiThread(new ViewBookmarkShowLoading(this, processingTxt));
    }

    public void showToastMessage(String msg) {
        runOnUiThread(new ViewBookmarkToast(this, msg));
    }

    public void showCustomToastMessage(String msg) {
    }

    protected void onDestroy() {
        super.onDestroy();
        try {
            // Teardown releases the adapter, cancels a showing dialog and nulls view references.
            // Every step sits inside try blocks whose exceptions are dropped.
            if (this.adapter != null) {
                this.adapter.release();
            }
            this.adapter = null;
            ViewRecycler.recycle(this.list);
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.cancel();
            }
            this.dialog = null;
            this.bookmarkId = null;
            this.deleteAllButton = null;
            this.backButton = null;
            this.editButton = null;
            this.processText = null;
            this.inflator = null;
            this.processRotate = null;
            this.overlayLayout = null;
            this.list = null;
            this.listView = null;
            this.animation = null;
            this.widgetData = null;
            try {
                // The static ResultCache instance is cleared and set to null, so any other code
                // holding it sees it emptied.
                if (ResultCache.instance != null)
                    ResultCache.instance.clear();
                ResultCache.instance = null;
            } catch (Exception e2) {
            }
            try {
                ViewRecycler.recycle(this.frame);
            } catch (Exception e3) {
            }
            this.bookmarksLayout = null;
            this.inflater = null;
            this.frame = null;
        } catch (Exception e4) {
        }
    }

    public void processResponse(String result, int urlflag) {
        if (this.ignoreResponse) {
            this.ignoreResponse = false;
        } else if (result.trim().equalsIgnoreCase("Network Error.") || result.trim().regionMatches(true, 0, "<html", 0, 5)) {
            refreshList();
            showToastMessage("Network Error");
        } else if (urlflag == 17 || urlflag == 29) {
            // Codes 17 and 29 report a bookmark deletion; "success" in any case, after trimming,
            // confirms it.
            if (result.trim().equalsIgnoreCase("success")) {
                if (this.bookmarkId != null) {
                    AppState.getInstance((Context) this).removeBookmark(this.bookmarkId);
                    AppConfig.getInstance().bookmarks.removeItem(this.bookmarkId);
                    // The shared current result has its pending data cleared only when its source
                    // id equals the deleted bookmarkId. A null result or a null source id skips
                    // this step.
                    if (!(AppState.getInstance(getApplicationContext()).currentResult == null || AppState.getInstance(getApplicationContext()).currentResult.getSourceId() == null || !AppState.getInstance(getApplicationContext()).currentResult.getSourceId().equals(this.bookmarkId))) {
                        AppState.getInstance(getApplicationContext()).currentResult.clearPending();
                    }
                }
                // BookmarkRemover runs on the UI thread with the code; then the loading overlay is
                // hidden and a toast shown.
                runOnUiThread(new BookmarkRemover(this, urlflag));
                refreshList();
                showToastMessage("Bookmark deleted successfully.");
            } else {
                refreshList();
                showToastMessage("Unable to delete bookmark.");
                // On failure widgetData is cleared but bookmarkId is kept.
                this.widgetData = null;
            }
        } else if (urlflag == 15) {
            // Code 15 goes to AppState with an empty keyword and code 13 goes with the inherited
            // keyword. Other codes are ignored.
            AppState.getInstance((Context) this).handleResponse(result, urlflag, this, "");
        } else if (urlflag == 13) {
            AppState.getInstance((Context) this).handleResponse(result, urlflag, this, this.keyword);
        }
    }

    public void closeView() {
    }

    public void disableWebZoom() {
    }

    public void callWebJavaScript(String javaScriptDefinition, double arg0, double arg1, double arg2) {
    }

    public void callWebJavaScript(String javaScriptDefinition, int arg0, String arg1) {
    }

    public void callWebJavaScript(String javaScriptDefinition, int arg0, String arg1, String arg2) {
    }

    public void callWebJavaScript(String javaScriptDefinition, int arg0, String arg1, String arg2, int arg3, String arg4, String arg5) {
    }

    public void callWebJavaScript(String javaScriptDefinition, int arg0) {
    }

    public void callWebJavaScript(String javaScriptDefinition, String arg0) {
    }

    /**
     * Stops listening for GCM broadcasts while paused.
     */
    protected void onPause() {
        super.onPause();
        // This must pair with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(this.gcmReceiver);
    }

    /**
     * Listens for GCM broadcasts again on resume.
     */
    protected void onResume() {
        // Any pending one-time response skip is dropped on resume.
        this.ignoreResponse = false;
        // The processing overlay is hidden again, so one shown by handleBack before leaving is
        // gone when the screen returns.
        if (this.inflater != null) {
            this.inflater.setVisibility(View.INVISIBLE);
        }
        // This keeps the keyboard closed when the screen comes back.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Uses the filter built in onCreate and runs before super.onResume.
        registerReceiver(this.gcmReceiver, this.gcmFilter);
        super.onResume();
    }

    protected void onRestart() {
        // As in onResume, the keyboard is kept hidden, and this is set before super.onRestart.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onRestart();
    }
}
