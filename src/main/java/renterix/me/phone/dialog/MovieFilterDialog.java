/*
 * Keeps one movie filter dialog per process, wired to a MovieFilterController. The dialog fills
 * the controller with screen entries and sort entries read from string-array resources.
 * getInstance creates it lazily, release forgets it, and dismissing the dialog returns the
 * controller to its primary page.
 */
package renterix.me.phone.dialog;

import android.app.Activity;
import android.os.Handler;

import ikey.ayukyo.kuaidianxa.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renterix.me.phone.browse.MovieFilterController;

public final class MovieFilterDialog extends BaseFilterDialog
{
  /**
   * This field is static and is replaced each time a dialog is constructed; release does not clear
   * it.
   */
  private static MovieFilterController filterAdapter;
  private static MovieFilterDialog instance;
  /**
   * Field initializers run before the constructor body, so this handler, bound to the constructing
   * thread's looper, already exists when the controller receives it.
   */
  private Handler handler = new Handler();

  private MovieFilterDialog(Activity paramActivity)
  {
    super(paramActivity);
    filterAdapter = new MovieFilterController(paramActivity, this.handler);
    setPresenter(filterAdapter);
    loadScreenList();
    loadSortList();
  }

  public static MovieFilterDialog getInstance(Activity paramActivity)
  {
    // The activity is used only on the first call; later calls return the existing dialog and
    // ignore their argument.
    if (instance == null)
      instance = new MovieFilterDialog(paramActivity);
    return instance;
  }

  public static MovieFilterDialog peekInstance()
  {
    return instance;
  }

  public static void release()
  {
    if (instance != null)
      instance = null;
  }

  private void loadScreenList()
  {
    List<Map<String, Object>> localArrayList = new ArrayList<>();
    String[] arrayOfString = this.activity.getResources().getStringArray(R.array.Screenlist);
    for (int i = 0; ; i++)
    {
      if (i >= arrayOfString.length)
      {
        filterAdapter.setScreenItems(localArrayList);
        return;
      }
      Map<String, Object> localHashMap = new HashMap<>();
      localHashMap.put("name", arrayOfString[i]);
      // Each screen entry starts with the localized "all" text as its type.
      localHashMap.put("type", this.activity.getResources().getString(R.string.all));
      localArrayList.add(localHashMap);
    }
  }

  private void loadSortList()
  {
    List<Map<String, Object>> localArrayList = new ArrayList<>();
    String[] arrayOfString = this.activity.getResources().getStringArray(R.array.Sortlist);
    for (int i = 0; ; i++)
    {
      if (i >= arrayOfString.length)
      {
        filterAdapter.update(localArrayList, "movie");
        return;
      }
      Map<String, Object> localHashMap = new HashMap<>();
      localHashMap.put("name", arrayOfString[i]);
      // Each sort entry starts with choose set to -1, and the finished list goes to the controller
      // under "movie".
      localHashMap.put("choose", Integer.valueOf(-1));
      localArrayList.add(localHashMap);
    }
  }

  @Override
  protected final void onDismissed()
  {
    filterAdapter.showPrimaryPage();
  }

  public final void reloadFilters()
  {
    // Builds both lists anew with their starting values and hands them to the controller again.
    loadScreenList();
    loadSortList();
  }
}
