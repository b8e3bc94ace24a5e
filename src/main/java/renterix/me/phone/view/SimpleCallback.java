package renterix.me.phone.view;

/**
 * Declares a single no-argument callback method, onComplete, for implementers.
 */
public interface SimpleCallback {
    void onComplete();
}
