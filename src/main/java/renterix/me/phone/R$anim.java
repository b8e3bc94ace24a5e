/*
 * Maps each animation resource name to the integer id that Android animation lookups expect; every
 * id here shares the 0x7f04 prefix.
 */
package renterix.me.phone;

public final class R$anim {
    public static final int down_up=0x7f040000;
    public static final int in_lefttoright=0x7f040001;
    public static final int in_righttoleft=0x7f040002;
    public static final int loading=0x7f040003;
    public static final int loading_actionbar_pro=0x7f040004;
    public static final int loading_server=0x7f040005;
    public static final int loading_small=0x7f040006;
    public static final int out_lefttoright=0x7f040007;
    public static final int out_righttoleft=0x7f040008;
    public static final int refresh=0x7f040009;
    /**
     * Entries sort by name, and their ids rise in that same order, from down_up at 0x7f040000 to
     * this group ending at 0x7f04000d.
     */
    public static final int umeng_fb_slide_in_from_left=0x7f04000a;
    public static final int umeng_fb_slide_in_from_right=0x7f04000b;
    public static final int umeng_fb_slide_out_from_left=0x7f04000c;
    public static final int umeng_fb_slide_out_from_right=0x7f04000d;
}
