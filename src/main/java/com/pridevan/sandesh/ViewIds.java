/*
 * Assigns each view name a fixed int through public static final fields of one final class, with
 * no methods or state. Names run in character-code order, uppercase first. Values do not follow
 * that order: they span 2131296256 (pullDownFromTop) to 2131296505 (my_progress) in an order
 * unrelated to the names. Several names also appear in DrawableIds with different values, so the
 * class qualifier decides which number a caller gets.
 */
package com.pridevan.sandesh;

/**
 * Final and holding only static constants. Each field is a compile-time constant, so a class that
 * uses one has the literal copied in at compile time and keeps the old number until it is
 * recompiled after a change here.
 */
public final class ViewIds {
    /**
     * Uppercase letters sort before lowercase ones, which puts LinearLayout01, ProgressBar01,
     * ProgressBar04 and RelativeLayout01 ahead of about_us. Their values, such as 2131296425 here,
     * are not the smallest in the class.
     */
    public static final int LinearLayout01 = 2131296425;
    /**
     * Although 01 sorts before 04, ProgressBar04 holds the lower value, 2131296398, one below this
     * field's 2131296399. The digits in these names say nothing about the numbers.
     */
    public static final int ProgressBar01 = 2131296399;
    public static final int ProgressBar04 = 2131296398;
    public static final int RelativeLayout01 = 2131296312;
    public static final int about_us = 2131296465;
    public static final int aboutus_text = 2131296276;
    /**
     * Same name as DrawableIds.addbookmark, but 2131296389 here against 2130837506 there. If both
     * fields are brought in by static import, an unqualified use is ambiguous and fails to
     * compile, so refer to it through its class.
     */
    public static final int addbookmark = 2131296389;
    public static final int auto_focus = 2131296259;
    public static final int auto_sync = 2131296481;
    public static final int back_button = 2131296296;
    public static final int backbutton = 2131296456;
    public static final int backrender = 2131296426;
    public static final int banner_container = 2131296458;
    public static final int bookmark = 2131296369;
    public static final int bookmarks_header = 2131296297;
    /**
     * Sits at 2131296258, directly after pullDownFromTop (2131296256) and pullUpFromBottom
     * (2131296257). These three are the lowest values in the class, even though name order
     * scatters them.
     */
    public static final int both = 2131296258;
    public static final int bottom_inner_menu_layout = 2131296409;
    public static final int bottom_scroll_view = 2131296408;
    public static final int bottombar_expand = 2131296406;
    public static final int browser_tray_layout = 2131296483;
    public static final int browser_tray_webview = 2131296484;
    /**
     * buttonClose, buttonRotate and buttonTranslate are 2131296490, 2131296494 and 2131296495.
     * Adjacent names here do not mean adjacent values.
     */
    public static final int buttonClose = 2131296490;
    public static final int buttonRotate = 2131296494;
    public static final int buttonTranslate = 2131296495;
    /**
     * Shares its name with DrawableIds.camera_btn, which is 2130837548. This one is 2131296461, so
     * the two are not interchangeable.
     */
    public static final int camera_btn = 2131296461;
    public static final int camera_button = 2131296348;
    public static final int camera_button_bar = 2131296371;
    public static final int camera_button_bar_container = 2131296370;
    public static final int camera_front_back_button = 2131296338;
    public static final int cameralayout = 2131296313;
    public static final int campaign_name = 2131296346;
    /**
     * cancelButton (2131296301), cancel_btn (2131296396) and cancel_button (2131296320) are three
     * distinct constants with near-identical names. cancel_btn also exists in DrawableIds as
     * 2130837554.
     */
    public static final int cancelButton = 2131296301;
    public static final int cancel_btn = 2131296396;
    public static final int cancel_button = 2131296320;
    public static final int capture_button = 2131296344;
    public static final int captured_image = 2131296349;
    public static final int captured_video = 2131296311;
    public static final int captured_video_thumbnail = 2131296309;
    public static final int center_layout = 2131296457;
    public static final int checkbox = 2131296355;
    public static final int clear_button = 2131296336;
    public static final int click_picture = 2131296268;
    public static final int close_button = 2131296275;
    public static final int closeappno = 2131296318;
    public static final int closeappyes = 2131296317;
    public static final int closemedia = 2131296502;
    public static final int content_container = 2131296289;
    /**
     * Also named in DrawableIds, where continue_btn is 2130837567. This field's 2131296397 is a
     * different number.
     */
    public static final int continue_btn = 2131296397;
    public static final int controllayout = 2131296441;
    public static final int countdown_textview = 2131296284;
    public static final int custom = 2131296443;
    public static final int customVideoView = 2131296501;
    public static final int customimage = 2131296444;
    /**
     * decode, decode_failed, decode_succeeded, encode_failed and encode_succeeded hold the run
     * 2131296260 to 2131296264. quit (2131296265), restart_preview (2131296266) and
     * return_scan_result (2131296267) continue it, though the names are spread through the list.
     */
    public static final int decode = 2131296260;
    public static final int decode_failed = 2131296261;
    /**
     * decode_realtime at 2131296270 starts a second run. realtime_succeeded (2131296271),
     * realtime_failed (2131296272), proceed_realtime (2131296273) and finish_realtime (2131296274)
     * follow it.
     */
    public static final int decode_realtime = 2131296270;
    public static final int decode_succeeded = 2131296262;
    public static final int delete_all_button = 2131296299;
    public static final int delete_button = 2131296293;
    /**
     * DrawableIds.delete_icon is 2130837572, while this field is 2131296285. Mixing up the two
     * classes gives a valid-looking but unrelated int.
     */
    public static final int delete_icon = 2131296285;
    public static final int devider_line = 2131296459;
    public static final int divider1 = 2131296294;
    public static final int divider2 = 2131296295;
    public static final int done_button = 2131296282;
    public static final int download_button = 2131296353;
    public static final int edit_button = 2131296298;
    public static final int encode_failed = 2131296263;
    public static final int encode_succeeded = 2131296264;
    public static final int facebook_button = 2131296351;
    public static final int facebook_icon = 2131296478;
    public static final int facebook_like_us = 2131296477;
    public static final int faq_button = 2131296331;
    public static final int faq_content = 2131296334;
    public static final int fb_arrow = 2131296469;
    public static final int fb_status = 2131296470;
    public static final int feedback = 2131296480;
    public static final int filter_text = 2131296319;
    public static final int finish_realtime = 2131296274;
    public static final int flash = 2131296305;
    public static final int flash_button = 2131296339;
    public static final int frontCamera = 2131296306;
    public static final int gridlayout = 2131296410;
    public static final int gridview = 2131296411;
    /**
     * header exists in both classes: DrawableIds.header is 2130837591 and this one is 2131296417.
     */
    public static final int header = 2131296417;
    public static final int help_and_faq = 2131296466;
    public static final int help_button = 2131296330;
    public static final int help_content = 2131296332;
    public static final int history = 2131296368;
    public static final int history_header = 2131296335;
    public static final int history_seekbar = 2131296479;
    public static final int icon_container = 2131296286;
    public static final int icon_holder = 2131296287;
    public static final int imageData = 2131296327;
    /**
     * imageView1 to imageView10 are not numbered in order. imageView1 = 2131296445, imageView6 =
     * 2131296446 and imageView2 = 2131296447, alternating upward to imageView10 = 2131296453,
     * while imageView5 stands apart at 2131296374.
     */
    public static final int imageView1 = 2131296445;
    /**
     * imageView10 sorts before imageView2 because names compare character by character, and 1
     * precedes 2.
     */
    public static final int imageView10 = 2131296453;
    public static final int imageView2 = 2131296447;
    public static final int imageView3 = 2131296449;
    public static final int imageView4 = 2131296451;
    public static final int imageView5 = 2131296374;
    public static final int imageView6 = 2131296446;
    public static final int imageView7 = 2131296448;
    public static final int imageView8 = 2131296450;
    public static final int imageView9 = 2131296452;
    public static final int image_holder = 2131296337;
    public static final int imageclose = 2131296427;
    public static final int indicator_gallery = 2131296419;
    /**
     * info_btn here is 2131296468, and DrawableIds.info_btn is 2130837600. info_button, a separate
     * field, is 2131296343.
     */
    public static final int info_btn = 2131296468;
    public static final int info_button = 2131296343;
    public static final int init_screen = 2131296347;
    public static final int inline_btns = 2131296354;
    public static final int inline_header = 2131296315;
    public static final int inline_header2 = 2131296316;
    /**
     * Shares its name with DrawableIds.iplaybutton (2130837606). This one holds 2131296310.
     */
    public static final int iplaybutton = 2131296310;
    public static final int layout_root = 2131296321;
    public static final int linearLayout = 2131296300;
    /**
     * linearLayout1 (2131296358) and linearLayout18 (2131296377) sort before linearLayout2
     * (2131296497) by character comparison, not by their numeric suffixes.
     */
    public static final int linearLayout1 = 2131296358;
    public static final int linearLayout18 = 2131296377;
    public static final int linearLayout2 = 2131296497;
    public static final int linearLayout3 = 2131296498;
    public static final int linearLayout4 = 2131296391;
    public static final int linearLayout5 = 2131296428;
    public static final int logo = 2131296342;
    public static final int low_battery_indicator = 2131296362;
    public static final int low_signal_indicator = 2131296361;
    public static final int mainlayout = 2131296356;
    public static final int mainreleativelayout = 2131296407;
    public static final int map = 2131296359;
    public static final int mapbutton = 2131296392;
    public static final int mapview = 2131296357;
    public static final int mediatext = 2131296503;
    public static final int menu3dLayout = 2131296400;
    public static final int menuHorizontalView = 2131296404;
    public static final int menu_arrow = 2131296373;
    /**
     * menu_bar here is 2131296366, against DrawableIds.menu_bar at 2130837618.
     */
    public static final int menu_bar = 2131296366;
    public static final int menu_bar_shadow = 2131296376;
    public static final int menu_holder = 2131296372;
    public static final int menubutton3dlayout = 2131296401;
    public static final int message_composer_layout = 2131296393;
    public static final int message_textview = 2131296395;
    /**
     * microphone and microphone_live hold 2131296279 and 2131296280 here. The same names in
     * DrawableIds hold 2130837626 and 2130837627.
     */
    public static final int microphone = 2131296279;
    public static final int microphone_live = 2131296280;
    public static final int midlayout = 2131296440;
    public static final int midrenderseek = 2131296431;
    public static final int modelzoom_seekbar = 2131296493;
    public static final int my_bg = 2131296504;
    /**
     * Highest value in the class, 2131296505, with my_bg one below at 2131296504. The 250 fields
     * fall between 2131296256 and this value.
     */
    public static final int my_progress = 2131296505;
    public static final int myframe = 2131296430;
    public static final int next_button = 2131296340;
    public static final int nextbutton = 2131296499;
    public static final int no_thanks_button = 2131296423;
    public static final int notification_bar = 2131296360;
    public static final int notification_button = 2131296375;
    public static final int percentageText = 2131296412;
    public static final int poseBack = 2131296277;
    public static final int poseViewClose = 2131296278;
    public static final int prev_button = 2131296341;
    public static final int proceed_realtime = 2131296273;
    public static final int process_rotate = 2131296486;
    public static final int process_rotate_potrait = 2131296489;
    public static final int process_text = 2131296487;
    public static final int process_text_potrait = 2131296488;
    public static final int progress_bar = 2131296365;
    public static final int progress_container = 2131296485;
    public static final int progress_indicator = 2131296500;
    public static final int progressbarlayout = 2131296363;
    /**
     * Lowest value in the class: 2131296256.
     */
    public static final int pullDownFromTop = 2131296256;
    public static final int pullUpFromBottom = 2131296257;
    public static final int pull_to_refresh_image = 2131296415;
    public static final int pull_to_refresh_progress = 2131296414;
    public static final int pull_to_refresh_text = 2131296413;
    public static final int quit = 2131296265;
    public static final int rate_app = 2131296473;
    /**
     * DrawableIds.rate_app_icon is 2130837660. This view constant is 2131296474, one above
     * rate_app at 2131296473.
     */
    public static final int rate_app_icon = 2131296474;
    public static final int rate_now_button = 2131296421;
    public static final int realtime_failed = 2131296272;
    public static final int realtime_succeeded = 2131296271;
    public static final int record_button = 2131296283;
    public static final int record_time_text = 2131296281;
    public static final int recording = 2131296304;
    public static final int remind_later_button = 2131296422;
    public static final int restart_preview = 2131296266;
    public static final int result_description = 2131296463;
    public static final int result_header = 2131296455;
    public static final int result_icon = 2131296462;
    public static final int retake_button = 2131296350;
    public static final int return_scan_result = 2131296267;
    public static final int saveButton = 2131296302;
    public static final int scanning_container = 2131296464;
    public static final int screenshot = 2131296491;
    public static final int scroll = 2131296442;
    public static final int settings = 2131296367;
    public static final int settings_button = 2131296329;
    public static final int settings_header = 2131296345;
    /**
     * share here is 2131296388, against DrawableIds.share at 2130837697. addbookmark follows one
     * higher, at 2131296389.
     */
    public static final int share = 2131296388;
    public static final int skip_button = 2131296416;
    public static final int social_network_header = 2131296394;
    public static final int submenu3dLayout = 2131296402;
    public static final int submenubackbutton = 2131296403;
    public static final int submenubutton3dlayout = 2131296405;
    public static final int surface_view = 2131296328;
    public static final int swap = 2131296314;
    public static final int swapImage = 2131296326;
    public static final int t = 2131296454;
    public static final int taken_picture = 2131296269;
    public static final int template_container = 2131296460;
    public static final int text = 2131296424;
    /**
     * text1 to text4 form a consecutive run, 2131296322 to 2131296325, so textN equals 2131296321
     * + N for these four.
     */
    public static final int text1 = 2131296322;
    public static final int text2 = 2131296323;
    public static final int text3 = 2131296324;
    public static final int text4 = 2131296325;
    public static final int textView = 2131296307;
    public static final int textmessage = 2131296364;
    public static final int texturelayouts = 2131296439;
    public static final int textureparrent = 2131296438;
    public static final int tooltip = 2131296420;
    public static final int top = 2131296390;
    /**
     * top1 to top5 and their Im partners interleave: top1 = 2131296378, top1Im = 2131296379, top2
     * = 2131296380, and so on to top5Im = 2131296387. Each pair is therefore two consecutive
     * values.
     */
    public static final int top1 = 2131296378;
    public static final int top1Im = 2131296379;
    public static final int top2 = 2131296380;
    public static final int top2Im = 2131296381;
    public static final int top3 = 2131296382;
    public static final int top3Im = 2131296383;
    public static final int top4 = 2131296384;
    public static final int top4Im = 2131296385;
    public static final int top5 = 2131296386;
    public static final int top5Im = 2131296387;
    public static final int topMenuBarLayout = 2131296492;
    public static final int topbanner = 2131296429;
    public static final int totalDuration = 2131296308;
    public static final int tutorial = 2131296467;
    public static final int tutorial_screen = 2131296418;
    public static final int tw_arrow = 2131296471;
    public static final int tw_status = 2131296472;
    public static final int twitter_button = 2131296352;
    public static final int twitter_icon = 2131296476;
    /**
     * twitter_like_us is 2131296475 here and 2130837739 in DrawableIds. twitter_icon is one
     * higher, at 2131296476.
     */
    public static final int twitter_like_us = 2131296475;
    public static final int uploadimage = 2131296496;
    public static final int version = 2131296482;
    public static final int video_link = 2131296333;
    public static final int videorecording = 2131296303;
    public static final int view = 2131296437;
    public static final int webcontent = 2131296433;
    public static final int webview = 2131296435;
    public static final int webviewin = 2131296436;
    public static final int webviewout = 2131296434;
    public static final int widget_desc = 2131296291;
    /**
     * widget_icon (2131296288), widget_name (2131296290), widget_desc (2131296291) and
     * widget_timestamp (2131296292) are close in value but ordered differently from their names.
     * DrawableIds.widget_icon is 2130837745.
     */
    public static final int widget_icon = 2131296288;
    public static final int widget_name = 2131296290;
    public static final int widget_timestamp = 2131296292;
    /**
     * Last name in sort order, yet its value, 2131296432, lies mid-range. A new field's position
     * in this list implies nothing about the number it should hold.
     */
    public static final int zoomControls1 = 2131296432;
}
