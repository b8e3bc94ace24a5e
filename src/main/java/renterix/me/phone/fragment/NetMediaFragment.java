/*
 * Lets the user type a network media address, plays it in VideoPlayerActivity and keeps the
 * entered items in a list run by a VideoListPresenter. onCreateView wires the button, list clicks
 * and context menu to this fragment. The presenter is created only later, in onActivityCreated, so
 * every handler checks it for null first. Tapping a list row plays that item and the context menu
 * deletes it. The presenter's listener is registered in onResume and unregistered in onDestroy,
 * while analytics page tracking runs between resume and pause.
 */
package renterix.me.phone.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.VideoFile;
import renterix.me.lib.util.Logger;
import renterix.me.phone.activity.VideoPlayerActivity;
import renterix.me.phone.browse.VideoListPresenter;

public class NetMediaFragment extends Fragment implements View.OnClickListener, View.OnCreateContextMenuListener, AdapterView.OnItemClickListener {
    public static final String TAG = NetMediaFragment.class.getSimpleName();
    private ListView listView;
    private VideoListPresenter netMediaManager;
    private final String pageName = "NetMediaFragment";
    private EditText urlInput;
    private ImageButton goButton;

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getActionBar().setDisplayOptions(15);
        getActivity().getActionBar().setLogo(R.drawable.logo);
        getActivity().getActionBar().setTitle(R.string.network_media_collection);
        Logger.log(TAG, "onActivityCreated");
        // A new presenter is created each time the activity is created, and it immediately loads
        // the saved list into listView.
        netMediaManager = new VideoListPresenter(getActivity(), new Handler());
        netMediaManager.bindList(listView);
        netMediaManager.loadList();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.net_media_button_id) {
            String input = urlInput.getText().toString();
            String path = input;
            if (input != null) {
                // Trimming makes whitespace-only input count as empty in the check below, so such
                // a tap does nothing.
                path = path.trim();
            }

            if ((netMediaManager != null) && !TextUtils.isEmpty(path)) {
                // For ftp and smb URLs only the host and path are kept
                String location = path;
                if (path.startsWith("ftp://")) {
                    location = "ftp://" + Uri.parse(path).getHost() + Uri.parse(path).getPath();
                } else if (path.startsWith("smb://")) {
                    location = "smb://" + Uri.parse(path).getHost() + Uri.parse(path).getPath();
                }
                // The full trimmed input is passed alongside the shortened location.
                VideoFile item = new VideoFile(location, path, null, "Other", null, path);
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                Bundle bundle = new Bundle();
                // The player reads the video path, the title and play type 0 from these extras.
                bundle.putString("video.path.extra", item.getPath());
                bundle.putString("video.play.name", item.getTitle());
                bundle.putInt("video.play.type", 0);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                // The item is added to the list only after the player has been started.
                netMediaManager.addItem(item);
            }
        }
    }

    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The cast assumes the menu came from listView, the only view given this fragment as its
        // context menu listener.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = menuInfo.position;

        switch (itemId) {
            case R.id.menu_delete_id:
                if (netMediaManager != null) {
                    netMediaManager.deleteItem(position);
                }
                break;
        }

        // Returns true for every id, so any context item reaching this fragment is reported as
        // handled.
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, R.id.menu_delete_id, 0, R.string.delete);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.netmedia, container, false);
        listView = ((ListView) view.findViewById(R.id.net_media_listview_id));
        urlInput = ((EditText) view.findViewById(R.id.net_media_et_id));
        goButton = ((ImageButton) view.findViewById(R.id.net_media_button_id));
        goButton.setOnClickListener(this);
        listView.setOnCreateContextMenuListener(this);
        listView.setOnItemClickListener(this);
        return view;
    }

    public void onDestroy() {
        super.onDestroy();
        if (netMediaManager != null) {
            netMediaManager.unregisterListener();
        }
    }

    public void onDetach() {
        super.onDetach();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (netMediaManager != null) {
            // The row position is passed through as the index into the presenter's list.
            netMediaManager.playItem(position);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                return true;
        }
        // Returning false for other items lets other handlers process them.
        return false;
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NetMediaFragment");
        if (netMediaManager != null) {
            VideoListPresenter localNetMediaManager = netMediaManager;
        }
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NetMediaFragment");
        if (netMediaManager != null) {
            netMediaManager.registerListener();
        }
    }

    public void onStart() {
        super.onStart();
        Logger.log(TAG, "onStart");
    }
}
