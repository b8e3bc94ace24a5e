/*
 * Drives list views in the tests the way a user would, with find locating a row by the start of
 * its texts and click, menu and await building on it. find and texts build every row through the
 * adapter's getView with no recycled view, so they see all rows, including those off screen. menu
 * needs the row's real child view, so it scrolls with setSelection and waits for that child before
 * it long-presses. await polls for up to 30 s until a list under the view holds the text.
 */
package renterix.me.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import org.robolectric.shadows.ShadowDialog;

/**
 * What a user does with a list on the screen, for the job tests: find a row by its text, tap it,
 * long-press it and pick from its context menu, wait for rows to show.
 */
public final class Rows {

	/**
	 * The constructor is private because the class holds only static helpers.
	 */
	private Rows() {
	}

	/** The position of the first row whose texts start with text, or -1. */
	public static int find(AbsListView list, String text) {
		ListAdapter rows = list.getAdapter();
		// Rows are scanned in adapter order, so with duplicate prefixes the lowest position wins,
		// and an empty adapter gives -1.
		for (int i = 0; i < rows.getCount(); i++) {
			if (AppStart.texts(rows.getView(i, null, list)).startsWith(text)) {
				return i;
			}
		}
		return -1;
	}

	/** Taps the row that starts with text. */
	public static void click(AbsListView list, String text) {
		int position = find(list, text);
		if (position < 0) {
			// The message carries every row's texts, so a failing test shows what the list held.
			throw new AssertionError("no row " + text + " in " + texts(list));
		}
		// The position is passed as the id too, so a listener that reads the id gets the position.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Long-presses the row that starts with text and picks the context menu item titled title. */
	public static void menu(AbsListView list, String text, String title) throws InterruptedException {
		int position = find(list, text);
		// The child index is the adapter position minus the first visible position; for example,
		// row 12 with row 9 first on screen is child 3, which exists only once the row is scrolled
		// into view.
		list.setSelection(position);
		AppStart.idleUntil(() -> list.getChildAt(position - list.getFirstVisiblePosition()) != null, 2000);
		list.showContextMenuForChild(list.getChildAt(position - list.getFirstVisiblePosition()));
		// The context menu is read as the latest dialog, and its items must equal title exactly,
		// unlike rows, which match by prefix.
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		ListAdapter items = menu.getListView().getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			if (title.equals(String.valueOf(items.getItem(i)))) {
				shadowOf(menu).clickOnItem(i);
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	/** The texts of all rows, one row per line. */
	public static String texts(AbsListView list) {
		StringBuilder sb = new StringBuilder();
		// A null list gives an empty string instead of throwing, which lets await poll before any
		// list is open.
		for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
			sb.append(AppStart.texts(list.getAdapter().getView(i, null, list))).append('\n');
		}
		return sb.toString();
	}

	/** Waits until the activity shows a list whose texts hold text, and returns that list. */
	public static AbsListView await(Activity activity, String text) throws InterruptedException {
		return await(activity.getWindow().getDecorView(), text);
	}

	/** Waits until the view shows a list whose texts hold text, and returns that list. */
	public static AbsListView await(View view, String text) throws InterruptedException {
		// openList is asked again after the wait, so the list returned is whichever one it finds
		// at that moment.
		AppStart.idleUntil(() -> texts(AppStart.openList(view)).contains(text), 30000);
		return AppStart.openList(view);
	}
}
