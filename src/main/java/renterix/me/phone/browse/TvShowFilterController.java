/*
 * TV show filter dialog controller that keeps year and genre and writes them into savedState with
 * the label, sort and order. It posts savedState under its own refresh event on save, on a sort
 * change and on refresh.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import ikey.ayukyo.kuaidianxa.R;

public final class TvShowFilterController extends BaseScreenDialogController {

    public TvShowFilterController(Activity activity1, Handler handler) {
        super(activity1, handler);

    }

    @Override
    public void showPage(int index) {
        switch (index) {
            case 0:
                loader.onPathsLoaded("tvshow", typesCallback);
                break;
            case 1:
                loader.onPathsSearched("tvshow", typesCallback);
                break;
        }
    }

    @Override
    public void showPosition(int position, int order) {
        status = position;
        savedState.putInt("sort", status);
        savedState.putInt("order", order);
        applyFilter();
    }

    public String year;
    public String genre;

    @Override
    public void onTypeSelected(String value) {

        switch (titleIndex) {
            case 0:
                year = value;
                break;
            case 1:
                genre = value;
                break;
        }
    }

    @Override
    public void resetFilter() {
        year = activity.getResources().getString(R.string.all);
        genre = year;
        filterName = "";
        savedState.putString("label", null);
        savedState.putString("year", null);
        savedState.putString("genre", null);
        savedState.putInt("order", 0);
        savedState.putInt("sort", 0);
    }

    @Override
    public void save() {
        String all = activity.getResources().getString(R.string.all);
        if (year != null) {
            if (year.equals(all)) {
                savedState.putString("year", null);
            } else {
                savedState.putString("year", year);
            }
        }
        if (genre != null) {
            if (genre.equals(all)) {
                savedState.putString("genre", null);
            } else {
                savedState.putString("genre", genre);
            }
        }
        if (filterName != null && !TextUtils.isEmpty(filterName))
            savedState.putString("label", filterName);
        else {
            savedState.putString("label", null);
        }
        savedState.putInt("sort", status);
        applyFilter();
    }

    private void applyFilter() {
        postEvent("refresh.vidonme.tvshow.fliter.data", savedState);
    }

    @Override
    public void refresh() {
        postEvent("refresh.vidonme.tvshow.fliter.data", savedState);
    }
}
