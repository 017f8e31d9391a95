/*
 * Maps 86 string names to fixed int values as public static final compile-time constants, which
 * callers inline, so a changed value reaches only the classes that are recompiled. The upper half
 * is 0x7f06 throughout. The lower halves cover every value from 0x0000 to 0x0055 exactly once, but
 * the fields are sorted by name, so the values do not rise down the list.
 */
package com.pridevan.sandesh;

/**
 * To add a string, take the next free value, 0x7f060056. Reusing an existing lower half would make
 * two names equal.
 */
public final class StringIds {
	/**
	 * Ok and button_ok are distinct constants, with lower halves 0x0013 and 0x000a.
	 */
	public final static int Ok = 0x7f060013;
	public final static int about_us = 0x7f060018;
	public final static int about_us_content = 0x7f060046;
	/**
	 * about_us_layout and connect_info_layout also appear in LayoutIds, with the values 0x7f030000
	 * and 0x7f03000a. The class prefix decides which one a caller gets.
	 */
	public final static int about_us_layout = 0x7f060022;
	public final static int app_browse = 0x7f06003e;
	/**
	 * app_decs and app_desc are two separate entries with different values.
	 */
	public final static int app_decs = 0x7f060036;
	public final static int app_desc = 0x7f06000b;
	public final static int app_enable = 0x7f060037;
	public final static int app_feedback = 0x7f060040;
	public final static int app_focus = 0x7f06003c;
	public final static int app_name = 0x7f060008;
	public final static int app_pkg_name = 0x7f06004f;
	public final static int app_proper_lighting = 0x7f06003d;
	public final static int app_scan = 0x7f06003b;
	public final static int app_support = 0x7f060042;
	public final static int apptitle = 0x7f06002d;
	public final static int apptype = 0x7f060007;
	public final static int autosync_account = 0x7f06004c;
	public final static int autosync_pkg = 0x7f06004d;
	public final static int autosync_type = 0x7f06004e;
	public final static int bookmarks_header = 0x7f060016;
	public final static int browserId = 0x7f060010;
	public final static int build_ID = 0x7f060011;
	public final static int button_ok = 0x7f06000a;
	public final static int camera_enable = 0x7f060039;
	public final static int connect_info_layout = 0x7f060023;
	public final static int connected = 0x7f06002c;
	public final static int contentDownload = 0x7f060021;
	public final static int contentText = 0x7f060020;
	public final static int contentTitle = 0x7f06001f;
	public final static int device_support = 0x7f060041;
	public final static int display_version = 0x7f06000d;
	public final static int enable_auto_sync = 0x7f060028;
	public final static int enable_image = 0x7f06003a;
	public final static int facebook = 0x7f06001b;
	public final static int facebook_like_us = 0x7f060052;
	public final static int facebook_url = 0x7f060050;
	public final static int feedback = 0x7f060027;
	public final static int follow_us = 0x7f060026;
	public final static int ga_trackingId = 0x7f060000;
	public final static int help_and_faq = 0x7f060019;
	public final static int history_header = 0x7f060015;
	public final static int intaract_version = 0x7f06002e;
	public final static int keep_history_for_header = 0x7f06001d;
	public final static int label = 0x7f060033;
	public final static int label_data = 0x7f060047;
	public final static int like_us = 0x7f060025;
	public final static int loading_video = 0x7f060034;
	public final static int msg_camera_framework_bug = 0x7f060009;
	public final static int not_connected = 0x7f06002b;
	/**
	 * The six pull-to-refresh labels take the lower values 0x0001 to 0x0006.
	 */
	public final static int pull_down_to_refresh_pull_label = 0x7f060005;
	public final static int pull_down_to_refresh_release_label = 0x7f060006;
	public final static int pull_to_refresh_pull_label = 0x7f060001;
	public final static int pull_to_refresh_refreshing_label = 0x7f060003;
	public final static int pull_to_refresh_release_label = 0x7f060002;
	public final static int pull_to_refresh_tap_label = 0x7f060004;
	public final static int rate_app = 0x7f060024;
	public final static int rate_app_market = 0x7f060048;
	public final static int scan_image = 0x7f060038;
	public final static int screen1_tooltip = 0x7f06002f;
	public final static int screen3_tooltip = 0x7f060030;
	public final static int screen4_tooltip = 0x7f060031;
	public final static int screen5_tooltip = 0x7f060032;
	public final static int sdcardfilename = 0x7f06004a;
	public final static int send_feedback = 0x7f060049;
	public final static int settings_header = 0x7f060017;
	public final static int share_facebook = 0x7f060054;
	public final static int share_twitter = 0x7f060055;
	public final static int social_connect_header = 0x7f06001a;
	public final static int some_image = 0x7f06003f;
	public final static int tickerText = 0x7f06001e;
	public final static int toggle_sync = 0x7f060044;
	public final static int tutorial = 0x7f060029;
	public final static int twitter = 0x7f06001c;
	public final static int twitter_like_us = 0x7f060053;
	public final static int twitter_url = 0x7f060051;
	public final static int unique_id_filename = 0x7f06004b;
	public final static int upgrademsg = 0x7f060012;
	public final static int upload_image = 0x7f060043;
	public final static int usb_dialog = 0x7f060045;
	public final static int version = 0x7f06000c;
	/**
	 * The popup runnables in this package set their header from R.string.version_check_msg and
	 * R.string.version_check_msg1, not from these two fields. Editing the values here does not
	 * change that text.
	 */
	public final static int version_check_msg = 0x7f06000e;
	public final static int version_check_msg1 = 0x7f06000f;
	public final static int welcome = 0x7f060014;
	public final static int what_app = 0x7f060035;
	public final static int why_connect = 0x7f06002a;
}
