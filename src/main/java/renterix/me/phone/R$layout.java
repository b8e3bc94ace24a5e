/*
 * Maps each layout name to the int resource ID that Android uses to find that layout in the app's
 * compiled resources, as compile-time constants grouped in one final class. Every value follows
 * the Android 0xPPTTEEEE scheme: the top byte 0x7f marks the app's own package, the next byte 0x03
 * is the layout type shared by every entry here, and the low 16 bits are the entry index. The
 * class holds no state and no methods, so there is no call order to keep; callers read the
 * constants directly.
 */
package renterix.me.phone;

/**
 * Each field is a static final int set from a literal, so javac copies the value into every class
 * that reads it. A changed ID only reaches those callers once they are recompiled too. Renaming a
 * field breaks its callers at compile time rather than at run time.
 */
public final class R$layout {
    /**
     * Worked example: 0x7f030000 splits into package 0x7f, type 0x03 and entry 0x0000, so this is
     * the first layout entry. From here the entry index rises by exactly one per field, with no
     * gaps.
     */
    public static final int about=0x7f030000;
    public static final int actionbar_title=0x7f030001;
    public static final int actor_item=0x7f030002;
    public static final int add_servers_list_item=0x7f030003;
    public static final int add_renterix_sources_layout=0x7f030004;
    public static final int addserver_layout=0x7f030005;
    public static final int backup_server_item=0x7f030006;
    public static final int backup_server_list_layout=0x7f030007;
    public static final int browser=0x7f030008;
    public static final int browser_head=0x7f030009;
    /**
     * Entry indices must stay unique within type 0x03. Two names sharing one value would both
     * resolve to whichever layout sits at that index.
     */
    public static final int decodelist=0x7f03000a;
    public static final int direstory_file_item=0x7f03000b;
    public static final int download_list_item=0x7f03000c;
    public static final int download_list_layout=0x7f03000d;
    public static final int encode_choose=0x7f03000e;
    public static final int encode_chooseitem=0x7f03000f;
    public static final int episode=0x7f030010;
    public static final int episode_qucik_item=0x7f030011;
    public static final int external_subtitle=0x7f030012;
    public static final int filter=0x7f030013;
    public static final int filter_dialog=0x7f030014;
    public static final int griditem_photo=0x7f030015;
    public static final int griditem_picture=0x7f030016;
    public static final int gridview_photo=0x7f030017;
    public static final int gridview_picture=0x7f030018;
    public static final int home=0x7f030019;
    public static final int home_server=0x7f03001a;
    public static final int indeterminate_progress_action=0x7f03001b;
    public static final int listitem_browser=0x7f03001c;
    public static final int listitem_search_history=0x7f03001d;
    public static final int listitem_search_history_foot=0x7f03001e;
    public static final int listitem_video=0x7f03001f;
    public static final int listitem_video_local=0x7f030020;
    public static final int listview_video=0x7f030021;
    public static final int load_footer=0x7f030022;
    public static final int loading=0x7f030023;
    public static final int loading_dialog=0x7f030024;
    public static final int loading_footitem=0x7f030025;
    public static final int manager_renterix_sources_layout=0x7f030026;
    public static final int media_source_path=0x7f030027;
    public static final int media_sources_type_spinner_item=0x7f030028;
    public static final int movie_detail=0x7f030029;
    public static final int moviedetail_fragment=0x7f03002a;
    public static final int netmedia=0x7f03002b;
    public static final int netmedia_item=0x7f03002c;
    public static final int notwifi_prompt=0x7f03002d;
    public static final int picturedetail=0x7f03002e;
    public static final int playlist_item=0x7f03002f;
    public static final int playlistview=0x7f030030;
    public static final int prompt=0x7f030031;
    public static final int prompt_linearlayout=0x7f030032;
    public static final int pull_to_refresh_header=0x7f030033;
    public static final int qualityview=0x7f030034;
    public static final int quick_listview=0x7f030035;
    public static final int quick_listview_item=0x7f030036;
    /**
     * Here the entry is 0x0037, which is 55 in decimal. Because field order matches entry order, a
     * field's position counted from zero at the top equals its entry index; about is 0, so
     * radio_item is 55.
     */
    public static final int radio_item=0x7f030037;
    public static final int refresh_footer=0x7f030038;
    public static final int refresh_header=0x7f030039;
    public static final int screen_list_item=0x7f03003a;
    public static final int screen_sortlist_item=0x7f03003b;
    public static final int screen_type=0x7f03003c;
    public static final int screen_type_search=0x7f03003d;
    public static final int search_item=0x7f03003e;
    public static final int search_movie=0x7f03003f;
    public static final int search_view=0x7f030040;
    public static final int season=0x7f030041;
    public static final int select_media_source_path_layout=0x7f030042;
    public static final int server_add_list_dialog=0x7f030043;
    public static final int server_file_auth=0x7f030044;
    public static final int server_file_item=0x7f030045;
    public static final int server_file_layout=0x7f030046;
    public static final int server_list_layout=0x7f030047;
    public static final int server_login_dialog=0x7f030048;
    public static final int serverlist_foot=0x7f030049;
    public static final int setting=0x7f03004a;
    public static final int setting_frame=0x7f03004b;
    public static final int share_delete_item=0x7f03004c;
    public static final int share_item=0x7f03004d;
    public static final int share_pop=0x7f03004e;
    public static final int sortpopwindows=0x7f03004f;
    public static final int splash=0x7f030050;
    public static final int sub_setting=0x7f030051;
    public static final int subsetting_pop=0x7f030052;
    public static final int subsettingpop_item=0x7f030053;
    public static final int subtitle_listitem_browser=0x7f030054;
    public static final int tab_main=0x7f030055;
    public static final int thumbnail=0x7f030056;
    public static final int type=0x7f030057;
    public static final int umeng_common_download_notification=0x7f030058;
    public static final int umeng_fb_activity_contact=0x7f030059;
    public static final int umeng_fb_activity_conversation=0x7f03005a;
    public static final int umeng_fb_list_header=0x7f03005b;
    public static final int umeng_fb_list_item=0x7f03005c;
    public static final int umeng_fb_new_reply_alert_dialog=0x7f03005d;
    public static final int umeng_update_dialog=0x7f03005e;
    public static final int upload=0x7f03005f;
    public static final int video_player_activity=0x7f030060;
    public static final int video_setting=0x7f030061;
    public static final int video_sound=0x7f030062;
    public static final int videocontrollerplayerbarview=0x7f030063;
    public static final int videocontrollerseekbarview=0x7f030064;
    public static final int videosetting_listitem=0x7f030065;
    public static final int videosetting_listview=0x7f030066;
    /**
     * Entry 0x0067, or 103. The names in this class are not in alphabetical order, as
     * add_servers_list_item before add_renterix_sources_layout and the late renterix_ entries
     * show. Look an ID up by its name rather than inferring its position from the spelling.
     */
    public static final int renterix_file_item=0x7f030067;
    public static final int renterix_sources_item=0x7f030068;
    public static final int renterix_sources_option_dialog=0x7f030069;
    public static final int renterix_type=0x7f03006a;
    public static final int vidonme_listitem_video=0x7f03006b;
    public static final int vidonme_source_list=0x7f03006c;
    public static final int vms_download_dialog=0x7f03006d;
    public static final int web_layout=0x7f03006e;
    public static final int wifi_layout=0x7f03006f;
    /**
     * Last layout entry, 0x0070 or 112, so the class defines 113 layout IDs running from
     * 0x7f030000 to 0x7f030070.
     */
    public static final int wifi_manager_add_view=0x7f030070;
}
