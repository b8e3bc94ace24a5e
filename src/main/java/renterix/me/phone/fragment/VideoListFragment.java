/*
 * List page driven by a TvShowController. onCreate creates and registers the controller,
 * onActivityCreated binds it to the root view from onCreateView, and onResume and resumeLoading
 * attach its loader. reloadData resets the list and loads again with the controller's bundle.
 * onDestroy releases the controller and any dialog this fragment opened. The search and filter
 * menu items are visible only while SessionManager holds primary keys and the network is
 * available.
 */
package renterix.me.phone.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import renterix.me.lib.util.Logger;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.lib.util.SessionManager;
import renterix.me.phone.browse.TvShowController;
import renterix.me.phone.dialog.ScreenFilterDialog;

public class VideoListFragment extends BaseListFragment
{
  private MenuItem filterItem;
  private ScreenFilterDialog dialog;
  private TvShowController presenter;
  private View rootView;
  private MenuItem searchItem;

  @Override
  public final void addMedia()
  {
  }

  @Override
  public final void onListUpdated(List<String> paramList1, List<String> paramList2, int paramInt)
  {
  }

  @Override
  public final void reloadData()
  {
    if (this.presenter != null)
    {
      // The bundle is fetched from the static getter on each reload and passed with 0.
      Bundle localBundle = TvShowController.getTvShowBundle();
      this.presenter.resetList();
      this.presenter.loadTvShows(localBundle, 0);
    }
  }

  @Override
  public final void reloadList()
  {
  }

  @Override
  public final void resumeLoading()
  {
    if (this.presenter != null)
      this.presenter.attachLoader();
  }

  @Override
  public final void showProgressDialog()
  {
    // Kept in a field so that onDestroy knows a dialog was opened.
    this.dialog = ScreenFilterDialog.obtain(getActivity());
    View localView = getActivity().getWindow().getDecorView();
    this.dialog.show(localView);
  }

  @Override
  public final void updateMenuVisibility()
  {
    // All three conditions must hold, or both items are hidden.
    if ((SessionManager.primaryKeys != null) && (SessionManager.primaryKeys.size() != 0) && (NetworkUtils.isNetworkAvailable(getActivity())))
    {
      // Before onCreateOptionsMenu the items are null and are skipped; that method calls this
      // again once they exist.
      if (this.filterItem != null)
        this.filterItem.setVisible(true);
      if (this.searchItem != null)
        this.searchItem.setVisible(true);
    }
    else
    {
      if (this.filterItem != null)
        this.filterItem.setVisible(false);
      if (this.searchItem != null)
        this.searchItem.setVisible(false);
    }
  }

  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    // Needs rootView from onCreateView and presenter from onCreate, which run before this.
    this.presenter.bindViews(this.rootView);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Without this call, onCreateOptionsMenu would not be called for this fragment.
    setHasOptionsMenu(true);
    TvShowController localTvShowController = new TvShowController(getActivity(), new Handler());
    this.presenter = localTvShowController;
    // Registered in onCreate and released in onDestroy, so the controller stays registered while
    // the page is paused.
    this.presenter.register();
  }

  @Override
  public void onCreateOptionsMenu(Menu paramMenu, MenuInflater paramMenuInflater)
  {
    super.onCreateOptionsMenu(paramMenu, paramMenuInflater);
    // Items are removed through the base class before this menu is inflated.
    removeMenuItems(paramMenu);
    paramMenuInflater.inflate(R.menu.vidome_meun, paramMenu);
    this.searchItem = paramMenu.findItem(R.id.menu_search);
    this.filterItem = paramMenu.findItem(R.id.menu_filter);
    updateMenuVisibility();
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = paramLayoutInflater.inflate(R.layout.listview_video, paramViewGroup, false);
    Logger.log("BaseFragment", "onCreateView");
    return this.rootView;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (this.presenter != null)
      this.presenter.release();
    // release is static, so it is called only if this fragment opened a dialog through
    // showProgressDialog.
    if (this.dialog != null)
      ScreenFilterDialog.release();
  }

  @Override
  public void onPause()
  {
    super.onPause();
    if (this.presenter != null)
    {
      // Only the static noOp runs, and the presenter instance is not called here.
      TvShowController.noOp();
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // The loader is attached again on each resume, the same as in resumeLoading.
    if (this.presenter != null)
      this.presenter.attachLoader();
  }
}
