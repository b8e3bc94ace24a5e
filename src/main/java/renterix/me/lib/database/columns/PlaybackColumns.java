package renterix.me.lib.database.columns;

/**
 * Values of the track table's columns.
 */
public final class PlaybackColumns {

    /**
     * The type stored with a saved play position when the player gives none.
     */
    public static final Integer DEFAULT_VALUE = 0;
}
