/*
 * Drives the add/edit media source form. init looks up the views and, for an existing source,
 * fills its name, path and genre, while setPath and setGenre apply values picked in the activities
 * that onClick starts. save checks Wi-Fi and the path, derives a missing name from the path, and
 * sends either an add with ResultFinishTask or an update with SettingResultTask through the
 * EpisodeCallback loader. resume points that loader at the source's server with this as listener,
 * and pause undoes both. init must run before setGenre, setPath, save or onClick, because they use
 * the views it finds.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.SourceFile;
import renterix.me.lib.repository.callback.EpisodeCallback;
import renterix.me.lib.loader.ManagerThread;
import renterix.me.lib.util.NetworkUtils;
import renterix.me.lib.util.SessionManager;
import renterix.me.phone.activity.ManagerSourcesPathActivity;
import renterix.me.phone.activity.ManagerSourcesTypeActivity;

/**
 * Form controller that captures name/path/type choices for a managed media source.
 */
public final class MediaSourceDialog extends AbstractController implements View.OnClickListener {
    /**
     * Package-private because NameFocusListener adjusts its padding.
     */
    EditText nameEdit;
    /**
     * Also read by NameFocusListener for its right edge. setPath fills the name only when this
     * view was found.
     */
    TextView titleText;
    private TextView pathText;
    private String pathValue;
    private LinearLayout pathLayout;
    private RelativeLayout genreLayout;
    private TextView genreText;
    /**
     * Remark string sent to the loader on save, one of auto, video, movie, tvshow or photo.
     */
    private String genreKey;
    /**
     * Index into genreNames, passed as extra.type to the type chooser.
     */
    private int genreIndex;
    private EpisodeCallback sourceTask;
    /**
     * Set once from the edited source or the first picked path, then overwritten by the name field
     * on save.
     */
    private String sourceName;
    private DeviceInfo server;
    private SourceFile source;
    /**
     * Primary server captured at construction; pause points the loader back at it.
     */
    private DeviceInfo currentServer;
    /**
     * Labels loaded in init, where positions 0 to 4 must line up with the keys used in setGenre
     * and init.
     */
    private String[] genreNames;

    public MediaSourceDialog(Activity activity, Handler handler) {
        super(activity, handler);
        // Matches genreIndex 0, so a new form whose genre is never changed saves as "auto"; init
        // gives an edited source's known type.
        genreKey = "auto";
        // One loader serves both add and update; resume and pause switch its listener and device.
        sourceTask = ManagerThread.getTertiaryLoader(activity, this);
        currentServer = SessionManager.getInstance().getPrimaryServer();
    }

    public static void noop() {}

    /**
     * Maps a type index from 0 to 4 to its key and label, and any other value falls back to auto.
     * For example, setGenre(7) shows genreNames[0] with key auto.
     */
    public final void setGenre(int type) {
        switch (type) {
            case 0:
                genreKey = "auto";
                genreText.setText(genreNames[0]);
                genreIndex = 0;
                break;
            case 1:
                genreKey = "video";
                genreText.setText(genreNames[1]);
                genreIndex = 1;
                break;
            case 2:
                genreKey = "movie";
                genreText.setText(genreNames[2]);
                genreIndex = 2;
                break;
            case 3:
                genreKey = "tvshow";
                genreText.setText(genreNames[3]);
                genreIndex = 3;
                break;
            case 4:
                genreKey = "photo";
                genreText.setText(genreNames[4]);
                genreIndex = 4;
                break;
            default:
                genreKey = "auto";
                genreText.setText(genreNames[0]);
                genreIndex = 0;
                break;
        }
    }

    /**
     * Always shows the path. Only while sourceName is still empty does it take a name from the
     * last segment: "\\pc\Movies\" becomes "//pc/Movies/", and split drops trailing empties,
     * giving "Movies".
     */
    public final void setPath(String requestedPath) {
        pathText.setText(requestedPath);
        if (TextUtils.isEmpty(sourceName) && !TextUtils.isEmpty(requestedPath)) {
            String[] segments = requestedPath.replaceAll("\\\\", "/").split("/");
            // Splitting "/" alone yields an empty array, so the length check keeps sourceName
            // unset in that case.
            if (segments.length > 0) {
                sourceName = segments[segments.length - 1];
            }
            if (titleText != null) {
                nameEdit.setText(sourceName);
            }
        }
    }

