package renterix.me.phone.view;

/**
 * One no-argument callback, onDismissed, which PlaylistPopup invokes when its window closes.
 */
public interface PlaylistDismissListener {
    void onDismissed();
}
