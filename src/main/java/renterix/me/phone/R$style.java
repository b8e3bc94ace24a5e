/*
 * Holds the int resource IDs of the app's styles and themes as compile-time constants with no
 * state or methods. Each ID carries package byte 0x7f and type byte 0x0a.
 */
package renterix.me.phone;

/**
 * Unlike the layout IDs, these fields are not listed in entry order: main_style is entry 0x0001,
 * yet the fields around it are AppTheme at 0x0000 and MyDropDownNav at 0x0003. The 19 values cover
 * 0x0000 through 0x0012 once each.
 */
public final class R$style {
    public static final int AppTheme=0x7f0a0000;
    public static final int MyDropDownNav=0x7f0a0003;
    public static final int Theme_NoBackground_NoTitleBar=0x7f0a0005;
    public static final int actionbar_style=0x7f0a0009;
    public static final int actionbar_style_overflow=0x7f0a0008;
    public static final int actionbar_text_style=0x7f0a000e;
    public static final int check_style=0x7f0a0012;
    public static final int dialog_style=0x7f0a0006;
    public static final int dropDownListView_style=0x7f0a0002;
    public static final int listview_style=0x7f0a0011;
    public static final int main_style=0x7f0a0001;
    public static final int media_actionbar_style=0x7f0a000f;
    public static final int popupwindow_letfToright_animation=0x7f0a000d;
    public static final int popupwindow_rightToleft_animation=0x7f0a000c;
    public static final int roomRatingBar=0x7f0a000a;
    public static final int servers_edit_style=0x7f0a000b;
    public static final int swtich=0x7f0a0007;
    public static final int thumbnailActivity_style=0x7f0a0004;
    /**
     * Entry 0x0010, or 16, placed last even though 0x0012 is the highest index in use.
     */
    public static final int MediaPlayer_actionbar=0x7f0a0010;
}
