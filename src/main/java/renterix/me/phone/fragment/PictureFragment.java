/*
 * Shows the photos of one album, a Source passed through the launching intent under albumKey, with
 * a PhotoListController doing the list work. The fragment joins the app-wide listeners in onCreate
 * and leaves them in onDestroy. A photo deletion event refreshes the adapter, and an album
 * deletion event finishes the activity. The controller is created in onActivityCreated, and its
 * own listener is registered on resume and unregistered on pause.
 */
package renterix.me.phone.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.Source;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.browse.PhotoListController;
import renterix.me.phone.event.Event;
import renterix.me.phone.event.EventListener;

public final class PictureFragment extends Fragment implements EventListener {
    public static String albumKey = "album";
    private View rootView;
    private final String pageName = "PictureFragment";
    private PhotoListController photoManager;

    public final void onEvent(Event event) {
        String key = event.getKey();
        // This branch uses photoManager without a null check, so it relies on onActivityCreated
        // having created the controller.
        if ("refresh.delete.photo.data".equals(key))
            this.photoManager.refreshAdapter();
        else if ("refresh.delete.album.data".equals(key))
            getActivity().finish();
    }

    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getActionBar().setDisplayOptions(15);
        getActivity().getActionBar().setLogo(R.drawable.logo);

        // The intent must carry a Source under albumKey; its label becomes the action bar title.
        Source localSource = (Source) getActivity().getIntent()
                .getSerializableExtra(albumKey);
        getActivity().getActionBar().setTitle(localSource.getLabel());

        this.photoManager = new PhotoListController(getActivity(),
                new Handler());
        // The static resume call comes before the grid is bound to the album.
        PhotoListController.resume();
        this.photoManager.bindView(this.rootView, localSource);
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        RenterixMeApp.getInstance().addListener(this);
    }

    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.gridview_picture, container,
                false);
        return this.rootView;
    }

    public final void onDestroy() {
        super.onDestroy();
        if (this.photoManager != null)
            PhotoListController.pause();
        RenterixMeApp.getInstance().removeListener(this);
    }

    public final boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        switch (paramMenuItem.getItemId()) {
            // No break follows, and true is returned for every item, though only home acts.
            case android.R.id.home:
                getActivity().finish();
        }
        return true;
    }

    public final void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PictureFragment");
        if (this.photoManager != null)
            this.photoManager.unregisterListener();
    }

    public final void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PictureFragment");
        if (this.photoManager != null)
            this.photoManager.registerListener();
    }
}
