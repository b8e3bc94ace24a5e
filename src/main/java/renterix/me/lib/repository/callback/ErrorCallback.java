/*
 * Receives an Exception through onError and a Callback of any type through onFinished.
 */
package renterix.me.lib.repository.callback;

public interface ErrorCallback {

    void onError(Exception exception);

    void onFinished(Callback<?> eventHandler);
}
