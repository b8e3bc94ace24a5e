/*
 * Gives each color resource an integer id in the 0x7f05 range, which code passes to Android color
 * lookups in place of a literal color value.
 */
package renterix.me.phone;

public final class R$color {
    public static final int black=0x7f050002;
    /**
     * The c_ entries sort by name, but their ids do not follow that order: c_1493f5 is 0x7f050004,
     * while c_1885e2 is 0x7f05000c.
     */
    public static final int c_1493f5=0x7f050004;
    public static final int c_1885e2=0x7f05000c;
    public static final int c_188ce6=0x7f050009;
    public static final int c_202020=0x7f050005;
    public static final int c_242424=0x7f050011;
    public static final int c_252525=0x7f05000d;
    public static final int c_33a6ff=0x7f05000a;
    public static final int c_6c6c6c=0x7f050012;
    public static final int c_707070=0x7f050007;
    public static final int c_7c7c7c=0x7f050008;
    public static final int c_848484=0x7f05000f;
    public static final int c_989898=0x7f05000b;
    public static final int c_bfbfbf=0x7f050006;
    public static final int c_d2d2d2=0x7f050010;
    public static final int c_ee9415=0x7f05000e;
    public static final int filter_bg_color=0x7f050003;
    /**
     * The four *_select_color entries take the highest ids, 0x7f050015 to 0x7f050018, just after
     * the umeng_fb_ button entries at 0x13 and 0x14.
     */
    public static final int history_item_text_select_color=0x7f050015;
    public static final int more_detail_select_color=0x7f050016;
    public static final int season_text_select_color=0x7f050017;
    public static final int transparent=0x7f050001;
    public static final int tvshow_text_select_color=0x7f050018;
    public static final int umeng_fb_color_btn_normal=0x7f050014;
    public static final int umeng_fb_color_btn_pressed=0x7f050013;
    public static final int white=0x7f050000;
}
