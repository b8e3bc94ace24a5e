/*
 * Built lazily on the first getInstance call; synchronized so that concurrent first calls still
 * share one instance.
 */
package renterix.me.lib.util;

/**
 * The application's preferences holder, one per process.
 */
public final class AppPreferences {

    private static AppPreferences instance;

    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }
}