    public final void init(DeviceInfo deviceInfo, SourceFile sourceFile) {
        nameEdit = (EditText) activity.findViewById(R.id.media_source_name_id);
        pathText = (TextView) activity.findViewById(R.id.media_sources_path_tv);
        pathLayout = (LinearLayout) activity.findViewById(R.id.media_sources_select_path_ll);
        genreLayout = (RelativeLayout) activity.findViewById(R.id.media_sources_select_gener_ll);
        titleText = (TextView) activity.findViewById(R.id.add_sources_name_id);
        TextView genreLabel = (TextView) activity.findViewById(R.id.media_source_gener_id);
        genreText = (TextView) activity.findViewById(R.id.media_sources_gener_tv);
        // Cuts the label at its last colon, so "Genre:" becomes "Genre". A colon at index 0, or no
        // colon, leaves the text whole.
        String message = activity.getResources().getString(R.string.genre);
        int colonIndex = message.lastIndexOf(":");
        if (colonIndex > 0) {
            message = message.substring(0, colonIndex);
        }
        genreLabel.setText(message);
        genreLayout.setOnClickListener(this);
        pathLayout.setOnClickListener(this);
        nameEdit.setOnFocusChangeListener(new NameFocusListener(this));
        genreNames = activity.getResources().getStringArray(R.array.media_sources_type);
        server = deviceInfo;
        source = sourceFile;
        // For an edited source, the remark selects the genre, and each match returns before the
        // default below.
        if (source != null) {
            sourceName = source.getName();
            nameEdit.setText(sourceName);
            pathText.setText(source.getPath());
            String remark = source.getRemark();
            // "auto" or an unknown remark falls through to index 0 without touching genreKey,
            // which stays "auto" from the constructor.
            if (!"auto".equals(remark)) {
                if ("video".equals(remark)) {
                    genreKey = remark;
                    genreText.setText(genreNames[1]);
                    genreIndex = 1;
                    return;
                }
                if ("movie".equals(remark)) {
                    genreKey = remark;
                    genreText.setText(genreNames[2]);
                    genreIndex = 2;
                    return;
                }
                if ("tvshow".equals(remark)) {
                    genreKey = remark;
                    genreText.setText(genreNames[3]);
                    genreIndex = 3;
                    return;
                }
                if ("photo".equals(remark)) {
                    genreKey = remark;
                    genreText.setText(genreNames[4]);
                    genreIndex = 4;
                    return;
                }
            }
            genreText.setText(genreNames[0]);
            genreIndex = 0;
            return;
        }
        genreText.setText(genreNames[0]);
        genreIndex = 0;
    }

    @Override
    public final void onError2(Exception error) {
        Toast.makeText(activity, R.string.add_media_sources_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * Re-reads both fields, so typed edits override earlier values. A blank name is rebuilt from
     * the path's last segment in the same way as setPath.
     */
    public final void save() {
        if (NetworkUtils.isWifiConnected(activity)) {
            sourceName = nameEdit.getText().toString();
            pathValue = pathText.getText().toString();
            if (TextUtils.isEmpty(pathValue)) {
                Toast.makeText(activity, R.string.no_select_sources_path, Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(sourceName)) {
                    String[] segments = pathValue.replaceAll("\\\\", "/").split("/");
                    if (segments.length > 0) {
                        sourceName = segments[segments.length - 1];
                    }
                }
                // A null source means add. An update also sends the source's original remark, name
                // and path alongside the new values.
                if (source == null) {
                    sourceTask.onEpisode(new ResultFinishTask(this), genreKey,sourceName, pathValue);
                } else {
                    sourceTask.onEpisodeUpdated(new SettingResultTask(this), genreKey, sourceName,
                            pathValue, source.getRemark(), source.getName(), source.getPath());
                }
            }
        } else {
            Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With no server set, the loader's device is left as it was; only the listener is reattached.
     */
    public final void resume() {
        if (sourceTask != null) {
            sourceTask.setListener(this);
            if (server != null) {
                sourceTask.onDeviceSet(server);
            }
        }
    }

    /**
     * Clears the listener and resets the loader's device to the primary server captured in the
     * constructor, reversing resume.
     */
    public final void pause() {
        if (sourceTask != null) {
            sourceTask.setListener((LoadCallback) null);
            sourceTask.onDeviceSet(currentServer);
        }
    }

    @Override
    public final void onClick(View v) {
        // Picking a path requires Wi-Fi and passes the server as a serializable extra. Picking a
        // genre works offline and passes the current index. Both use request code 0.
        if (v.getId() == R.id.media_sources_select_path_ll) {
            if (NetworkUtils.isWifiConnected(activity)) {
                Intent intent = new Intent(activity, ManagerSourcesPathActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("server", server);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 0);
            } else {
                Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.media_sources_select_gener_ll) {
            Intent intent2 = new Intent(activity, ManagerSourcesTypeActivity.class);
            intent2.putExtra("extra.type", genreIndex);
            activity.startActivityForResult(intent2, 0);
        }
    }
}
