/*
 * Abstract base for the list tabs: it declares the hooks the hosting screen calls to reload,
 * resume and refresh menus, and a helper that strips menu items other fragments may have added.
 */
package renterix.me.phone.fragment;

import android.support.v4.app.Fragment;
import android.view.Menu;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

public abstract class BaseListFragment extends Fragment {
	/**
	 * A null menu is ignored, and removing an id that is not present leaves the menu unchanged, so
	 * this can run before every inflate.
	 */
	protected static void removeMenuItems(Menu menu) {
		if (menu != null) {
			menu.removeItem(R.id.menu_search);
			menu.removeItem(R.id.menu_filter);
			menu.removeItem(R.id.menu_server);
			menu.removeItem(R.id.menu_refresh);
			menu.removeItem(R.id.menu_add_media);
			menu.removeItem(R.id.add_honme_server);
			menu.removeItem(R.id.sort_serverFile);
		}
	}

	public abstract void updateMenuVisibility();

	public abstract void showProgressDialog();

	public abstract void reloadList();

	public abstract void onListUpdated(List<String> scanList,
			List<String> upList, int scanFileLastCount);

	public abstract void addMedia();

	public abstract void resumeLoading();

	public abstract void reloadData();

}
