/*
 * Holds integer ids for dimension resources, all in the 0x7f06 range, which layout and view code
 * pass to Android dimension lookups for sizes, margins, paddings and text sizes. Fields are listed
 * mostly by name, so ids run out of order down the list.
 */
package renterix.me.phone;

public final class R$dimen {
    public static final int about_copyright_margin_top=0x7f060009;
    public static final int about_copyright_padding_left_right=0x7f06000a;
    public static final int about_for_phone_margin_top=0x7f060008;
    public static final int action_bar_pro_w=0x7f060036;
    public static final int activity_horizontal_margin=0x7f060038;
    public static final int activity_vertical_margin=0x7f060039;
    public static final int controllerbar_h=0x7f06002a;
    public static final int decodelist_h=0x7f06002c;
    public static final int decodelist_w=0x7f06002d;
    public static final int edit_height=0x7f060034;
    public static final int file_sort_line_h=0x7f06003a;
    public static final int file_sort_width=0x7f060037;
    public static final int list_item_height=0x7f060035;
    public static final int list_item_horizontal_spacing=0x7f060033;
    public static final int list_item_paddingleft=0x7f060031;
    public static final int list_item_paddingright=0x7f060032;
    public static final int list_padding=0x7f060022;
    public static final int menu_icon_margin_right=0x7f060004;
    public static final int menu_icon_padding_top_bottom=0x7f060005;
    /**
     * The photo_ entries fill 0x7f060011 to 0x7f060018, and the picture_ entries fill 0x7f060019
     * to 0x7f06001d, so the ids of the two groups are adjacent.
     */
    public static final int photo_columnWidth=0x7f060012;
    public static final int photo_height=0x7f060017;
    public static final int photo_image_padding_lr=0x7f060015;
    public static final int photo_image_padding_tb=0x7f060014;
    public static final int photo_padding_top=0x7f060013;
    public static final int photo_text_margintop=0x7f060018;
    public static final int photo_vh_space=0x7f060011;
    public static final int photo_width=0x7f060016;
    public static final int picture_columnWidth=0x7f06001b;
    public static final int picture_height=0x7f06001a;
    public static final int picture_padding_top=0x7f06001d;
    public static final int picture_vh_space=0x7f06001c;
    public static final int picture_width=0x7f060019;
    public static final int playlist_w=0x7f060029;
    public static final int search_v_left=0x7f060030;
    public static final int search_v_poster_height=0x7f06002f;
    public static final int seekbar_h=0x7f06002b;
    public static final int serch_v_poster_width=0x7f06002e;
    public static final int size_360=0x7f060028;
    public static final int slidingmenu_offset=0x7f060021;
    /**
     * subtitle_setting_h, at 0x7f06003c, holds the highest id in this class, one above
     * subtitle_setting_w.
     */
    public static final int subtitle_setting_h=0x7f06003c;
    public static final int subtitle_setting_w=0x7f06003b;
    /**
     * The text_ sizes take the lowest ids after viewpage_pic_padding at 0x7f060000: large is 0x01,
     * medium is 0x02 and small is 0x03.
     */
    public static final int text_large=0x7f060001;
    public static final int text_medium=0x7f060002;
    public static final int text_small=0x7f060003;
    public static final int tip_pending_left_right=0x7f06000b;
    public static final int v_video_poster_height=0x7f06000f;
    public static final int v_video_poster_width=0x7f06000e;
    public static final int video_poster_height=0x7f06000d;
    public static final int video_poster_width=0x7f06000c;
    public static final int video_runtime_margin_top=0x7f060010;
    public static final int video_setting_item_check_right=0x7f060025;
    public static final int video_setting_width=0x7f060024;
    public static final int video_sound_right=0x7f060023;
    /**
     * The two renterix_me_screen_ entries, at 0x7f060026 and 0x7f060027, sit between the video_
     * and vidonme_ entries rather than in name order.
     */
    public static final int renterix_me_screen_search_edit_h=0x7f060026;
    public static final int renterix_me_screen_sort_title_h=0x7f060027;
    public static final int vidonme_icon_margin_left_right=0x7f060007;
    public static final int vidonme_icon_margin_top=0x7f060006;
    public static final int viewpage_pic_padding=0x7f060000;
    /**
     * The wifi_ entries hold 0x1e to 0x20 and come before slidingmenu_offset at 0x21 and
     * list_padding at 0x22 in id order.
     */
    public static final int wifi_icon_height=0x7f06001f;
    public static final int wifi_icon_width=0x7f06001e;
    public static final int wifi_margin_top_move=0x7f060020;
}
