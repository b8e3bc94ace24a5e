/*
 * Runnable whose run does nothing; ServerCheckThread posts it when the server answers 403.
 */
package renterix.me.phone.fragment;

final class NoOpRunnable implements Runnable {
    final WebFragment fragment;

    NoOpRunnable(WebFragment webfragment) {
        super();
        fragment = webfragment;
    }

    @Override
    public final void run() {
    }

}
