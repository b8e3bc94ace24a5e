/*
 * Extends BaseCallback with settings and storage events, each resolving a typed Callback. These
 * cover a subtitle index map of MediaFlags lists, Playlist entries saved and loaded by string key,
 * name lists per directory, and Boolean results for named, saved and updated settings.
 */
package renterix.me.lib.repository.callback;

import java.util.List;
import java.util.Map;

import renterix.me.lib.model.MediaFlags;
import renterix.me.lib.model.Playlist;

public interface SettingsCallback extends BaseCallback {

    void onSubtitleIndex(Callback<Map<String, List<MediaFlags>>> callback, String urlPrefix);

    void onEntrySaved(Callback<Boolean> callback, String key, Playlist db);

    void onSettingNamed(Callback<Boolean> callback, String mCastDatabase, String json);

    void onNameList(Callback<List<String>> callback, String dirName);

    void onEntryLoaded(Callback<Playlist> callback, String name);

    void onSettingSaved(Callback<Boolean> callback, String watchedCount, int defaultValue);

    void onSettingUpdated(Callback<Boolean> callback, String type, int message, String title, boolean append);
}
