/*
 * Holds integer ids for array resources, all in the 0x7f09 range; fields follow name order, so ids
 * such as decoderlist's 0x7f090000 appear out of sequence.
 */
package renterix.me.phone;

public final class R$array {
    public static final int Screenlist=0x7f090002;
    public static final int Sortlist=0x7f090003;
    public static final int decoderlist=0x7f090000;
    public static final int fonts=0x7f090006;
    public static final int media_sources_type=0x7f090005;
    public static final int sub_colors=0x7f090008;
    public static final int type=0x7f090001;
    public static final int typefaces=0x7f090007;
    public static final int video_auality_type=0x7f090004;
}
