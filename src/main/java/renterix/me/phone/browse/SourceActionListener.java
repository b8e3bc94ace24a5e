package renterix.me.phone.browse;

/**
 * The player screen's controls: the bars and popups ask it to hide them, or to start or stop
 * the timer that hides them.
 */
public interface SourceActionListener {
    void hideControls();
    void scheduleHideControls();
    void cancelHideControls();
}
