/*
 * Movie filter dialog controller that keeps the chosen area, year and genre and writes them into
 * savedState with the label, sort and order. It posts savedState under one refresh event on save,
 * on a sort change and on refresh. showPage picks one of three loader queries for movie types,
 * answered through typesCallback.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import ikey.ayukyo.kuaidianxa.R;

public final class MovieFilterController extends BaseScreenDialogController {

    public MovieFilterController(Activity activity1, Handler handler) {
        super(activity1, handler);

    }

    @Override
    public void showPage(int index) {
        switch (index) {
            case 0:
                loader.onPathsFiltered("movie", typesCallback);
                break;
            case 1:
                loader.onPathsLoaded("movie", typesCallback);
                break;
            case 2:
                loader.onPathsSearched("movie", typesCallback);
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
    public String area;
    public String genre;

    @Override
    public void onError2(Exception error) {
    }

    @Override
    public void onTypeSelected(String value) {

        switch (titleIndex) {
            case 0:
                area = value;
                break;
            case 1:
                year = value;
                break;
            case 2:
                genre = value;
                break;
        }
    }

    @Override
    public void resetFilter() {
        year = activity.getResources().getString(R.string.all);
        area = year;
        genre = year;
        filterName = "";
        savedState.putString("label", null);
        savedState.putString("year", null);
        savedState.putString("area", null);
        savedState.putString("genre", null);
        savedState.putInt("order", 0);
        savedState.putInt("sort", 0);
    }

    @Override
    public void loadData() {
        if (loader != null) {
            loader.setListener(this);
        }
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
        if (area != null) {
            if (area.equals(all)) {
                savedState.putString("area", null);
            } else {
                savedState.putString("area", area);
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
        postEvent("refresh.vidonme.flter.data", savedState);
    }

    @Override
    public void refresh() {
        postEvent("refresh.vidonme.flter.data", savedState);
    }

}
