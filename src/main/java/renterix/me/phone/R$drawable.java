/*
 * Holds the integer identifiers for the app's drawable resources as 382 public static final int
 * fields of one final class, with no methods and no state that changes at run time. Other code
 * names an image or drawable by passing one of these values to the Android resource APIs, which
 * resolve it against the compiled resource table packaged with the app. Every value shares the
 * upper 16 bits 0x7f02 and differs only in the low 16 bits, which run from 0x0000 up to 0x017d.
 * The fields are compile-time constants, so callers copy the numbers into their own class files
 * when they are compiled.
 */
package renterix.me.phone;

/**
 * Every member is static and there are no methods, so the class only groups constants and nothing
 * is gained by creating an instance. The numbers must agree with the resource table built
 * alongside the app. If a value here is changed without that table changing too, a lookup through
 * the Android Resources class would return a different entry or throw Resources.NotFoundException.
 * Because each initializer is a literal, javac inlines the value at every use site, and a caller
 * compiled earlier keeps the old number until it is recompiled.
 */
public final class R$drawable {
    /**
     * This is the lowest value in the class, with low 16 bits of zero. Most later fields count up
     * by one in listing order: action_quality is 0x7f020001 and actionbar_option_style_drawable is
     * 0x7f020002. That order is a property of the listing only, so no code should compute one
     * identifier from another by adding an offset.
     */
    public static final int about_logo = 0x7f020000;
    public static final int action_quality = 0x7f020001;
    /**
     * This value breaks the climbing sequence. 0x7f020171 lies just past wifi_ftp_bg (0x7f020170,
     * the last field listed), so it belongs to a separately numbered tail running from 0x171 to
     * 0x17d rather than sitting between its neighbours 0x001 and 0x002.
     */
    public static final int actionbar_bg = 0x7f020171;
    public static final int actionbar_option_style_drawable = 0x7f020002;
    public static final int actor_default = 0x7f020003;
    public static final int auto_play = 0x7f020004;
    public static final int auto_play_select = 0x7f020005;
    public static final int back = 0x7f020006;
    public static final int battery_bg = 0x7f020007;
    public static final int battery_charge = 0x7f020008;
    public static final int battery_content = 0x7f020009;
    public static final int battery_low = 0x7f02000a;
    public static final int bg_img = 0x7f02000b;
    public static final int browser_check = 0x7f02000c;
    public static final int browser_no_select = 0x7f02000d;
    public static final int browser_no_select_tag = 0x7f02000e;
    public static final int browser_select = 0x7f02000f;
    /**
     * btn_169 and btn_43 are two distinct identifiers one apart (0x010 and 0x011). The digits in
     * their names do not appear in their values.
     */
    public static final int btn_169 = 0x7f020010;
    public static final int btn_43 = 0x7f020011;
    /**
     * Several fields in this run come as a base name and an _on name with consecutive values, for
     * example btn_addhomeserver_gray at 0x012 and btn_addhomeserver_on at 0x013. The pairing
     * exists only in the names. Code that switches between the two looks has to reference each
     * constant explicitly.
     */
    public static final int btn_addhomeserver_gray = 0x7f020012;
    public static final int btn_addhomeserver_on = 0x7f020013;
    public static final int btn_back = 0x7f020014;
    public static final int btn_btn = 0x7f020015;
    public static final int btn_btn_on = 0x7f020016;
    /**
     * This is the third member of a triple: btn_btn is 0x015, btn_btn_on is 0x016 and
     * btn_btn_selector is 0x017. These are three independent identifiers, and referring to the
     * selector does not by itself reach the other two from Java.
     */
    public static final int btn_btn_selector = 0x7f020017;
    public static final int btn_check = 0x7f020018;
    public static final int btn_check_on = 0x7f020019;
    public static final int btn_del_on = 0x7f02001a;
    public static final int btn_delete = 0x7f02001b;
    public static final int btn_delete_select = 0x7f02001c;
    public static final int btn_download_enable = 0x7f02001d;
    public static final int btn_edit_on = 0x7f02001e;
    public static final int btn_episode = 0x7f02001f;
    public static final int btn_episode_on = 0x7f020020;
    public static final int btn_ff = 0x7f020021;
    public static final int btn_file_back = 0x7f020022;
    public static final int btn_file_back_on = 0x7f020023;
    public static final int btn_file_download = 0x7f020024;
    public static final int btn_file_download_on = 0x7f020025;
    public static final int btn_file_folder = 0x7f020026;
    public static final int btn_file_folder_on = 0x7f020027;
    public static final int btn_file_movie = 0x7f020028;
    public static final int btn_file_movie_on = 0x7f020029;
    public static final int btn_file_picture = 0x7f02002a;
    public static final int btn_file_picture_on = 0x7f02002b;
    public static final int btn_filter_on = 0x7f02002c;
    public static final int btn_forward = 0x7f02002d;
    public static final int btn_fr = 0x7f02002e;
    public static final int btn_ftp = 0x7f02002f;
    public static final int btn_ftp_on = 0x7f020030;
    public static final int btn_fullscreen = 0x7f020031;
    public static final int btn_info_on = 0x7f020032;
    public static final int btn_next = 0x7f020033;
    public static final int btn_next_opacity = 0x7f020034;
    public static final int btn_normal = 0x7f020035;
    public static final int btn_pause = 0x7f020036;
    public static final int btn_play = 0x7f020037;
    public static final int btn_pre = 0x7f020038;
    public static final int btn_preview = 0x7f020039;
    public static final int btn_preview_opacity = 0x7f02003a;
    public static final int btn_search = 0x7f02003b;
    public static final int btn_search_on = 0x7f02003c;
    public static final int btn_season = 0x7f02003d;
    public static final int btn_server_on = 0x7f02003e;
    public static final int btn_setting = 0x7f02003f;
    public static final int btn_smb = 0x7f020040;
    public static final int btn_smb_on = 0x7f020041;
    public static final int btn_tvshow_select = 0x7f020042;
    public static final int btn_tvshow_unselect = 0x7f020043;
    public static final int btn_upnp = 0x7f020044;
    public static final int btn_upnp_on = 0x7f020045;
    public static final int btn_v_server = 0x7f020046;
    /**
     * The count continues through this field (0x047) and btn_renterix_on (0x048), then resumes at
     * check_false (0x049). The c_ fields listed in between draw their numbers from the tail block
     * instead.
     */
    public static final int btn_renterix = 0x7f020047;
    public static final int btn_renterix_on = 0x7f020048;
    /**
     * The eight c_ fields are listed by name, but their values do not follow that order. Listed
     * top to bottom they are 0x17a, 0x177, 0x178, 0x17b, 0x179, 0x176, 0x174 and 0x175. The field
     * declared first in this group is therefore neither the smallest nor the largest, and no range
     * or index arithmetic over this group holds.
     */
    public static final int c_154c9f = 0x7f02017a;
    public static final int c_1a86eb = 0x7f020177;
    public static final int c_1e1e1e = 0x7f020178;
    public static final int c_1f1f1f = 0x7f02017b;
    public static final int c_2d2d2d = 0x7f020179;
    public static final int c_d32020 = 0x7f020176;
    public static final int c_e1c87c = 0x7f020174;
    public static final int c_f0e2b2 = 0x7f020175;
    /**
     * check_false 0x049, check_style_drawable 0x04a and check_true 0x04b are consecutive. This
     * shows the alphabetical count picks up exactly where btn_renterix_on (0x048) left off.
     */
    public static final int check_false = 0x7f020049;
    public static final int check_style_drawable = 0x7f02004a;
    public static final int check_true = 0x7f02004b;
    public static final int collect = 0x7f02004c;
    public static final int collect_play = 0x7f02004d;
    public static final int collect_select = 0x7f02004e;
    /**
     * 0x173 is another tail value placed mid-listing. Its neighbours collect_select (0x04e) and
     * default_big_image (0x04f) are consecutive with each other, so this field takes no slot
     * between them.
     */
    public static final int cursor_drawable = 0x7f020173;
    public static final int default_big_image = 0x7f02004f;
    public static final int default_image = 0x7f020050;
    public static final int default_playlist_bg = 0x7f020051;
    public static final int default_poster = 0x7f020052;
    /**
     * The down_ group mostly runs in threes of a base name, an _on name and a _selector name, for
     * example down_error_on 0x059 and down_error_selector 0x05a. down_bar_style and
     * down_error_bar_style sit on their own inside the run.
     */
    public static final int down_bar_style = 0x7f020053;
    public static final int down_check = 0x7f020054;
    public static final int down_check_select = 0x7f020055;
    public static final int down_down_selector = 0x7f020056;
    public static final int down_error = 0x7f020057;
    public static final int down_error_bar_style = 0x7f020058;
    public static final int down_error_on = 0x7f020059;
    public static final int down_error_selector = 0x7f02005a;
    public static final int down_pause = 0x7f02005b;
    public static final int down_pause_on = 0x7f02005c;
    public static final int down_pause_selector = 0x7f02005d;
    public static final int down_wait = 0x7f02005e;
    public static final int down_wait_on = 0x7f02005f;
    public static final int down_wait_selector = 0x7f020060;
    public static final int download_down = 0x7f020061;
    public static final int download_down_on = 0x7f020062;
    public static final int edit_normal = 0x7f020063;
    public static final int edit_select = 0x7f020064;
    public static final int edit_style_drawable = 0x7f020065;
    public static final int episode_style_drawable = 0x7f020066;
    public static final int file_back_selector = 0x7f020067;
    public static final int file_download_selector = 0x7f020068;
    public static final int file_folder_selector = 0x7f020069;
    public static final int file_movie_selector = 0x7f02006a;
    public static final int file_picture_selector = 0x7f02006b;
    /**
     * Names such as fliter_arrow_normao are spelled exactly as written. Every reference in Java
     * must match that spelling to compile, while the value 0x06c is what actually reaches the
     * resource lookup at run time.
     */
    public static final int fliter_arrow_normao = 0x7f02006c;
    public static final int fliter_arrow_select = 0x7f02006d;
    public static final int fliter_item_arrow_selector = 0x7f02006e;
    public static final int fliter_search_btn_selector = 0x7f02006f;
    public static final int fliter_search_edith = 0x7f020070;
    public static final int fliter_search_normal = 0x7f020071;
    public static final int fliter_search_select = 0x7f020072;
    public static final int ftp_code_choose = 0x7f020073;
    public static final int ftp_code_chooseimg = 0x7f020074;
    public static final int ftp_icon_selector = 0x7f020075;
    public static final int general_down = 0x7f020076;
    public static final int gesture = 0x7f020077;
    public static final int head_menu_on = 0x7f020078;
    public static final int high_speed = 0x7f020079;
    public static final int history_arrow = 0x7f02007a;
    public static final int history_arrow_on = 0x7f02007b;
    public static final int history_arrow_selector = 0x7f02007c;
    public static final int history_time = 0x7f02007d;
    public static final int history_time_on = 0x7f02007e;
    public static final int history_time_selector = 0x7f02007f;
    public static final int home_collect = 0x7f020080;
    public static final int home_collect_icon_selector = 0x7f020081;
    public static final int home_collect_select = 0x7f020082;
    public static final int home_server_no_wifi_selector = 0x7f020083;
    /**
     * ic_action_refresh (0x084) and icon (0x085) are adjacent identifiers with no shared stem.
     * Adjacency alone says nothing about how two drawables relate.
     */
    public static final int ic_action_refresh = 0x7f020084;
    public static final int icon = 0x7f020085;
    public static final int icon_about = 0x7f020086;
    public static final int icon_about_on = 0x7f020087;
    public static final int icon_about_selector = 0x7f020088;
    public static final int icon_autoplay_selector = 0x7f020089;
    public static final int icon_chars = 0x7f02008a;
    public static final int icon_chars_on = 0x7f02008b;
    public static final int icon_chars_selector = 0x7f02008c;
    public static final int icon_clean = 0x7f02008d;
    public static final int icon_clean_on = 0x7f02008e;
    public static final int icon_clear_selector = 0x7f02008f;
    public static final int icon_collect_selector = 0x7f020090;
    public static final int icon_mail = 0x7f020091;
    public static final int icon_mail_on = 0x7f020092;
    public static final int icon_mail_selector = 0x7f020093;
    public static final int icon_online = 0x7f020094;
    public static final int icon_online_on = 0x7f020095;
    public static final int icon_online_selector = 0x7f020096;
    public static final int icon_play = 0x7f020097;
    public static final int icon_replay = 0x7f020098;
    public static final int icon_setting_del_selector = 0x7f020099;
    public static final int icon_setting_delete = 0x7f02009a;
    public static final int icon_setting_delete_on = 0x7f02009b;
    public static final int icon_sound = 0x7f02009c;
    public static final int icon_sound_hover = 0x7f02009d;
    public static final int icon_sub = 0x7f02009e;
    public static final int icon_sub_on = 0x7f02009f;
    public static final int icon_sub_selector = 0x7f0200a0;
    public static final int icon_subtitle_selector = 0x7f0200a1;
    public static final int icon_title = 0x7f0200a2;
    public static final int icon_update = 0x7f0200a3;
    public static final int icon_update_on = 0x7f0200a4;
    public static final int icon_update_selector = 0x7f0200a5;
    public static final int icon_upload = 0x7f0200a6;
    public static final int icon_word = 0x7f0200a7;
    public static final int item_play_on = 0x7f0200a8;
    public static final int line = 0x7f0200a9;
    public static final int listview_item_selector = 0x7f0200aa;
    public static final int loading = 0x7f0200ab;
    public static final int loading_server = 0x7f0200ac;
    public static final int loading_small = 0x7f0200ad;
    public static final int login_back = 0x7f0200ae;
    public static final int login_back_on = 0x7f0200af;
    public static final int login_back_selector = 0x7f0200b0;
    public static final int logo = 0x7f0200b1;
    /**
     * The media_source_ fields form five triples of base, _on and _selecter names, spanning 0x0b2
     * to 0x0c0. That is 0x0c0 − 0x0b2 + 1 = 15 values, which matches 5 × 3 fields with no gap.
     */
    public static final int media_source_auto = 0x7f0200b2;
    public static final int media_source_auto_on = 0x7f0200b3;
    public static final int media_source_auto_selecter = 0x7f0200b4;
    public static final int media_source_movie = 0x7f0200b5;
    public static final int media_source_movie_on = 0x7f0200b6;
    public static final int media_source_movie_selecter = 0x7f0200b7;
    public static final int media_source_photo = 0x7f0200b8;
    public static final int media_source_photo_on = 0x7f0200b9;
    public static final int media_source_photo_selecter = 0x7f0200ba;
    public static final int media_source_tvshow = 0x7f0200bb;
    public static final int media_source_tvshow_on = 0x7f0200bc;
    public static final int media_source_tvshow_selecter = 0x7f0200bd;
    public static final int media_source_video = 0x7f0200be;
    public static final int media_source_video_on = 0x7f0200bf;
    public static final int media_source_video_selecter = 0x7f0200c0;
    /**
     * mediacontroller_lock (0x0c1), mediacontroller_phone_lock (0x0c2), mediacontroller_unlock
     * (0x0c3) and mediaplayer_lock_selector (0x0c4) are four separate identifiers. A caller
     * toggling between lock states picks among them by name.
     */
    public static final int mediacontroller_lock = 0x7f0200c1;
    public static final int mediacontroller_phone_lock = 0x7f0200c2;
    public static final int mediacontroller_unlock = 0x7f0200c3;
    public static final int mediaplayer_lock_selector = 0x7f0200c4;
    public static final int menu_item_style_drawable = 0x7f0200c5;
    public static final int menu_line = 0x7f0200c6;
    /**
     * 0x7f02017d is the highest value in the class, though the field is declared mid-list. Code
     * sizing a table by identifier has to use this value, not the last field declared.
     */
    public static final int menu_select_on = 0x7f02017d;
    public static final int next_normal = 0x7f0200c7;
    public static final int next_select = 0x7f0200c8;
    public static final int next_style_drawable = 0x7f0200c9;
    public static final int no_bluray_data = 0x7f0200ca;
    public static final int nowifi = 0x7f0200cb;
    public static final int off = 0x7f0200cc;
    public static final int on = 0x7f0200cd;
    public static final int onoff_bg = 0x7f0200ce;
    /**
     * paly_seekbar_bg and paly_seekbar_blue are consecutive (0x0cf, 0x0d0) and keep the spelling
     * shown. play_seekbar_style and play_seekbar_thumbail_selector are separate fields further
     * down at 0x0d8 and 0x0d9.
     */
    public static final int paly_seekbar_bg = 0x7f0200cf;
    public static final int paly_seekbar_blue = 0x7f0200d0;
    public static final int photo_bg = 0x7f0200d1;
    public static final int pic_noconnect = 0x7f0200d2;
    public static final int pic_nofile = 0x7f0200d3;
    public static final int pic_noserver = 0x7f0200d4;
    public static final int pic_nowifi = 0x7f0200d5;
    public static final int picture_back = 0x7f0200d6;
    public static final int picture_bg = 0x7f0200d7;
    public static final int play_seekbar_style = 0x7f0200d8;
    public static final int play_seekbar_thumbail_selector = 0x7f0200d9;
    public static final int playbar = 0x7f0200da;
    public static final int playbar_on = 0x7f0200db;
    public static final int playing = 0x7f0200dc;
    public static final int playlist_icon_selector = 0x7f0200dd;
    public static final int playlist_on_bg = 0x7f0200de;
    public static final int playlist_select = 0x7f0200df;
    public static final int playlist_title_bg = 0x7f0200e0;
    public static final int pull_to_refresh_header_background = 0x7f0200e1;
    public static final int qihu_bg = 0x7f0200e2;
    /**
     * quality_bg_even (0x0e3) and quality_bg_odd (0x0e4) are followed by their selector fields at
     * 0x0e5 and 0x0e6. Code that alternates by row parity chooses between these constants by name.
     */
    public static final int quality_bg_even = 0x7f0200e3;
    public static final int quality_bg_odd = 0x7f0200e4;
    public static final int quality_item_even_selector = 0x7f0200e5;
    public static final int quality_item_odd_selector = 0x7f0200e6;
    public static final int qucik_video_list = 0x7f0200e7;
    public static final int rating_style = 0x7f0200e8;
    public static final int repeat_bg = 0x7f0200e9;
    public static final int screen_divi_line = 0x7f0200ea;
    public static final int screen_yes = 0x7f0200eb;
    public static final int search = 0x7f0200ec;
    public static final int search_btn_select = 0x7f0200ed;
    public static final int search_check_selector = 0x7f0200ee;
    public static final int search_v_bg = 0x7f0200ef;
    public static final int searchbar_on = 0x7f0200f0;
    public static final int season_style_drawable = 0x7f0200f1;
    public static final int selected = 0x7f0200f2;
    public static final int selected_server = 0x7f0200f3;
    public static final int server_add_icon = 0x7f0200f4;
    public static final int setting_list_btn = 0x7f0200f5;
    public static final int share = 0x7f0200f6;
    public static final int share_delete = 0x7f0200f7;
    public static final int share_delete_gray = 0x7f0200f8;
    public static final int share_gray = 0x7f0200f9;
    public static final int smb_icon_selector = 0x7f0200fa;
    /**
     * sort_asc (0x0fb) and sort_desc (0x0fc) are plain adjacent ints. Comparing them or adding to
     * them carries no meaning beyond identity.
     */
    public static final int sort_asc = 0x7f0200fb;
    public static final int sort_desc = 0x7f0200fc;
    public static final int sort_serverfile = 0x7f0200fd;
    public static final int sound_bg = 0x7f0200fe;
    public static final int sound_blue = 0x7f0200ff;
    public static final int sound_btn_selector = 0x7f020100;
    public static final int sound_gray = 0x7f020101;
    public static final int sound_img = 0x7f020102;
    public static final int sound_seekbar_style = 0x7f020103;
    public static final int spinnr_bg = 0x7f020104;
    public static final int spinnr_bg_on = 0x7f020105;
    /**
     * splash, splash_bg, splash_bg_drawable and splash_buttom occupy 0x106 to 0x109, four values
     * for four fields.
     */
    public static final int splash = 0x7f020106;
    public static final int splash_bg = 0x7f020107;
    public static final int splash_bg_drawable = 0x7f020108;
    public static final int splash_buttom = 0x7f020109;
    public static final int star = 0x7f02010a;
    public static final int star_gray = 0x7f02010b;
    public static final int subtitle_choose = 0x7f02010c;
    public static final int subtitle_color = 0x7f02010d;
    public static final int subtitle_font = 0x7f02010e;
    public static final int subtitle_gesture = 0x7f02010f;
    public static final int subtitle_logo_choose = 0x7f020110;
    public static final int subtitle_logo_normal = 0x7f020111;
    public static final int subtitle_logo_selector = 0x7f020112;
    public static final int subtitle_typeface = 0x7f020113;
    public static final int switch_selector = 0x7f020114;
    public static final int thumbnail_background = 0x7f020115;
    public static final int thumbnail_bg = 0x7f020116;
    /**
     * tranaparent (0x17c) and transparent (0x172) are two distinct fields with different values.
     * Swapping one reference for the other changes which resource table entry is loaded.
     */
    public static final int tranaparent = 0x7f02017c;
    public static final int transparent = 0x7f020172;
    public static final int tvshow_season_bg = 0x7f020117;
    public static final int tvshow_title_style_drawable = 0x7f020118;
    /**
     * The umeng_ fields run without a gap from 0x119 to 0x159. That is 0x159 − 0x119 + 1 = 65
     * values, one for each of the 65 umeng_ fields declared here.
     */
    public static final int umeng_common_gradient_green = 0x7f020119;
    public static final int umeng_common_gradient_orange = 0x7f02011a;
    public static final int umeng_common_gradient_red = 0x7f02011b;
    public static final int umeng_fb_arrow_right = 0x7f02011c;
    public static final int umeng_fb_back_normal = 0x7f02011d;
    public static final int umeng_fb_back_selected = 0x7f02011e;
    public static final int umeng_fb_back_selector = 0x7f02011f;
    public static final int umeng_fb_bar_bg = 0x7f020120;
    public static final int umeng_fb_btn_bg_selector = 0x7f020121;
    public static final int umeng_fb_conversation_bg = 0x7f020122;
    public static final int umeng_fb_gradient_green = 0x7f020123;
    public static final int umeng_fb_gradient_orange = 0x7f020124;
    public static final int umeng_fb_gray_frame = 0x7f020125;
    public static final int umeng_fb_list_item = 0x7f020126;
    public static final int umeng_fb_list_item_pressed = 0x7f020127;
    public static final int umeng_fb_list_item_selector = 0x7f020128;
    public static final int umeng_fb_logo = 0x7f020129;
    public static final int umeng_fb_point_new = 0x7f02012a;
    public static final int umeng_fb_point_normal = 0x7f02012b;
    public static final int umeng_fb_reply_left_bg = 0x7f02012c;
    public static final int umeng_fb_reply_right_bg = 0x7f02012d;
    public static final int umeng_fb_see_list_normal = 0x7f02012e;
    public static final int umeng_fb_see_list_pressed = 0x7f02012f;
    public static final int umeng_fb_see_list_selector = 0x7f020130;
    public static final int umeng_fb_statusbar_icon = 0x7f020131;
    public static final int umeng_fb_submit_selector = 0x7f020132;
    public static final int umeng_fb_tick_normal = 0x7f020133;
    public static final int umeng_fb_tick_selected = 0x7f020134;
    public static final int umeng_fb_tick_selector = 0x7f020135;
    public static final int umeng_fb_top_banner = 0x7f020136;
    public static final int umeng_fb_user_bubble = 0x7f020137;
    public static final int umeng_fb_write_normal = 0x7f020138;
    public static final int umeng_fb_write_pressed = 0x7f020139;
    public static final int umeng_fb_write_selector = 0x7f02013a;
    /**
     * The umeng_update_btn_check_ fields come in off and on sets of three each, from 0x13b through
     * 0x140. The off set is 0x13b to 0x13d and the on set is 0x13e to 0x140.
     */
    public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f02013b;
    public static final int umeng_update_btn_check_off_holo_light = 0x7f02013c;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f02013d;
    public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f02013e;
    public static final int umeng_update_btn_check_on_holo_light = 0x7f02013f;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f020140;
    /**
     * The cancel and ok button groups mirror each other: cancel spans 0x141 to 0x149 and ok spans
     * 0x14c to 0x154. Both span nine values, with umeng_update_button_check_selector and
     * umeng_update_button_close_bg_selector between them at 0x14a and 0x14b.
     */
    public static final int umeng_update_button_cancel = 0x7f020141;
    public static final int umeng_update_button_cancel_bg_focused = 0x7f020142;
    public static final int umeng_update_button_cancel_bg_normal = 0x7f020143;
    public static final int umeng_update_button_cancel_bg_selector = 0x7f020144;
    public static final int umeng_update_button_cancel_bg_tap = 0x7f020145;
    public static final int umeng_update_button_cancel_normal = 0x7f020146;
    public static final int umeng_update_button_cancel_on = 0x7f020147;
    public static final int umeng_update_button_cancel_selector = 0x7f020148;
    public static final int umeng_update_button_cancel_tap = 0x7f020149;
    public static final int umeng_update_button_check_selector = 0x7f02014a;
    public static final int umeng_update_button_close_bg_selector = 0x7f02014b;
    public static final int umeng_update_button_ok = 0x7f02014c;
    public static final int umeng_update_button_ok_bg_focused = 0x7f02014d;
    public static final int umeng_update_button_ok_bg_normal = 0x7f02014e;
    public static final int umeng_update_button_ok_bg_selector = 0x7f02014f;
    public static final int umeng_update_button_ok_bg_tap = 0x7f020150;
    public static final int umeng_update_button_ok_normal = 0x7f020151;
    public static final int umeng_update_button_ok_on = 0x7f020152;
    public static final int umeng_update_button_ok_selector = 0x7f020153;
    public static final int umeng_update_button_ok_tap = 0x7f020154;
    public static final int umeng_update_close_bg_normal = 0x7f020155;
    public static final int umeng_update_close_bg_tap = 0x7f020156;
    public static final int umeng_update_dialog_bg = 0x7f020157;
    public static final int umeng_update_title_bg = 0x7f020158;
    public static final int umeng_update_wifi_disable = 0x7f020159;
    /**
     * update_icon_on (0x15a) resumes the count straight after the last umeng_ value,
     * umeng_update_wifi_disable (0x159).
     */
    public static final int update_icon_on = 0x7f02015a;
    public static final int upnp_icon_selector = 0x7f02015b;
    /**
     * The v_ and video_ fields continue from 0x15c to 0x16b in listing order, with no tail values
     * interleaved.
     */
    public static final int v_default_height = 0x7f02015c;
    public static final int v_default_poster = 0x7f02015d;
    public static final int video_brightness_bg = 0x7f02015e;
    public static final int video_btn_selected = 0x7f02015f;
    public static final int video_btn_selector = 0x7f020160;
    public static final int video_controll_bg = 0x7f020161;
    public static final int video_list_length_bg = 0x7f020162;
    public static final int video_num_bg = 0x7f020163;
    public static final int video_num_front = 0x7f020164;
    public static final int video_runtime = 0x7f020165;
    public static final int video_setting_bg = 0x7f020166;
    public static final int video_setting_listitem_selector = 0x7f020167;
    public static final int video_setting_tip_bg = 0x7f020168;
    public static final int video_setting_triangle = 0x7f020169;
    public static final int video_share = 0x7f02016a;
    public static final int video_volumn_bg = 0x7f02016b;
    /**
     * renterix_icon_selector is 0x16c, between video_volumn_bg (0x16b) and vidonme_delete_selector
     * (0x16d). Its value follows from its position in the list, not from its name.
     */
    public static final int renterix_icon_selector = 0x7f02016c;
    public static final int vidonme_delete_selector = 0x7f02016d;
    public static final int vidonme_fliter_searchbtn_selector = 0x7f02016e;
    public static final int wifi = 0x7f02016f;
    /**
     * This is the last field listed and the end of the sequential run at 0x170. The 13 tail values
     * 0x171 through 0x17d are spread across the earlier lines, so the largest identifier does not
     * belong to this field.
     */
    public static final int wifi_ftp_bg = 0x7f020170;
}
