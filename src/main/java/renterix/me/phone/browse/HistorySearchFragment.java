/*
 * Drives a search screen that keeps a comma-separated search history in the search_history
 * preferences and queries a scraper client for videos. Typing filters that history through
 * HistoryFilterWatcher; a search from the button, the keyboard or a history row goes through
 * search(), which records the key, shows a cancelable loading dialog and hands results to
 * HistorySearchCallback. The shared searching flag links these helpers: it suppresses history
 * filtering and tells HistoryDismissListener whether closing the dialog must abandon a request.
 * bindListView has to run before bindHistoryView, because the latter calls refreshHistoryFooter,
 * which uses listView and listFooter.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.VideoModel$PrivVideo;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.loader.ScraperManagerThread;
import renterix.me.lib.repository.callback.SubtitleCallback;
import renterix.me.lib.tag.ScraperResult;
import renterix.me.lib.util.MediaFiles;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.activity.MovieDetailActivity;
import renterix.me.phone.activity.VideoPlayerActivity;
import renterix.me.phone.adapter.SearchHistoryAdapter;
import renterix.me.phone.adapter.SearchHistoryListener;
import renterix.me.phone.adapter.VideoListAdapter;
import renterix.me.phone.dialog.LoadingDialog;

public class HistorySearchFragment extends AbstractController implements
        View.OnClickListener, AdapterView.OnItemClickListener, LoadCallback,
        SearchHistoryListener {

    public static final String TAG = HistorySearchFragment.class.getSimpleName();

    public HistorySearchFragment(Activity act, Handler handler) {
        super(act, handler);
    }

    VideoListAdapter adapter;
    private EditText searchInput;
    private Button searchButton;

    ListView listView;
    TextView emptyView;
    Dialog loadingDialog;
    String keyword;
    SearchHistoryAdapter historyAdapter;
    /**
     * In-memory history, with new keys put in front by search; bindHistoryView replaces it with
     * the list read from preferences.
     */
    List<String> history = new ArrayList<String>();
    View listFooter;
    boolean searching = false;

    /**
     * Field initializers run after the superclass constructor returns, so this call sees whatever
     * activity that constructor assigned.
     */
    SubtitleCallback requestManager = ScraperManagerThread.getScraperApi(activity, this);

    public static void reset() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button_id:
                keyword = searchInput.getText().toString();
                emptyView.setVisibility(View.GONE);
                hideKeyboard(v);
                search(keyword);
                break;
            // The footer row erases the history in preferences and in memory, then removes the
            // footer and the listed entries.
            case R.id.search_history_footview_ll:
                SharedPreferences preferences = activity.getSharedPreferences(
                        "search_history", 0);
                preferences.edit().putString("history", "").commit();
                history.clear();
                listView.removeFooterView(listFooter);
                historyAdapter.clearItems();
                break;
        }
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void release() {
    }

    public final void bindSearchButton(View v) {
        searchButton = (Button) v;
        searchButton.setOnClickListener(this);
    }

    public final void bindSearchInput(View v) {
        searchInput = (EditText) v;
        searchInput.setHint(R.string.search_key_hint);
        searchInput.setOnEditorActionListener(new HistoryEditorListener(this));
        // filterWatcher is already set here, because all field initializers run at construction
        // even though it is declared further down.
        searchInput.addTextChangedListener(filterWatcher);
    }

    public final void attach() {
        if (requestManager != null) {
            requestManager.setListener(HistorySearchFragment.this);
        }
    }

    public final void detach() {
        if (requestManager != null) {
            requestManager.setListener(null);
        }
    }

    public final void bindListView(View v) {
        listView = (ListView) v;
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(this);
        adapter = new VideoListAdapter(activity);
        adapter.setListView(listView);
        listView.setAdapter(adapter);

        adapter.setImageLoader(requestManager);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The footer is only inflated here; refreshHistoryFooter attaches it when there is history
        // to show.
        listFooter = activity.getLayoutInflater().inflate(
                R.layout.listitem_search_history_foot, null);
        listFooter.setOnClickListener(this);
    }

    public final void bindHistoryView(View v) {
        emptyView = (TextView) v;
        SharedPreferences preferences = activity.getSharedPreferences(
                "search_history", 0);
        String historys = preferences.getString("history", "");
        // split drops trailing empty strings and an empty setting yields one empty token, which
        // the isEmpty check skips; e.g. "b,,a," gives [b, a].
        String[] strings = historys.split(",");
        List<String> ltemp = new ArrayList<String>();
        final int MAX_COUNT = 50;
        int arraySize = strings.length;
        // Only the first 50 tokens are read, and blank tokens among them still count toward that
        // cap.
        if (arraySize > MAX_COUNT) {
            arraySize = MAX_COUNT;
        }
        if (arraySize > 0) {
            for (int i = 0; i < arraySize; i++) {
                String string = strings[i];
                if (!TextUtils.isEmpty(string)) {
                    ltemp.add(string);
                }
            }
        }
        history = ltemp;
        emptyView.setVisibility(View.GONE);
        refreshHistoryFooter();
    }

    @Override
    public final void onError2(Exception e) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row's view id distinguishes history rows from result rows, since the list shows one
        // adapter or the other.
        int viewId = view.getId();
        if (viewId == R.id.search_history_ll_id) {
            String tempkey = (String) historyAdapter.getItems().get(position);
            searchInput.setText(tempkey);
            searchInput.setSelection(tempkey.length());
            hideKeyboard(searchInput);
            search(tempkey);
        } else if (viewId == R.id.vidonme_listitem_video_ll_id) {
            ScraperResult result = (ScraperResult) adapter.getItems().get(position);
            // The title field carries the kind of entry: "movie", "tvshow" or "privideo"; any
            // other value opens nothing.
            String type = result.title;
            if ("movie".equals(type)) {
                // The detail is passed through the app singleton rather than the intent;
                // type.extra is 0 for movies and 2 for shows.
                RenterixMeApp.getInstance().setMovie(result.movieDetail);
                Intent intent = new Intent(activity, MovieDetailActivity.class);
                intent.putExtra("type.extra", 0);
                activity.startActivity(intent);
            } else if ("tvshow".equals(type)) {
                RenterixMeApp.getInstance().setTvShow(result.tvShowDetail);
                Intent intent = new Intent(activity, MovieDetailActivity.class);
                intent.putExtra("type.extra", 2);
                activity.startActivity(intent);
            } else if ("privideo".equals(type)) {
                VideoModel$PrivVideo privVideo = result.privVideo;
                String fn = privVideo.title;
                String path = privVideo.file;
                String extension = MediaFiles.getFileExtension(path);
                Intent intent1 = new Intent(activity, VideoPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("video.vidonme.play.file", path);
                bundle.putString("video.play.name", fn);
                // The extensions iso, bdmv, ifo, bdav, dvdvr and bdm get play type 4 with no
                // position; any other file gets type 1 plus the list position.
                if ("iso".equals(extension) || "bdmv".equals(extension)
                        || "ifo".equals(extension) || "bdav".equals(extension)
                        || "dvdvr".equals(extension) || "bdm".equals(extension)) {
                    bundle.putInt("video.play.type", 4);
                } else {
                    bundle.putInt("video.play.type", 1);
                    bundle.putInt("video.position", position);
                }
                intent1.putExtras(bundle);
                activity.startActivity(intent1);
            }

        }
    }

    @Override
    public void onArrowClick(String text) {
        // Raised around setText so HistoryFilterWatcher ignores the edit this causes, and lowered
        // once the list has been cleared.
        searching = true;
        searchInput.setText(text);
        searchInput.setSelection(text.length());
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(listFooter);
        }
        listView.setAdapter(null);
        searching = false;
    }

    public final void search(String key) {
        // The list and footer are cleared before the network check, so an offline attempt with a
        // key also leaves the list empty.
        if (!TextUtils.isEmpty(key)) {
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(listFooter);
            }
            listView.setAdapter(null);
        }

        if (NetworkUtils.isNetworkAvailable(activity) && !TextUtils.isEmpty(key)) {
            searching = true;
            loadingDialog = new LoadingDialog(activity).show(R.string.loading, true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
            // Because the dialog is cancelable, closing it while searching is still true abandons
            // the request through HistoryDismissListener.
            loadingDialog.setOnDismissListener(new HistoryDismissListener(this));
            SharedPreferences preferences = activity.getSharedPreferences(
                    "search_history", 0);
            String old = preferences.getString("history", "");
            // Duplicates are found by substring, so the key is skipped if "key," occurs anywhere;
            // with "bat,cat," saved, the key "at" is not added. New keys go in front.
            if (!old.contains(key + ",")) {
                StringBuilder sb = new StringBuilder(old);
                sb.insert(0, key + ",");
                old = sb.toString();
                preferences.edit().putString("history", old).commit();
            }
            // The in-memory list uses an exact match instead, so it can gain a key the preference
            // string skipped.
            if (!history.contains(key)) {
                history.add(0, key);
            }
            // HistorySearchCallback fills the result list, clears searching and closes the dialog
            // when the scraper answers.
            requestManager.onTags(new HistorySearchCallback(this),
                    key);
        } else {
            // An empty key gets a toast; a non-empty key reaching this branch means there is no
            // network, so the network dialog is shown.
            if (TextUtils.isEmpty(key)) {
                Toast.makeText(activity, R.string.search_key_erro,
                        Toast.LENGTH_SHORT).show();
            } else {
                NetworkUtils.showNetworkDialog(activity, R.string.ok);
            }
        }

    }


    TextWatcher filterWatcher = new HistoryFilterWatcher(this);

    /**
     * 刷新历史条目脚
     */
    public final void refreshHistoryFooter() {
        // Removing first keeps the footer from being added twice.
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(listFooter);
        }
        // With no history nothing is attached, and the list keeps its current adapter.
        if (history != null && history.size() != 0) {
            historyAdapter = new SearchHistoryAdapter(activity, this);
            // The footer is added before setAdapter, the order older ListView versions require for
            // footers.
            listView.addFooterView(listFooter);
            listView.setAdapter(historyAdapter);
            historyAdapter.setItems(history, true);
        }
    }
}
