/*
 * Maps 61 layout names to fixed int values, as public static final compile-time constants that
 * callers inline, so a changed value reaches only the classes that are recompiled. Every value
 * shares the upper half 0x7f03. The lower halves run from 0x0000 to 0x003c without gaps or
 * repeats, in the same order as the alphabetical names.
 */
package com.pridevan.sandesh;

/**
 * The class has only static fields and no methods, so callers read each value as LayoutIds.name.
 * Each value here is unique, and two fields with one value could not be told apart by callers.
 */
public final class LayoutIds {
	public final static int about_us_layout = 0x7f030000;
	public final static int arbglayout = 0x7f030001;
	public final static int audio_recorder_layout = 0x7f030002;
	public final static int background = 0x7f030003;
	public final static int bookmark_list_item_layout = 0x7f030004;
	public final static int bookmarks_layout = 0x7f030005;
	public final static int camerarecording = 0x7f030006;
	public final static int capturebackfrontpreview = 0x7f030007;
	public final static int captureupload = 0x7f030008;
	/**
	 * The popup runnables in this package inflate R.layout.closeapplayout rather than this field,
	 * so editing this value does not change what they show.
	 */
	public final static int closeapplayout = 0x7f030009;
	public final static int connect_info_layout = 0x7f03000a;
	public final static int create_group = 0x7f03000b;
	public final static int custom_dialog = 0x7f03000c;
	public final static int customcaptureupload = 0x7f03000d;
	public final static int customprogressbar = 0x7f03000e;
	public final static int customwidgetprogressbar = 0x7f03000f;
	public final static int displayimagedata = 0x7f030010;
	public final static int foxvideo = 0x7f030011;
	public final static int help_faq_layout = 0x7f030012;
	public final static int history_layout = 0x7f030013;
	public final static int horiz_separator = 0x7f030014;
	public final static int image_overlay_camera_layout = 0x7f030015;
	public final static int image_overlay_help_screen_layout = 0x7f030016;
	public final static int image_overlay_initial_screen_layout = 0x7f030017;
	public final static int image_overlay_result_layout = 0x7f030018;
	public final static int inline_btn_layout1 = 0x7f030019;
	public final static int inlineholder = 0x7f03001a;
	public final static int inlinetextbutton = 0x7f03001b;
	public final static int list_item_multiple_choice = 0x7f03001c;
	/**
	 * main and main123 are separate entries with different values, 0x001d and 0x001e.
	 */
	public final static int main = 0x7f03001d;
	public final static int main123 = 0x7f03001e;
	public final static int mainbottomtoupee = 0x7f03001f;
	public final static int manbottom2 = 0x7f030020;
	public final static int maptop = 0x7f030021;
	public final static int menu3dbutton = 0x7f030022;
	public final static int message_composer_layout = 0x7f030023;
	public final static int mybar = 0x7f030024;
	public final static int myprogress = 0x7f030025;
	public final static int pose_estimation_menu_bar = 0x7f030026;
	public final static int pose_menu = 0x7f030027;
	public final static int progressbar = 0x7f030028;
	public final static int pull_to_refresh_header = 0x7f030029;
	public final static int quick_tutorial_layout = 0x7f03002a;
	public final static int rate_app_layout = 0x7f03002b;
	public final static int recoder_layout = 0x7f03002c;
	public final static int rendering = 0x7f03002d;
	public final static int result_layout = 0x7f03002e;
	public final static int result_list_item_layout = 0x7f03002f;
	public final static int scanning_layout = 0x7f030030;
	public final static int scroll1 = 0x7f030031;
	public final static int settings = 0x7f030032;
	public final static int settings_tab_browser_layout = 0x7f030033;
	public final static int showprocessing = 0x7f030034;
	public final static int showprocessing_potrait = 0x7f030035;
	public final static int sio2modellayout = 0x7f030036;
	public final static int submenu3dbutton = 0x7f030037;
	public final static int tobbarview = 0x7f030038;
	public final static int uploadcaptureimage = 0x7f030039;
	public final static int video_loading_progress = 0x7f03003a;
	public final static int videoview = 0x7f03003b;
	/**
	 * Last entry, at lower half 0x003c. The next unused value in this sequence is 0x7f03003d.
	 */
	public final static int webtop_layout = 0x7f03003c;
}
