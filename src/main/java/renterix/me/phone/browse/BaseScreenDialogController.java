/*
 * Drives a two-page filter panel: a primary list and a type list stacked in one FrameLayout, with
 * only one of them visible at a time. initViews must run first, because every other method reaches
 * either the views it creates or the container's children. showMessage records the chosen value
 * and shows the type list. Type names from the loader arrive through typesCallback, which rebuilds
 * the rows with fillTypeList and brings the type list forward. Tapping a row in showRow stores the
 * selection and hands it to the subclass through onTypeSelected.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import ikey.ayukyo.kuaidianxa.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renterix.me.lib.loader.InfoManagerThread2;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.repository.callback.PathCallback;
import renterix.me.phone.view.Screen_listView;
import renterix.me.phone.view.Screentypelist;

public abstract class BaseScreenDialogController extends AbstractController implements ViewCallback
{
    Screentypelist typeList;

    Screen_listView listView;

    private FrameLayout container;

    /**
     * Rows for the type list. Each map holds a "name" and a "choose" value of "YES" or "NO", and
     * once built, index 0 is always the "all" row.
     */
    private List<Map<String, Object>> cdlist;

    public String filterName;

    public int titleIndex;

    /**
     * The current filter value. It is null until showMessage or showRow sets it, and it is
     * compared against row names to mark the chosen row.
     */
    private String selectedValue;

    public PathCallback loader;

    public int status = -1;

    public Bundle savedState = new Bundle();

    public BaseScreenDialogController(Activity activity, Handler handler)
    {
        super(activity, handler);

        loader = InfoManagerThread2.getInfoStore(activity, this);
    }

    /**
     * The add order makes child 0 the list view and child 1 the type list; showPrimaryPage and
     * showMessage rely on this when they toggle children by index.
     */
    public final void initViews(FrameLayout content)
    {
        container = content;

        listView = new Screen_listView(activity);

        container.addView(listView);

        typeList = new Screentypelist(activity);

        container.addView(typeList);

        typeList.setVisibility(View.GONE);

        listView.setScreeenListViewListener(this);

        typeList.setScreeenListViewListener(this);
    }

    /**
     * Hands type names from the loader to TypeListTask, which fills the rows and shows the type
     * list.
     */
    public Callback<List<String>> typesCallback = new TypeListTask(this);

    @Override
    public final void showTab(int arg0)
    {
        listView.setType(arg0, selectedValue);

        typeList.setVisibility(View.GONE); 

        listView.setVisibility(View.VISIBLE); 
    }

    @Override
    public final void dismissDialog()
    {
        typeList.setVisibility(View.GONE);

        listView.setVisibility(View.VISIBLE);
    }

    public final void setScreenItems(List<Map<String, Object>> plist)
    {
        listView.setScreenList(plist);
    }

    public final void update(List<Map<String, Object>> plist, String key)
    {
        listView.setSortList(plist, key);
    }

    public final void showPrimaryPage()
    {
        container.getChildAt(0).setVisibility(View.VISIBLE);

        container.getChildAt(1).setVisibility(View.GONE); 
    }

    @Override
    public final void showTitle(String keyword)
    {
        this.filterName = keyword;
    }

    public abstract void onTypeSelected(String selection);

    @Override
    public void onError2(Exception ex) {
    }

    //remove oldest data push new data.
    protected final void fillTypeList(List<String> types) {

        int i = 0;

        // The first call creates the "all" row marked YES. Later calls keep that row, drop every
        // row after it, and mark it YES only when the selection is null or equals the "all"
        // string.
        if (cdlist == null)
        {
            cdlist = new ArrayList<Map<String, Object>>();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", activity.getResources().getString(R.string.all));
            map.put("choose","YES");
            cdlist.add(map);
        }
        else
        {
            // Counting down from the end to index 1 removes rows without shifting the ones not yet
            // visited, and it leaves index 0 in place.
            for(i = cdlist.size() - 1; i > 0;i--)
            {
                cdlist.remove(i);
            }
            if (selectedValue==null||selectedValue.equals(activity.getResources().getString(R.string.all)))
            {
                cdlist.get(0).put("choose","YES");
            }
            else
            {
                cdlist.get(0).put("choose","NO");
            }

        }
        i = 0;

        // Example: selectedValue "B" and types ["A","B"] give the rows all/NO, A/NO, B/YES.
        // Duplicate names matching the selection would each be marked YES.
        while(i < types.size())
        {
            Map<String, Object> map = new HashMap<String, Object>();

            map.put("name", types.get(i));

            if(selectedValue !=null
                    && types.get(i).equals(selectedValue))
            {
                map.put("choose", "YES");
            }
            else
            {
                map.put("choose", "NO");
            }

            cdlist.add(map);
            i++;
        }

        typeList.setListItem(cdlist);
    }

    public void loadData()
    {
        if (loader != null)
        {
            loader.setListener(this);
        }
    }

    @Override
    public final void showRow(int position)
    {
        // Row 0 is the "all" row, so it maps to the localized "all" string instead of reading the
        // map. Any other position indexes cdlist, which must already be filled.
        if(position > 0)
            selectedValue = cdlist.get(position).get("name").toString();
        else
            selectedValue = activity.getResources().getString(R.string.all);
        onTypeSelected(selectedValue);
        save();
    }

    @Override
    public final void showMessage(int page, String str, String value) {
        selectedValue = value;

        titleIndex = page;

        typeList.setTitle(titleIndex, str, value);

        // showPage runs before the visibility swap below, while the primary list is still shown.
        showPage(page);

        // Show the type list page instead of the primary list
        container.getChildAt(0).setVisibility(View.GONE);

        container.getChildAt(1).setVisibility(View.VISIBLE);
    }

    public abstract void showPage(int index);
}
