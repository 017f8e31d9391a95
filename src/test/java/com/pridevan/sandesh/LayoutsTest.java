/*
 * Checks the app's layout resources against the lookups the code makes. LOOKUPS lists each
 * layout's name, the class its root is cast to, and id:class pairs for the views found in it. The
 * main test inflates every field of R.layout, checks the rows it has, and fails if a listed layout
 * was never reached. Further tests check children reached by index or by state, and that every
 * animation resource loads.
 */
package com.pridevan.sandesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout inflates, and holds each view that the code looks up in it, of the type it casts to. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Layout, the class its root is cast to, then id:class for each view the code finds in it. */
    private static final String[] LOOKUPS = {
        "about_us_layout LinearLayout close_button:ImageView aboutus_text:TextView",
        "arbglayout RelativeLayout poseBack:ImageView poseViewClose:ImageView",
        "audio_recorder_layout View countdown_textview:TextView record_time_text:TextView done_button:TextView"
            + " record_button:TextView microphone_live:ImageView",
        "bookmark_list_item_layout RelativeLayout delete_icon:ImageButton icon_holder:LinearLayout icon_container:LinearLayout"
            + " widget_icon:ImageView widget_name:TextView widget_desc:TextView widget_timestamp:TextView"
            + " delete_button:ImageButton divider1:ImageView divider2:ImageView",
        "bookmarks_layout LinearLayout bookmarks_header:TextView back_button:ImageButton edit_button:ImageButton"
            + " delete_all_button:ImageButton",
        "camerarecording RelativeLayout videorecording:LinearLayout cancelButton:Button saveButton:Button"
            + " linearLayout:LinearLayout textView:TextView totalDuration:TextView recording:ImageView"
            + " captured_video_thumbnail:ImageView iplaybutton:ImageView captured_video:VideoView flash:ImageView"
            + " frontCamera:ImageView",
        "capturebackfrontpreview LinearLayout cameralayout:LinearLayout",
        "captureupload LinearLayout swap:ImageView cameralayout:LinearLayout",
        "closeapplayout LinearLayout inline_header:TextView inline_header2:TextView closeappyes:Button closeappno:Button",
        "connect_info_layout LinearLayout close_button:ImageView",
        "custom_toast View toast_text:TextView",
        "customwidgetprogressbar ProgressBar",
        "help_faq_layout View settings_button:Button help_button:ImageButton faq_button:ImageButton"
            + " help_content:LinearLayout faq_content:LinearLayout video_link:TextView",
        "history_layout LinearLayout history_header:TextView back_button:ImageButton clear_button:ImageButton",
        "image_overlay_camera_layout FrameLayout image_holder:ViewFlipper next_button:ImageButton"
            + " prev_button:ImageButton capture_button:ImageButton close_button:ImageButton logo:ImageView"
            + " info_button:ImageButton camera_front_back_button:ImageButton flash_button:ImageButton",
        "image_overlay_initial_screen_layout View campaign_name:TextView init_screen:ImageView"
            + " camera_button:ImageButton info_button:ImageButton back_button:ImageButton",
        "image_overlay_result_layout View captured_image:ImageView retake_button:ImageButton"
            + " facebook_button:ImageButton twitter_button:ImageButton download_button:ImageButton",
        "inline_btn_layout1 LinearLayout inline_btns:LinearLayout inline_header:TextView",
        "inlineholder LinearLayout",
        "list_item_multiple_choice View text1:TextView checkbox:CheckBox",
        "main LinearLayout mapview:com.google.android.maps.MapView",
        "main123 LinearLayout notification_button:ImageView menu_bar:RelativeLayout"
            + " camera_button_bar_container:LinearLayout camera_button_bar:RelativeLayout menu_holder:ImageView"
            + " menu_arrow:ImageView menu_bar_shadow:RelativeLayout history:ImageView bookmark:ImageView"
            + " settings:ImageView map:ImageView flash:ImageView imageView5:ImageView notification_bar:LinearLayout"
            + " low_battery_indicator:ImageView low_signal_indicator:ImageView",
        "maptop LinearLayout mapbutton:ImageView",
        "menu3dbutton Button",
        "message_composer_layout LinearLayout message_composer_layout:LinearLayout back_button:ImageButton"
            + " message_textview:TextView social_network_header:ImageView cancel_btn:ImageView continue_btn:ImageView",
        "pose_estimation_menu_bar View menu_bar:LinearLayout",
        "pose_menu LinearLayout bottombar_expand:ImageView menu3dLayout:LinearLayout submenu3dLayout:LinearLayout"
            + " menubutton3dlayout:LinearLayout submenubutton3dlayout:LinearLayout submenubackbutton:ImageView"
            + " mainreleativelayout:RelativeLayout bottom_scroll_view:HorizontalScrollView"
            + " bottom_inner_menu_layout:LinearLayout gridlayout:LinearLayout gridview:GridView",
        "progressbar LinearLayout percentageText:TextView progress_bar:ProgressBar textmessage:TextView",
        "quick_tutorial_layout LinearLayout skip_button:Button header:TextView tutorial_screen:LinearLayout"
            + " indicator_gallery:LinearLayout tooltip:TextView",
        "rate_app_layout LinearLayout rate_now_button:ImageButton remind_later_button:ImageButton"
            + " no_thanks_button:ImageButton",
        "rendering LinearLayout view:WebView imageView9:ImageView imageView6:ImageView imageView7:ImageView"
            + " imageView10:ImageView imageView8:ImageView customimage:ImageView webviewin:LinearLayout"
            + " topbanner:ImageView zoomControls1:ZoomControls midlayout:LinearLayout textureparrent:LinearLayout"
            + " texturelayouts:LinearLayout imageView4:LinearLayout imageView1:LinearLayout imageView2:LinearLayout"
            + " imageView5:LinearLayout imageView3:LinearLayout custom:LinearLayout controllayout:LinearLayout"
            + " scroll:LinearLayout midrenderseek:LinearLayout backrender:LinearLayout imageclose:ImageView"
            + " webcontent:FrameLayout",
        "result_layout LinearLayout result_header:TextView backbutton:ImageButton banner_container:LinearLayout"
            + " template_container:LinearLayout center_layout:LinearLayout addbookmark:ImageView"
            + " camera_btn:ImageView share:ImageView",
        "result_list_item_layout View result_icon:ImageView result_header:TextView result_description:TextView",
        "scanning_layout FrameLayout captured_image:ImageView",
        "scroll1 HorizontalScrollView menu_bar:LinearLayout",
        "settings LinearLayout center_layout:LinearLayout settings_header:TextView version:TextView"
            + " back_button:ImageButton history_seekbar:SeekBar about_us:RelativeLayout help_and_faq:RelativeLayout"
            + " info_btn:ImageView facebook_button:RelativeLayout twitter_button:RelativeLayout rate_app:RelativeLayout"
            + " facebook_like_us:RelativeLayout twitter_like_us:RelativeLayout feedback:RelativeLayout"
            + " auto_sync:RelativeLayout tutorial:RelativeLayout fb_status:TextView tw_status:TextView",
        "settings_tab_browser_layout LinearLayout back_button:ImageView browser_tray_webview:WebView",
        "showprocessing LinearLayout processing_bar:LinearLayout process_text:TextView process_rotate:RelativeLayout",
        "showprocessing_potrait LinearLayout process_text_potrait:com.pridevan.newUI.VerticalTextView"
            + " process_rotate_potrait:RelativeLayout",
        "sio2modellayout FrameLayout buttonClose:ImageView screenshot:ImageView bottombar_expand:ImageView"
            + " buttonTranslate:ImageView buttonRotate:ImageView modelzoom_seekbar:SeekBar menu3dLayout:LinearLayout"
            + " submenu3dLayout:LinearLayout menubutton3dlayout:LinearLayout submenubutton3dlayout:LinearLayout"
            + " submenubackbutton:ImageView mainreleativelayout:RelativeLayout bottom_scroll_view:HorizontalScrollView"
            + " bottom_inner_menu_layout:LinearLayout gridlayout:LinearLayout gridview:GridView",
        "tobbarview LinearLayout linearLayout1:View back_button:ImageButton",
        "video_loading_progress View",
        "videoview RelativeLayout closemedia:ImageView surface_view:VideoView mediatext:LinearLayout",
        "webtop_layout LinearLayout widget_name:TextView back_button:ImageButton",
    };

    /**
     * The application context inflates the layouts and resolves the resource ids.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private View inflate(String layout) {
        // Inflated without a parent, so the root's layout params are dropped; only the view tree
        // is checked.
        return LayoutInflater.from(context).inflate(id("layout", layout), null);
    }

    private int id(String type, String name) {
        // getIdentifier returns 0 when no resource has this name, and the assertion turns that
        // into a failure naming type/name.
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        assertNotEquals(type + "/" + name, 0, id);
        return id;
    }

    private static Class<?> type(String name) throws ClassNotFoundException {
        // A name containing a dot is a full class name, such as com.google.android.maps.MapView.
        if (name.contains(".")) return Class.forName(name);
        // Short names are tried in android.widget, then android.view, then android.webkit: View is
        // found in android.view and WebView in android.webkit.
        for (String pkg : new String[] {"android.widget.", "android.view.", "android.webkit."}) {
            try {
                return Class.forName(pkg + name);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    @Test
    public void everyLayoutInflatesWithTheViewsTheCodeLooksUp() throws Exception {
        Map<String, String[]> lookups = new HashMap<>();
        // Each row is split on single spaces into the layout name, the root class, then id:class
        // pairs, and stored under the layout name.
        for (String row : LOOKUPS) lookups.put(row.split(" ")[0], row.split(" "));
        // Walks R.layout by reflection, so every layout is inflated, including those without a
        // row.
        for (Field field : R.layout.class.getFields()) {
            // layout/animate is a rotation: PoseDetection loads it with loadAnimation.
            if (field.getName().equals("animate")) continue;
            View root = inflate(field.getName());
            // Removing the row leaves in the map only names that no R.layout field matched; they
            // are reported at the end.
            String[] row = lookups.remove(field.getName());
            if (row == null) continue;
            // isInstance lets a subclass pass for the listed class.
            assertTrue(row[0] + " root", type(row[1]).isInstance(root));
            for (int i = 2; i < row.length; i++) {
                String[] view = row[i].split(":");
                // findViewById also matches the root itself, as with message_composer_layout,
                // whose root carries that id.
                View found = root.findViewById(id("id", view[0]));
                assertNotNull(row[0] + " has " + view[0], found);
                // The view must be the listed class or a subclass of it, so the code's cast to
                // that class holds.
                assertTrue(row[0] + "/" + view[0] + " is a " + view[1], type(view[1]).isInstance(found));
            }
        }
        assertTrue("layouts missing: " + lookups.keySet(), lookups.isEmpty());
    }

    @Test
    public void childrenThatTheCodeReachesByPositionOrStateAreThere() {
        // BookmarkGestureListener swipes child 3 of a bookmark row, as an ImageView.
        assertTrue(((ViewGroup) inflate("bookmark_list_item_layout")).getChildAt(3) instanceof ImageView);
        // SettingsActivity toggles child 1 of the auto sync row.
        assertTrue(((ViewGroup) inflate("settings").findViewById(R.id.auto_sync)).getChildAt(1) instanceof CheckBox);
        // QuickTutorialActivity marks one dot for each of its eight pages.
        ViewGroup dots = inflate("quick_tutorial_layout").findViewById(R.id.indicator_gallery);
        assertEquals(8, dots.getChildCount());
        for (int i = 0; i < 8; i++) assertTrue(dots.getChildAt(i) instanceof ImageView);
        // ExpandedResultScreen adds its list at index 3 of center_layout.
        View result = inflate("result_layout");
        ((LinearLayout) result.findViewById(R.id.center_layout)).addView(new View(context), 3);
        // The bookmark button looks different while ExpandedResultScreen keeps it disabled.
        ImageView bookmark = result.findViewById(R.id.addbookmark);
        // getCurrent gives the drawable chosen for the view's present state, so disabling must
        // change which one is shown.
        Object enabled = bookmark.getDrawable().getCurrent();
        bookmark.setEnabled(false);
        assertNotEquals(enabled, bookmark.getDrawable().getCurrent());
        // CameraActivity shows its inline panel only while the holder is not visible.
        assertNotEquals(View.VISIBLE, inflate("inlineholder").getVisibility());
    }

    @Test
    public void everyAnimationLoads() throws Exception {
        // getInt(null) reads each static id field of R.anim.
        for (Field field : R.anim.class.getFields()) {
            assertNotNull(field.getName(), AnimationUtils.loadAnimation(context, field.getInt(null)));
        }
        // Loaded through its R.layout id and must come back as a RotateAnimation.
        assertTrue(AnimationUtils.loadAnimation(context, R.layout.animate) instanceof RotateAnimation);
    }
}
