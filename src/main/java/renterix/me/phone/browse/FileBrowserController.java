/*
 * Drives a folder-browsing list. browseTo records the current directory and asks the loader for
 * its children through a FolderLoadCallback, while goUp either moves to the parent or falls back
 * to the storage roots. showRoots fills the adapter with the storage paths plus the external
 * storage path. setMode must run before showRoots, since it creates the adapter, and initList must
 * run before showRoots or goUp, since both touch the list view. register and unregister attach
 * this controller to the loader as its listener and detach it again.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.loader.ManagerThread;
import renterix.me.lib.repository.callback.FileCallback;
import renterix.me.lib.util.MediaFiles;
import renterix.me.phone.adapter.FileBrowserAdapter;

public class FileBrowserController extends AbstractController implements LoadCallback {
	public static final String TAG = FileBrowserController.class.getSimpleName();

	ListView listView;

	FileBrowserAdapter adapter;

	List<String> pathList;

	View headerView;

	private FileCallback loader;
	/**
	 * Read once, when the object is created; showRoots appends it as the last root entry.
	 */
	private String rootPath = MediaFiles.getExternalStoragePath();
	private File currentDir;

	private int mode;

	/**
	 * Set true when goUp falls back to the roots and false after it moves to a parent folder.
	 */
	private boolean showingRoot = false;

	public FileBrowserController(Activity activity, Handler handler) {
		super(activity, handler);
		loader = ManagerThread.getPrimaryLoader(activity, this);
	}

	/**
	 * goUp takes the head of each stack with removeFirst; an empty stack yields -1.
	 */
	LinkedList<Integer> positionStack = new LinkedList<Integer>();
	LinkedList<Integer> offsetStack = new LinkedList<Integer>();

	/**
	 * -1 means no scroll position to restore; saveCurrentState and goUp both write this.
	 */
	int savedPosition = -1;
	int selectedIndex = 0;
	int selectedOffset = 0;
	int restoredIndex = -1;

	/**
	 * Run when a folder is opened from the list, after its scroll position was pushed: the new
	 * folder restores no position.
	 */
	static void saveCurrentState(FileBrowserController browser) {
		browser.savedPosition = -1;
		browser.restoredIndex = -1;
	}

	/**
	 * The new folder's list starts scrolled to the top.
	 */
	static void resetSelection(FileBrowserController browser) {
		browser.selectedIndex = 0;
		browser.selectedOffset = 0;
	}

	public static void prepare() {
	}

	public static void release() {
	}

	/**
	 * Replaces any previous adapter; the same mode is also passed to onFileList by loadFolders and
	 * refresh.
	 */
	public final void setMode(int mode) {
		this.mode = mode;
		adapter = new FileBrowserAdapter(activity, mode);
	}

	/**
	 * The header is inflated without a parent and stored so showRoots can remove it later; both
	 * listeners keep a reference to this controller.
	 */
	public final void initList(ListView listView) {
		LayoutInflater factory = activity.getLayoutInflater();
		headerView = factory.inflate(R.layout.browser_head, null);
		this.listView = listView;
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnScrollListener(new BrowserScrollListener(this));
	}

	public final void browseTo(File dir) {
		currentDir = dir;
		// currentDir is set before the request, so goUp already sees the new folder while its
		// children are still loading.
		loader.onChildren(new FolderLoadCallback(this), dir);
	}

	public final boolean isShowingRoot() {
		return showingRoot;
	}

	public final void setShowingRoot(boolean showingRoot) {
		this.showingRoot = showingRoot;
	}

	public final void loadFolders() {
		// Same request as refresh, but it delivers to a SelectionLoadCallback instead of a
		// SelectionResultCallback.
		loader.onFileList(new SelectionLoadCallback(this), mode);
	}

	public final void showRoots() {
		List<File> roots = MediaFiles.getStoragePaths(activity);
		// A null or empty result is replaced by a fresh list so the add below has a list to work
		// on; otherwise the returned list itself gains the entry. For example, paths [/a, /b]
		// become [/a, /b, rootPath].
		if (roots == null || roots.size() == 0) {
			roots = new ArrayList<File>();
		}
		roots.add(new File(rootPath));
		if (listView.getHeaderViewsCount() > 0) {
			listView.removeHeaderView(headerView);
		}
		// If setMode was never called, the adapter is null and the list is given a null adapter.
		if (adapter != null) {
			adapter.setItems(roots, false);
		}
		listView.setAdapter(adapter);
	}

	public final void goUp() {

		// The current folder counts as a root when it equals the external storage dir or any entry
		// from getStoragePaths.
		boolean atRoot = false;
		if (currentDir != null) {
			String currentPath = currentDir.getAbsolutePath();
			File root1 = MediaFiles.getExternalStorageDir();
			if (root1 != null && root1.getAbsolutePath().equals(currentPath)) {
				atRoot = true;
			} else {
				List<File> roots = MediaFiles.getStoragePaths(activity);
				if (roots != null && roots.size() > 0) {
					for (int i = 0; i < roots.size(); i++) {
						if (currentPath.equals(roots.get(i).getAbsolutePath())) {
							atRoot = true;
							break;
						}
					}
				}
			}
		}
		File current = currentDir;
		// Both stacks are popped before the branch, so the saved position is consumed whether the
		// list goes to the parent or to the roots.
		savedPosition = positionStack.size() == 0 ? -1 : positionStack
				.removeFirst();
		restoredIndex = offsetStack.size() == 0 ? -1 : offsetStack.removeFirst();

		if (atRoot || current == null || !current.exists() || !current.canExecute()) {
			showRoots();
			showingRoot = true;

			// The toast appears only when the folder is missing or can't be entered, not when it
			// is simply a root.
			if (current == null || !current.exists() || !current.canExecute()) {
				Toast.makeText(activity, R.string.no_ext_sd, Toast.LENGTH_LONG).show();
			}
			return;
		}
		File parent = current.getParentFile();
		browseTo(parent);
		showingRoot = false;
	}

	public final void refresh() {
		loader.onFileList(new SelectionResultCallback(this), mode);
	}

	/**
	 * Makes this controller the loader's listener again, as unregister clears it.
	 */
	public final void register() {
		if (loader != null)
			loader.setListener(this);
	}

	public final void unregister() {
		if (loader != null)
			loader.setListener((LoadCallback) null);
	}

	@Override
	public void onError2(Exception exception) {
	}
}
