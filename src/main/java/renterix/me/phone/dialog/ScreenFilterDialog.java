/*
 * Shared filter popup for TV shows, built on BaseFilterDialog. obtain creates one instance on
 * first use, wires a TvShowFilterController in as its presenter, and fills it with screen and sort
 * entries from string arrays. Later calls return the same instance until release clears it. reload
 * rebuilds both lists, and dismissing returns the controller to its primary page.
 */
package renterix.me.phone.dialog;

import android.app.Activity;
import android.os.Handler;

import ikey.ayukyo.kuaidianxa.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renterix.me.phone.browse.TvShowFilterController;

public final class ScreenFilterDialog extends BaseFilterDialog {
    private static ScreenFilterDialog instance;
    /**
     * Handler() binds to the Looper of the constructing thread, so obtain must first run on a
     * thread with a Looper, normally the UI thread.
     */
    private Handler handler = new Handler();
    private static TvShowFilterController filterAdapter;

    private ScreenFilterDialog(Activity context) {
        super(context);
        filterAdapter = new TvShowFilterController(context, handler);
        setPresenter(filterAdapter);
        loadScreenList();
        loadSortList();
    }

    /**
     * While an instance exists, the Activity passed on later calls is ignored.
     */
    public static ScreenFilterDialog obtain(Activity context) {
        if (instance == null) {
            instance = new ScreenFilterDialog(context);
        }
        return instance;
    }

    public static ScreenFilterDialog getCurrent() {
        return instance;
    }

    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }

    private void loadScreenList() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        String[] screenlist = activity.getResources().getStringArray(R.array.Screenlist);
        // The first array entry is skipped: a 4-entry array yields maps for entries 1 to 3, and an
        // empty array yields none.
        for (int i = 0; i < screenlist.length - 1; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", screenlist[i + 1]);
            map.put("type", activity.getResources().getString(R.string.all));
            list.add(map);
        }

        filterAdapter.setScreenItems(list);
    }

    private void loadSortList() {
        String[] sortList = activity.getResources().getStringArray(R.array.Sortlist);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < sortList.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", sortList[i]);
            map.put("choose", -1);
            list.add(map);
        }

        filterAdapter.update(list, "tvshow");
    }

    @Override
    protected final void onDismissed() {
        filterAdapter.showPrimaryPage();
    }

    public final void reload() {
        loadScreenList();
        loadSortList();
    }
}
