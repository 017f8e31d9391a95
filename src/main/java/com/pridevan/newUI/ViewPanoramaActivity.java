/*
 * Shows one panorama item taken from the app's current result, then routes the user onward when
 * they leave. onCreate reads navigation flags from the launching intent and looks up the item by
 * its "currentwidgetid" index. It derives a folder under the app's files directory from the item's
 * first path, then hands that folder and the XML found there by readXmlFile to a PanoramaLoader
 * attached to this view. On back, handleBack records usage, deletes the item's cached file and
 * moves on to the camera, a follow-up widget or openNextScreen, which branches on "SCREEN_ID". The
 * processing dialog is shown and hidden only through runnables run on the UI thread.
 */
package com.pridevan.newUI;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.util.AppState;
import com.camera.util.CameraActivity;
import com.camera.util.FileStore;
import com.app.config.AppConfig;
import com.pridevan.sandesh.R;
import com.pridevan.tracking.pose.PVRLoading;
import com.pridevan.util.ResponseListener;
import com.pridevan.util.ResultActions;
import com.pridevan.util.ResultCodes;
import com.pridevan.util.HbStackStore;
import com.pridevan.util.ViewRecycler;
import com.pridevan.util.XmlParser;
import com.pridevan.web.api.WebapiWidget;
import com.garvalix.PanoramaHandler;
import com.garvalix.PanoramaLoader;
import com.garvalix.TeliPanoramicView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class ViewPanoramaActivity extends TeliPanoramicView implements ResponseListener, ResultCodes {
    LayoutInflater inflater = null;
    ViewPanoramaActivity self = null;
    private boolean showCameraConfig = false;
    public boolean showNextWidget = false;
    /**
     * -100 is the fallback when the intent lacks "nextWidgetId". The value is only passed to
     * AppState.findWidgetIndex, and a -1 result there sends navigation to openNextScreen.
     */
    public int nextWidgetId = -100;
    private ContentItem currentWidget = null;
    /**
     * Index into widgetList's items, or -1 when the intent lacks "currentwidgetid". handleBack and
     * removeCachedFile index with it again rather than reusing currentWidget.
     */
    public int currentWidgetIndex;
    public String contentUrl = "";
    private LinearLayout processingLayout;
    TextView processText;
    RelativeLayout processRotate;
    Dialog processingDialog;
    boolean launchingCamera = false;
    public Intent cameraIntent = null;
    /**
     * Read from "SCREEN_ID". openNextScreen launches PVRLoading for 3 and simply finishes for 2 or
     * 4; any other value goes to the previous screen or the camera.
     */
    private int screenId = -1;
    private boolean fromBookmark;
    private boolean fromHistory;
    ResultData widgetList;
    /**
     * Set in onCreate before readXmlFile runs, because that method lists this folder to find the
     * panorama XML.
     */
    private String panoramaDir = "";

    @Override
    protected final void onPanoramaLoaded() {
    }

    /**
     * The widget must be resolved before the panorama path is built. If "currentwidgetid" is
     * absent (-1) or its lookup fails, currentWidget stays null and the screen closes.
     */
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // ScreenRegistry holds this instance until onDestroy clears it.
        ScreenRegistry.getInstance().setViewPanoramaActivity(this);
        this.self = this;
        Intent i = getIntent();
        this.showCameraConfig = i.getBooleanExtra("showCameraConfig", false);
        this.showNextWidget = i.getBooleanExtra("showNextWidget", false);
        this.nextWidgetId = i.getIntExtra("nextWidgetId", -100);
        this.currentWidgetIndex = getIntent().getIntExtra("currentwidgetid", -1);
        this.screenId = i.getIntExtra("SCREEN_ID", -1);
        this.fromBookmark = getIntent().getBooleanExtra("FROM_BOOKMARK", false);
        this.fromHistory = getIntent().getBooleanExtra("FROM_HISTORY", false);
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) getSystemService("layout_inflater");
        this.processingLayout = (LinearLayout) this.inflater.inflate(R.layout.showprocessing, null);
        this.processText = (TextView) this.processingLayout.findViewById(R.id.process_text);
        this.processRotate = (RelativeLayout) this.processingLayout.findViewById(R.id.process_rotate);
        // handleBack passes startTime to trackWidgetUsage as the start mark.
        this.startTime = System.currentTimeMillis();
        try {
            this.processText.setText("Buffer...");
            // The dialog is built once here and later only shown or dismissed by the runnables. If
            // building fails, processingDialog stays null.
            this.processingDialog = new Dialog(this, R.style.Dialog_no_border);
            this.processingDialog.setContentView(this.processingLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Any failure reading the shared result is swallowed. That leaves currentWidget null,
            // so the screen closes below.
            this.widgetList = AppState.getInstance(getApplicationContext()).currentResult;
            if (this.currentWidgetIndex != -1) {
                try {
                    // An index past the end makes elementAt throw; the exception is caught and
                    // currentWidget stays null.
                    this.currentWidget = this.widgetList.getItems().elementAt(this.currentWidgetIndex);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e3) {
        }
        if (this.currentWidget == null) {
            finish();
            // finish does not stop onCreate, so this return is what keeps the path steps below
            // from dereferencing the null widget.
            return;
        }
        String panoramaUrl = this.currentWidget.getPaths().elementAt(0).toString().trim();
        // The file name is the text after the last char 47 of the trimmed first path. When there
        // is none, lastIndexOf gives -1 and the whole path is kept.
        String fileName = panoramaUrl.substring(panoramaUrl.lastIndexOf(47) + 1);
        // The folder name is the file name up to its first char 46. If there is none, indexOf
        // gives -1 and substring throws StringIndexOutOfBoundsException out of onCreate.
        String fileName2 = fileName.substring(0, fileName.indexOf(46));
        this.panoramaDir = getFilesDir().getAbsolutePath() + "/" + fileName2;
        // readXmlFile yields "" when the folder or its XML is missing, and the loader then
        // receives that empty text.
        PanoramaHandler panoramaLoader = new PanoramaLoader(readXmlFile(), this.panoramaDir);
        synchronized (this) {
            // The loader is attached while holding this activity's monitor.
            panoramaLoader.attach(this);
        }
        setEventHandler(new ViewPanoramaEventHandler(this));
    }

    void startLoading() {
        // Each call starts a new ViewPanoramaLogThread bound to this activity.
        new ViewPanoramaLogThread(this).start();
    }

    private void removeCachedFile() {
        try {
            // Deletes the internal file named by the text after the last char 47 of the item's
            // first path. Any exception, such as an out-of-range index, is only printed.
            if (!(this.widgetList == null || this.widgetList.getItems() == null)) {
                ContentItem itemData = this.widgetList.getItems().elementAt(this.currentWidgetIndex);
                if (itemData != null) {
                    String panoramaUrl = itemData.getPaths().elementAt(0);
                    new FileStore().deleteInternalFile(panoramaUrl.substring(panoramaUrl.lastIndexOf(47) + 1), getApplicationContext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void navigateNext() {
        // The next screen is chosen in priority order: the camera first, then the widget found by
        // nextWidgetId, then openNextScreen.
        if (this.showCameraConfig) {
            HbStackStore.getInstance(getApplicationContext()).clear();
            Intent i = new Intent(this, CameraActivity.class);
            // Activities above an existing CameraActivity are cleared. The result stack is emptied
            // first.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else if (this.showNextWidget) {
            int position = AppState.getInstance(getApplicationContext()).findWidgetIndex(this.nextWidgetId);
            // When no widget matches, findWidgetIndex gives -1 and control falls through to
            // openNextScreen.
            if (position != -1) {
                // Shared state is reset before the next widget opens. This path returns without
                // calling finish here.
                AppState.getInstance((Context) this.self).resetState();
                AppState.getInstance(getApplicationContext()).openWidget(this, this.widgetList.getItems().elementAt(position), position, false, getIntent());
                return;
            }
            openNextScreen();
        } else {
            openNextScreen();
        }
    }

    public final void handleBack() {
        // Usage is measured from the startTime set in onCreate and is recorded before any
        // navigation.
        AppState.getInstance((Context) this).trackWidgetUsage(this.startTime, this, this.currentWidget);
        // The cached file is removed before leaving, using the same lookup as removeCachedFile.
        try {
            if (!(this.widgetList == null || this.widgetList.getItems() == null)) {
                ContentItem itemData = this.widgetList.getItems().elementAt(this.currentWidgetIndex);
                if (itemData != null) {
                    String panoramaUrl = itemData.getPaths().elementAt(0);
                    new FileStore().deleteInternalFile(panoramaUrl.substring(panoramaUrl.lastIndexOf(47) + 1), getApplicationContext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same three-way choice as navigateNext follows.
        if (this.showCameraConfig) {
            HbStackStore.getInstance(getApplicationContext()).clear();
            Intent i = new Intent(this, CameraActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else if (this.showNextWidget) {
            int position = AppState.getInstance(getApplicationContext()).findWidgetIndex(this.nextWidgetId);
            if (position != -1) {
                AppState.getInstance((Context) this.self).resetState();
                AppState.getInstance(getApplicationContext()).openWidget(this, this.widgetList.getItems().elementAt(position), position, false, getIntent());
                return;
            }
            openNextScreen();
        } else {
            openNextScreen();
        }
    }

    private void openNextScreen() {
        if (this.screenId == 3) {
            launchPvrLoading();
        } else if (this.screenId == 2 || this.screenId == 4) {
            finish();
        } else {
            AppState.getInstance((Context) this);
            // The bookmark and history flags this screen received are passed on to the previous
            // screen. When there is no previous screen, the camera opens instead.
            Intent intent = AppState.getPreviousScreenIntent((Context) this);
            if (intent != null) {
                intent.putExtra("FROM_BOOKMARK", this.fromBookmark);
                intent.putExtra("FROM_HISTORY", this.fromHistory);
                startActivity(intent);
                finish();
                return;
            }
            launchCameraActivity();
        }
    }

    private void launchPvrLoading() {
        Intent intent = new Intent(this, PVRLoading.class);
        // The widget index is read afresh from the launching intent, defaulting to -1. The parent
        // screen id and parent widget index are forwarded, also defaulting to -1.
        intent.putExtra("indexOfWidget2Launch", getIntent().getIntExtra("currentwidgetid", -1));
        intent.putExtra("indexOfContentIdInWidget", 0);
        intent.putExtra("indexOfCustomWidget2Launch", -1);
        intent.putExtra("fromCustomMenu", false);
        intent.putExtra("wid", -1);
        intent.putExtra("PARENT_SCREEN_ID", getIntent().getIntExtra("PARENT_SCREEN_ID", -1));
        intent.putExtra("PARENT_WIDGET_INDEX", getIntent().getIntExtra("PARENT_WIDGET_INDEX", -1));
        // The processing bar is requested before the new activity starts.
        showProcessingBar("Please wait..");
        startActivity(intent);
        finish();
    }

    /**
     * Records cameraIntent and sets launchingCamera, starts the camera and finishes.
     */
    private void launchCameraActivity() {
        this.launchingCamera = true;
        this.cameraIntent = new Intent(this, CameraActivity.class);
        this.cameraIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(this.cameraIntent);
        finish();
    }

    public void showProcessingBar(String message) {
        // Going through runOnUiThread lets callers on any thread use this method; the runnable
        // receives the message.
        runOnUiThread(new ViewPanoramaProgressRunnable(this, message));
    }

    public void hideProcessingBar() {
        runOnUiThread(new ViewPanoramaDismissRunnable(this));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means a held key runs handleBack only
        // once. super.onKeyDown still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void processResponse(String response, int type) {
        if (type == 15) {
            // A trimmed "NO RESULT FOUND" in any case, or a reply containing "<err>", leads to
            // Noresultfound. In the "<err>" case the reply's "reference_id" is first stored in
            // AppConfig.
            if (!response.trim().equalsIgnoreCase("NO RESULT FOUND")) {
                if (response.trim().indexOf("<err>") != -1) {
                    AppConfig.getInstance().referenceId = new XmlParser().getTagValue(response, "reference_id");
                    Intent i = new Intent(this, Noresultfound.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                    return;
                }
                // The current result records this widget's index and is pushed onto HbStackStore
                // before ResultActions handles the reply.
                AppState.getInstance(getApplicationContext()).currentResult.setPosition(this.currentWidgetIndex);
                HbStackStore.getInstance(getApplicationContext()).push(AppState.getInstance(getApplicationContext()).currentResult);
                ResultActions.getInstance().handleResult(this, response);
            } else {
                Intent intent2 = new Intent(this, Noresultfound.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                finish();
            }
        } else if (type == 58) {
            // Type 58 passes the trimmed reply to WebapiWidget and then hides the processing bar.
            new WebapiWidget(this).launchWidgetWebAPI(response.trim());
            hideProcessingBar();
        } else {
            // Any type other than 15 or 58 ends on Noresultfound.
            Intent i2 = new Intent(this, Noresultfound.class);
            i2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i2);
            finish();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        hideProcessingBar();
        ScreenRegistry.getInstance().clearViewPanoramaActivity();
        if (this.processText != null) {
            ViewRecycler.recycle(this.processText);
        }
    }

    /**
     * Reads the last .xml file found in the panorama folder into one string, or "" if none can be read.
     */
    private String readXmlFile() {
        String xmlPath = "";
        File f = new File(this.panoramaDir);
        // listFiles is only called on an existing directory. The loop keeps the last match in
        // listFiles order, which the File API leaves unspecified, so if there are several XML
        // files any one of them may be picked.
        if (f.exists() && f.isDirectory()) {
            File[] namearr = f.listFiles();
            for (int i = 0; i < namearr.length; i++) {
                // This is a substring test on the full path, so a name such as "a.xml.bak" also
                // matches.
                if (namearr[i].getAbsolutePath().contains(".xml")) {
                    xmlPath = namearr[i].getAbsolutePath();
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        try {
            File thisFile = new File(xmlPath);
            // When no XML file was found this check fails and the method returns "".
            if (thisFile.exists()) {
                BufferedReader bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(thisFile)));
                while (true) {
                    String readLine = bufReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // readLine strips line terminators and none are added back, so the lines are
                    // joined with no separator: "<a>" then "</a>" become "<a></a>".
                    builder.append(readLine);
                }
            } else {
                return "";
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e2) {
            e2.printStackTrace();
            return "";
        }
        return builder.toString();
    }
}
