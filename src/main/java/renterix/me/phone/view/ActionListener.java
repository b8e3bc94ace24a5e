/*
 * Declares one no-argument callback, onReady, for implementers to receive.
 */
package renterix.me.phone.view;

public interface ActionListener {
    void onReady();
}
