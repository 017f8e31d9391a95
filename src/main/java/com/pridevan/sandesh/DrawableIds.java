/*
 * Gives each drawable name a fixed int through public static final fields of one final class, with
 * no methods and no state beyond these constants. Names run in character-code order, and values
 * rise by exactly one per line from 2130837504 to 2130837750. An entry's value is therefore
 * 2130837504 plus its zero-based position in the list. Each trailing comment repeats the same
 * number in hexadecimal and has no effect on the value. Every field is a compile-time constant, so
 * any class that names one reads the number directly, with no setup or call order needed.
 */
package com.pridevan.sandesh;

/**
 * Final, so it cannot be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one, but every member is static and none needs an instance.
 */
public final class DrawableIds {
    /**
     * First entry, at offset 0: 2130837504 is exactly 0x7f020000. Each later line adds one, so the
     * next line holds 0x7f020001, which is 2130837505.
     */
    public static final int add_bookmark_btn_disable = 2130837504;//0x7f020000;
    /**
     * Differs from add_bookmark_btn_disable only by a trailing d, yet holds its own value, one
     * higher. Picking the wrong field of the pair still compiles and silently yields the
     * neighbouring number.
     */
    public static final int add_bookmark_btn_disabled = 2130837505;//0x7f020001;
    public static final int addbookmark = 2130837506;//0x7f020002;
    public static final int addbookmarkselected = 2130837507;//0x7f020003;
    /**
     * Offset 4 from the base: 2130837504 + 4 = 2130837508, matching 0x7f020004 in the comment. The
     * same base-plus-position rule gives any other entry's value from where it sits in the list.
     */
    public static final int alert_icon = 2130837508;//0x7f020004;
    public static final int alert_sym = 2130837509;//0x7f020005;
    /**
     * The _vertical entry is a separate constant one above alert_sym. Nothing in this class links
     * the two, so whatever chooses between them has to name the exact field.
     */
    public static final int alert_sym_vertical = 2130837510;//0x7f020006;
    public static final int applogo = 2130837511;//0x7f020007;
    public static final int ar_bg = 2130837512;//0x7f020008;
    public static final int ar_bookmark_btn = 2130837513;//0x7f020009;
    public static final int ar_btn = 2130837514;//0x7f02000a;
    public static final int ar_icon = 2130837515;//0x7f02000b;
    public static final int ar_screen_shot_btn = 2130837516;//0x7f02000c;
    public static final int ar_share_btn = 2130837517;//0x7f02000d;
    /**
     * Sorting is by character code, and underscore (0x5F) comes before r (0x72). The five ar_
     * names therefore precede arrow, which lands at offset 14: 2130837504 + 14 = 2130837518.
     */
    public static final int arrow = 2130837518;//0x7f02000e;
    public static final int audio_record_bar = 2130837519;//0x7f02000f;
    /**
     * back_btn, back_btn_down and back_button_state take three consecutive values, 2130837520 to
     * 2130837522. Only the shared prefix of their names ties them together.
     */
    public static final int back_btn = 2130837520;//0x7f020010;
    public static final int back_btn_down = 2130837521;//0x7f020011;
    public static final int back_button_state = 2130837522;//0x7f020012;
    public static final int backgroundchange = 2130837523;//0x7f020013;
    public static final int backgroundchangel = 2130837524;//0x7f020014;
    public static final int backgroundchanger = 2130837525;//0x7f020015;
    public static final int bg_pattern = 2130837526;//0x7f020016;
    public static final int black_button = 2130837527;//0x7f020017;
    public static final int bookmark_btn = 2130837528;//0x7f020018;
    public static final int bookmark_btn_sel = 2130837529;//0x7f020019;
    public static final int bookmarkstate = 2130837530;//0x7f02001a;
    public static final int border = 2130837531;//0x7f02001b;
    /**
     * The digit 1 (0x31) sorts before underscore, so bottom_bar1 (2130837532) precedes
     * bottom_bar_shadow (2130837533). Both precede bottombarnew, because underscore sorts before
     * b.
     */
    public static final int bottom_bar1 = 2130837532;//0x7f02001c;
    public static final int bottom_bar_shadow = 2130837533;//0x7f02001d;
    public static final int bottombarnew = 2130837534;//0x7f02001e;
    public static final int bottombg = 2130837535;//0x7f02001f;
    public static final int bottombgrepeat = 2130837536;//0x7f020020;
    public static final int bottombgshadow = 2130837537;//0x7f020021;
    public static final int bottombgshadowrepeat = 2130837538;//0x7f020022;
    public static final int brandgradient = 2130837539;//0x7f020023;
    public static final int brandline = 2130837540;//0x7f020024;
    public static final int bt_normal = 2130837541;//0x7f020025;
    /**
     * bt_normal sorts before btn_sel because underscore sorts before n. The two sit at 2130837541
     * and 2130837542.
     */
    public static final int btn_sel = 2130837542;//0x7f020026;
    public static final int button = 2130837543;//0x7f020027;
    public static final int buttonselector = 2130837544;//0x7f020028;
    public static final int cam_alert_strip = 2130837545;//0x7f020029;
    public static final int cam_alert_strip_vertical = 2130837546;//0x7f02002a;
    public static final int camera = 2130837547;//0x7f02002b;
    /**
     * The _horizontal entries here and in the lines below are plain neighbours of their base
     * names. For example, camera_btn is 2130837548 and camera_btn_horizontal is 2130837549.
     */
    public static final int camera_btn = 2130837548;//0x7f02002c;
    public static final int camera_btn_horizontal = 2130837549;//0x7f02002d;
    public static final int camera_glow = 2130837550;//0x7f02002e;
    public static final int camera_horizontal = 2130837551;//0x7f02002f;
    public static final int camerafrontback = 2130837552;//0x7f020030;
    public static final int camerafrontback_horizontal = 2130837553;//0x7f020031;
    public static final int cancel_btn = 2130837554;//0x7f020032;
    public static final int capturescreen = 2130837555;//0x7f020033;
    public static final int capturescreenl = 2130837556;//0x7f020034;
    public static final int capturescreenr = 2130837557;//0x7f020035;
    public static final int clear_btn = 2130837558;//0x7f020036;
    public static final int clear_btn_down = 2130837559;//0x7f020037;
    public static final int close = 2130837560;//0x7f020038;
    public static final int close_btn = 2130837561;//0x7f020039;
    public static final int close_saved_item = 2130837562;//0x7f02003a;
    public static final int closerender = 2130837563;//0x7f02003b;
    public static final int closerenderclicked = 2130837564;//0x7f02003c;
    public static final int contacts = 2130837565;//0x7f02003d;
    public static final int container = 2130837566;//0x7f02003e;
    public static final int continue_btn = 2130837567;//0x7f02003f;
    /**
     * Offset 64, which is 0x40: 2130837504 + 64 = 2130837568. This matches 0x7f020040 and shows
     * how the hexadecimal suffix is simply the position in the list.
     */
    public static final int default_video_poster = 2130837568;//0x7f020040;
    public static final int delete_all_btn = 2130837569;//0x7f020041;
    public static final int delete_all_btn_down = 2130837570;//0x7f020042;
    public static final int delete_btn = 2130837571;//0x7f020043;
    public static final int delete_icon = 2130837572;//0x7f020044;
    public static final int demarkation = 2130837573;//0x7f020045;
    public static final int des = 2130837574;//0x7f020046;
    public static final int done_btn = 2130837575;//0x7f020047;
    public static final int done_btn_down = 2130837576;//0x7f020048;
    public static final int done_recording = 2130837577;//0x7f020049;
    public static final int download = 2130837578;//0x7f02004a;
    public static final int edit_btn = 2130837579;//0x7f02004b;
    public static final int edit_btn_down = 2130837580;//0x7f02004c;
    public static final int exit_dialog = 2130837581;//0x7f02004d;
    public static final int facebook = 2130837582;//0x7f02004e;
    public static final int faq_btn = 2130837583;//0x7f02004f;
    public static final int fb_like_us = 2130837584;//0x7f020050;
    public static final int fb_title = 2130837585;//0x7f020051;
    /**
     * The four flash_btn names run 2130837586 to 2130837589. flash_btn_record_sel sorts ahead of
     * flash_btn_sel because r precedes s at the tenth character.
     */
    public static final int flash_btn = 2130837586;//0x7f020052;
    public static final int flash_btn_record = 2130837587;//0x7f020053;
    public static final int flash_btn_record_sel = 2130837588;//0x7f020054;
    public static final int flash_btn_sel = 2130837589;//0x7f020055;
    public static final int freehand = 2130837590;//0x7f020056;
    public static final int header = 2130837591;//0x7f020057;
    public static final int help = 2130837592;//0x7f020058;
    public static final int help_btn = 2130837593;//0x7f020059;
    public static final int help_content_bg = 2130837594;//0x7f02005a;
    public static final int history_btn = 2130837595;//0x7f02005b;
    public static final int history_btn_sel = 2130837596;//0x7f02005c;
    public static final int horozontal_bottom_bar = 2130837597;//0x7f02005d;
    public static final int icon = 2130837598;//0x7f02005e;
    public static final int image_overlay_bg = 2130837599;//0x7f02005f;
    public static final int info_btn = 2130837600;//0x7f020060;
    public static final int info_btn_horizontal = 2130837601;//0x7f020061;
    public static final int inlineborder = 2130837602;//0x7f020062;
    /**
     * inlineborder, inlined and inlinedline take 2130837602 to 2130837604. The value depends only
     * on sort position, so a name that is a prefix of another always comes first.
     */
    public static final int inlined = 2130837603;//0x7f020063;
    public static final int inlinedline = 2130837604;//0x7f020064;
    public static final int intaract = 2130837605;//0x7f020065;
    public static final int iplaybutton = 2130837606;//0x7f020066;
    public static final int line = 2130837607;//0x7f020067;
    public static final int linetemplate = 2130837608;//0x7f020068;
    public static final int list_divider = 2130837609;//0x7f020069;
    public static final int low_battery_sym = 2130837610;//0x7f02006a;
    public static final int low_battery_sym_vertical = 2130837611;//0x7f02006b;
    public static final int low_light_sym = 2130837612;//0x7f02006c;
    public static final int low_light_sym_vertical = 2130837613;//0x7f02006d;
    public static final int low_signal_sym = 2130837614;//0x7f02006e;
    public static final int low_signal_sym_vertical = 2130837615;//0x7f02006f;
    public static final int map_btn = 2130837616;//0x7f020070;
    public static final int meet_the_new_windows = 2130837617;//0x7f020071;
    public static final int menu_bar = 2130837618;//0x7f020072;
    public static final int menu_bar_alpha = 2130837619;//0x7f020073;
    public static final int menu_btn = 2130837620;//0x7f020074;
    public static final int menu_btn_arrow = 2130837621;//0x7f020075;
    public static final int menuback = 2130837622;//0x7f020076;
    public static final int menubutton = 2130837623;//0x7f020077;
    public static final int menuforward = 2130837624;//0x7f020078;
    public static final int menuhome = 2130837625;//0x7f020079;
    public static final int microphone = 2130837626;//0x7f02007a;
    public static final int microphone_live = 2130837627;//0x7f02007b;
    public static final int move = 2130837628;//0x7f02007c;
    public static final int movel = 2130837629;//0x7f02007d;
    public static final int mover = 2130837630;//0x7f02007e;
    public static final int musicicon = 2130837631;//0x7f02007f;
    public static final int mylocation = 2130837632;//0x7f020080;
    /**
     * Offset 129: 2130837504 + 129 = 2130837633, which is 0x7f020081. Values keep rising one per
     * line past 0x7f, with no gap at byte boundaries.
     */
    public static final int myprogressbar = 2130837633;//0x7f020081;
    public static final int never_btn = 2130837634;//0x7f020082;
    public static final int next_arrow = 2130837635;//0x7f020083;
    public static final int noimage = 2130837636;//0x7f020084;
    public static final int notch = 2130837637;//0x7f020085;
    public static final int notification_btn = 2130837638;//0x7f020086;
    public static final int notification_btn_on = 2130837639;//0x7f020087;
    public static final int overlay_double_tap = 2130837640;//0x7f020088;
    public static final int overlay_move = 2130837641;//0x7f020089;
    public static final int overlay_pinch = 2130837642;//0x7f02008a;
    public static final int overlay_rotate = 2130837643;//0x7f02008b;
    /**
     * The _sel and _unsel dot entries are adjacent constants, 2130837644 and 2130837645. Code
     * switching between them must use both field names, since neither is derived from the other.
     */
    public static final int pagination_dot_sel = 2130837644;//0x7f02008c;
    public static final int pagination_dot_unsel = 2130837645;//0x7f02008d;
    public static final int phone = 2130837646;//0x7f02008e;
    public static final int placeholder = 2130837647;//0x7f02008f;
    public static final int placeholder_shadow = 2130837648;//0x7f020090;
    public static final int pop_over_box = 2130837649;//0x7f020091;
    public static final int popup = 2130837650;//0x7f020092;
    public static final int pose_menu_item_bg = 2130837651;//0x7f020093;
    public static final int prev_arrow = 2130837652;//0x7f020094;
    public static final int progress = 2130837653;//0x7f020095;
    public static final int progress_dialog_bg = 2130837654;//0x7f020096;
    public static final int progressbar = 2130837655;//0x7f020097;
    public static final int progressimg1 = 2130837656;//0x7f020098;
    public static final int pulltorefresh_down_arrow = 2130837657;//0x7f020099;
    public static final int pulltorefresh_up_arrow = 2130837658;//0x7f02009a;
    public static final int radar_ray = 2130837659;//0x7f02009b;
    public static final int rate_app_icon = 2130837660;//0x7f02009c;
    public static final int rate_btn = 2130837661;//0x7f02009d;
    public static final int rating_popup = 2130837662;//0x7f02009e;
    public static final int record_btn = 2130837663;//0x7f02009f;
    public static final int remind_btn = 2130837664;//0x7f0200a0;
    public static final int remove_icon = 2130837665;//0x7f0200a1;
    public static final int renderbelow = 2130837666;//0x7f0200a2;
    public static final int renderhilite = 2130837667;//0x7f0200a3;
    public static final int retake = 2130837668;//0x7f0200a4;
    /**
     * Character-code order puts rotate, rotate_down, rotatel and rotater ahead of rotation,
     * because e sorts before i at the sixth character. That gives rotate 2130837669 and rotation
     * 2130837673.
     */
    public static final int rotate = 2130837669;//0x7f0200a5;
    public static final int rotate_down = 2130837670;//0x7f0200a6;
    public static final int rotatel = 2130837671;//0x7f0200a7;
    public static final int rotater = 2130837672;//0x7f0200a8;
    public static final int rotation = 2130837673;//0x7f0200a9;
    public static final int round_rect_shape = 2130837674;//0x7f0200aa;
    public static final int roundedbutton = 2130837675;//0x7f0200ab;
    public static final int saved_item = 2130837676;//0x7f0200ac;
    public static final int scanning_image = 2130837677;//0x7f0200ad;
    public static final int scanning_image_horizontal = 2130837678;//0x7f0200ae;
    /**
     * screen1 to screen8 hold eight consecutive values, 2130837679 to 2130837686, so screenN
     * equals 2130837678 + N; for example, screen5 = 2130837683. These are separate fields, not an
     * array, so any arithmetic from screen1 to reach a later screen depends on this spacing
     * staying intact.
     */
    public static final int screen1 = 2130837679;//0x7f0200af;
    public static final int screen2 = 2130837680;//0x7f0200b0;
    public static final int screen3 = 2130837681;//0x7f0200b1;
    public static final int screen4 = 2130837682;//0x7f0200b2;
    public static final int screen5 = 2130837683;//0x7f0200b3;
    public static final int screen6 = 2130837684;//0x7f0200b4;
    public static final int screen7 = 2130837685;//0x7f0200b5;
    public static final int screen8 = 2130837686;//0x7f0200b6;
    public static final int search_icon = 2130837687;//0x7f0200b7;
    public static final int seekbarthumb = 2130837688;//0x7f0200b8;
    public static final int seekprogress = 2130837689;//0x7f0200b9;
    public static final int separatorline = 2130837690;//0x7f0200ba;
    public static final int settings_btn = 2130837691;//0x7f0200bb;
    public static final int settings_btn_sel = 2130837692;//0x7f0200bc;
    public static final int settings_list = 2130837693;//0x7f0200bd;
    public static final int settings_list_bottom = 2130837694;//0x7f0200be;
    public static final int settings_list_center = 2130837695;//0x7f0200bf;
    public static final int settings_list_top = 2130837696;//0x7f0200c0;
    public static final int share = 2130837697;//0x7f0200c1;
    public static final int shareselected = 2130837698;//0x7f0200c2;
    public static final int sharestate = 2130837699;//0x7f0200c3;
    /**
     * The sio2static_ names sit together at 2130837700 to 2130837705 because they share a prefix,
     * and they sort before slider_btn since i precedes l. The staticsio2_ names further down are a
     * different prefix and take a separate run.
     */
    public static final int sio2static_bottombar = 2130837700;//0x7f0200c4;
    public static final int sio2static_bottombar_close = 2130837701;//0x7f0200c5;
    public static final int sio2static_bottombar_collapse = 2130837702;//0x7f0200c6;
    public static final int sio2static_bottombar_expand = 2130837703;//0x7f0200c7;
    public static final int sio2static_rotate = 2130837704;//0x7f0200c8;
    public static final int sio2static_rotate_sel = 2130837705;//0x7f0200c9;
    public static final int slider_btn = 2130837706;//0x7f0200ca;
    public static final int slider_btn_selected = 2130837707;//0x7f0200cb;
    public static final int slider_fill = 2130837708;//0x7f0200cc;
    public static final int slider_unfil = 2130837709;//0x7f0200cd;
    public static final int sms = 2130837710;//0x7f0200ce;
    public static final int splash = 2130837711;//0x7f0200cf;
    public static final int startrecord_icon = 2130837712;//0x7f0200d0;
    public static final int staticsio2_back = 2130837713;//0x7f0200d1;
    public static final int staticsio2_screenshot = 2130837714;//0x7f0200d2;
    public static final int staticsio2_thumb = 2130837715;//0x7f0200d3;
    public static final int staticsio2_translate = 2130837716;//0x7f0200d4;
    public static final int staticsio2_translate_sel = 2130837717;//0x7f0200d5;
    public static final int staticsio2_zoomprogress = 2130837718;//0x7f0200d6;
    public static final int stoprecord_icon = 2130837719;//0x7f0200d7;
    public static final int submenubutton = 2130837720;//0x7f0200d8;
    /**
     * texturechange, texturechangel and texturechanger take 2130837721 to 2130837723. Plain
     * character order places the bare name first and the l and r variants after it.
     */
    public static final int texturechange = 2130837721;//0x7f0200d9;
    public static final int texturechangel = 2130837722;//0x7f0200da;
    public static final int texturechanger = 2130837723;//0x7f0200db;
    public static final int textviewbg = 2130837724;//0x7f0200dc;
    public static final int threed_bkg_testing = 2130837725;//0x7f0200dd;
    public static final int threed_custom_menu_intaract_android_cut = 2130837726;//0x7f0200de;
    public static final int threedmore = 2130837727;//0x7f0200df;
    public static final int threedmorel = 2130837728;//0x7f0200e0;
    public static final int threedmorer = 2130837729;//0x7f0200e1;
    public static final int thumb = 2130837730;//0x7f0200e2;
    public static final int thumbnail_placeholder = 2130837731;//0x7f0200e3;
    /**
     * tooltip_background sorts before tooltip_bg because a precedes g at the ninth character.
     * Their values are 2130837732 and 2130837733.
     */
    public static final int tooltip_background = 2130837732;//0x7f0200e4;
    public static final int tooltip_bg = 2130837733;//0x7f0200e5;
    public static final int top_bar = 2130837734;//0x7f0200e6;
    public static final int toplogorot = 2130837735;//0x7f0200e7;
    public static final int tra = 2130837736;//0x7f0200e8;
    public static final int transparentselection = 2130837737;//0x7f0200e9;
    public static final int twitter = 2130837738;//0x7f0200ea;
    public static final int twitter_like_us = 2130837739;//0x7f0200eb;
    public static final int twitter_title = 2130837740;//0x7f0200ec;
    public static final int webcameraswitch = 2130837741;//0x7f0200ed;
    public static final int webcapture = 2130837742;//0x7f0200ee;
    public static final int white_bg = 2130837743;//0x7f0200ef;
    /**
     * widget_icon and widget_icon_sel hold 2130837745 and 2130837746. widgetarrow11 follows
     * because underscore sorts before a, so every widget_ name comes before every widget-prefixed
     * name without an underscore.
     */
    public static final int widget_bg = 2130837744;//0x7f0200f0;
    public static final int widget_icon = 2130837745;//0x7f0200f1;
    public static final int widget_icon_sel = 2130837746;//0x7f0200f2;
    public static final int widgetarrow11 = 2130837747;//0x7f0200f3;
    public static final int widgetbar_bg = 2130837748;//0x7f0200f4;
    public static final int widgetselected = 2130837749;//0x7f0200f5;
    /**
     * Last entry, at offset 246 (0xf6): 2130837504 + 246 = 2130837750. All values stay below
     * Integer.MAX_VALUE (2147483647), so the int fields hold them without overflow. The values are
     * literals, so inserting a name mid-list leaves existing values unchanged, but it breaks the
     * one-per-position pattern unless the later values are renumbered.
     */
    public static final int youtube = 2130837750;//0x7f0200f6;
}
