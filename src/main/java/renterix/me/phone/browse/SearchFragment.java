/*
 * Runs a paged search over scraper results and lets the user pick one as a match. A first search
 * from the button or the keyboard runs a SearchTask on its own executor; later pages come from
 * loadMore through the scraper client and PageLoadCallback, and both paths end in showResult. The
 * fields requesting and taskDone are shared with these helpers: requesting keeps page loads from
 * overlapping, and taskDone stops SearchDismissListener from cancelling a task that already
 * finished. saveSelection hands the chosen item to the app singleton.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import java.util.concurrent.Executors;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.loader.ScraperManagerThread;
import renterix.me.lib.repository.callback.SubtitleCallback;
import renterix.me.lib.task.ItemLoadTask;
import renterix.me.lib.tag.ScraperResult;
import renterix.me.lib.tag.SearchResultItem;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.adapter.SearchResultAdapter;
import renterix.me.phone.dialog.LoadingDialog;
import renterix.me.phone.view.ListViewFooter;

public class SearchFragment extends InfiniteScrollPresenter implements
        View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        LoadCallback {

    private static final String TAG = SearchFragment.class.getSimpleName();

    public SearchFragment(Activity act, Handler handler) {
        super(act, handler);
    }

    SearchResultAdapter adapter;
    private Button searchButton;
    EditText searchInput;

    ListView listView;
    TextView emptyView;
    Dialog loadingDialog;

    /**
     * Raised when a request starts and cleared by showResult or an offline branch; loadMore does
     * nothing while it is set.
     */
    boolean requesting = false;
    boolean taskDone = false;
    /**
     * currentPage and pageCount2 are copied from each result and stop loadMore on the last page;
     * totalCount decides when the footer comes off.
     */
    int currentPage;
    int totalCount;
    int pageCount2;
    String keyword;

    SubtitleCallback requestManager = ScraperManagerThread.getScraperApi(activity, this);
    ListViewFooter listFooter;
    ItemLoadTask searchTask;

    /**
     * 搜索
     *
     * @param keyword
     */
    void search(String keyword) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            requesting = true;
            // Paging restarts for a new keyword, and both counters are set again from the first
            // result.
            currentPage = 0;
            pageCount2 = 0;
            searchTask = new SearchTask(this, activity);
            // Each search gets a new task on a new single-thread executor, kept in searchTask so
            // the dismiss listener can cancel it.
            searchTask.executeOnExecutor(Executors
                    .newSingleThreadExecutor(), keyword);
        } else {
            // Offline, the dialog closes and the message goes to the empty view when nothing is
            // listed, otherwise to a toast so the existing results stay visible.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            requesting = false;
            if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                emptyView.setText(R.string.search_net_err);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(activity, activity.getString(R.string.search_net_err),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 加载指定页
     */
    void search(String keyword, int page) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            requesting = true;
            // Page loads bypass SearchTask and leave taskDone unchanged; PageLoadCallback passes
            // the page on to showResult.
            requestManager.onTag(new PageLoadCallback(this), keyword, page);
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            requesting = false;
            if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                emptyView.setText(R.string.search_net_err);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(activity, activity.getString(R.string.search_net_err),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 显示搜索结果
     */
    void showResult(ScraperResult result) {
        if (result != null) {
            currentPage = result.page;
            pageCount2 = result.totalPages;
            totalCount = result.totalResults;
            if (result.items != null && result.items.size() != 0) {
                adapter.addItems(result.items);
                // Once the adapter's count reaches the total, the footer is removed; e.g. with 45
                // results, pages of 20, 20 and 5 bring the count to 45.
                if (totalCount == adapter.getCount()) {
                    listView.removeFooterView(listFooter);
                }
                emptyView.setVisibility(View.GONE);
            } else {
                // A page without items shows the empty message.
                emptyView.setText(R.string.search_empty);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // A null result is treated as a network error only if the network is down now;
            // otherwise it shows as no results.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                if (adapter.getItems() == null
                        || adapter.getItems().size() == 0) {
                    emptyView.setText(R.string.search_net_err);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(activity, activity
                            .getString(R.string.search_net_err), Toast.LENGTH_SHORT).show();
                }
            } else {
                emptyView.setText(R.string.search_empty);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        // Every outcome ends here: the dialog closes and requesting drops so loadMore can run
        // again.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        requesting = false;
    }

    public static void release() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button_id:
                // Same steps as SearchEditorListener: dialog setup, reset of list and footer, then
                // search and hiding the keyboard.
                loadingDialog = new LoadingDialog(activity).show(R.string.loading, true);
                loadingDialog.setCanceledOnTouchOutside(false);
                bindDismissListener();
                if (requestManager != null) {
                    requestManager.setListener(SearchFragment.this);
                }
                keyword = searchInput.getText().toString();
                emptyView.setText(null);
                emptyView.setVisibility(View.VISIBLE);
                adapter.clearItems();
                // A missing footer means the last search listed everything; the footer goes back
                // before a fresh adapter is set.
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(listFooter);
                    adapter = new SearchResultAdapter(activity, listView);
                    listView.setAdapter(adapter);
                    adapter.setImageLoader(requestManager);
                }
                // Cleared before the task starts so an early dialog dismissal cancels it.
                taskDone = false;
                search(keyword);
                hideKeyboard(v);
                break;
        }
    }

    public final void bindSearchButton(View v) {
        searchButton = (Button) v;
        searchButton.setOnClickListener(this);
    }

    public final void bindSearchInput(View v, String keyword) {
        searchInput = (EditText) v;
        searchInput.setText(keyword);
        if (!TextUtils.isEmpty(keyword)) {
            searchInput.setSelection(keyword.length());
        }
        searchInput.setOnEditorActionListener(new SearchEditorListener(this));
    }


    public final void bindListView(View v) {
        listView = (ListView) v;
        listFooter = new ListViewFooter(activity);
        // The footer is added before setAdapter, the order older ListView versions require.
        this.listView.addFooterView(listFooter);
        this.listView.setVerticalScrollBarEnabled(false);
        adapter = new SearchResultAdapter(activity, listView);
        this.listView.setAdapter(adapter);
        adapter.setImageLoader(requestManager);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
    }

    public final void bindEmptyView(View v) {
        emptyView = (TextView) v;
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onError2(Exception e) {
    }


    /**
     * 隐藏软键盘
     *
     * @param view
     */
    public final void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 保存选择条目
     */
    public final void saveSelection() {
        // A position of -1 means nothing is selected; otherwise the item goes to the app singleton
        // and the activity result is set to 1.
        if (adapter != null && adapter.getItems() != null && adapter.getItems().size() != 0) {
            int pos = adapter.getSelectedPosition();
            if (pos != -1) {
                SearchResultItem item = (SearchResultItem) adapter.getItems().get(pos);
                RenterixMeApp.getInstance().setMatchResult(item);
                activity.setResult(1);
            }
        }
    }

    /**
     * 绑定加载框消失监听器
     */
    final void bindDismissListener() {
        if (loadingDialog != null) {
            loadingDialog.setOnDismissListener(new SearchDismissListener(this));
        }
    }

    /**
     * 注册加载回调
     */
    public final void attach() {
        if (requestManager != null) {
            requestManager.setListener(SearchFragment.this);
        }
    }

    /**
     * 加载框未显示时移除加载回调
     */
    public final void detach() {
        // The listener stays registered while the dialog is showing, so a running search can still
        // report back.
        if ((loadingDialog == null || !loadingDialog.isShowing())) {
            if (requestManager != null) {
                requestManager.setListener(null);
            }
        }
    }

    @Override
    public final void loadMore(int position) {
        // Loads the next page only when position equals the item count, the slot just past the
        // last result, more pages remain and nothing is in flight; e.g. 20 items, currentPage 1
        // and pageCount2 3 request page 2.
        if (position == adapter.getCount() && currentPage != pageCount2
                && !requesting) {
            Logger.log(TAG,
                    "page" + currentPage + "1isLoading" + requesting);
            if (NetworkUtils.isNetworkAvailable(activity)) {
                search(keyword, currentPage + 1);
            } else {
                Toast.makeText(activity, activity.getString(R.string.search_net_err),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the item count belong to the footer row and are ignored.
        if (position >= adapter.getCount()) {
            return;
        }
        // Tapping the selected row clears the selection, any other row becomes the single
        // selection, and the redraw shows the change.
        if (adapter.getSelectedPosition() == position) {
            adapter.clearSelection();
        } else {
            adapter.selectPosition(position);
        }
        adapter.notifyDataSetChanged();

    }
}
