package renterix.me.lib.callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the download progress of full-size pictures to the listeners that show it. Progress is
 * reported from loader threads, so listeners may be added and removed meanwhile.
 */
public final class ProgressNotifier {

    private static ProgressNotifier instance;
    private final List<ResultCallback> listeners = new CopyOnWriteArrayList<ResultCallback>();

    public static synchronized ProgressNotifier getInstance() {
        if (instance == null) {
            instance = new ProgressNotifier();
        }
        return instance;
    }

    public void addListener(ResultCallback listener) {
        listeners.add(listener);
    }

    public void removeListener(ResultCallback listener) {
        listeners.remove(listener);
    }

    /**
     * @param position the picture's position in the gallery
     * @param progress e.g. "50%"
     */
    public void notifyProgress(int position, String progress) {
        for (ResultCallback listener : listeners) {
            listener.onResult(position, progress);
        }
    }
}
