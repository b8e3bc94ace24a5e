/*
 * Extends BaseCallback with file queries whose results arrive through typed Callbacks: a string
 * list, a File array, a formatted string or an Integer count.
 */
package renterix.me.lib.repository.callback;

import java.io.File;
import java.util.List;

public interface FileCallback extends BaseCallback {

    void onFileList(Callback<List<String>> callback, int type);

    void onChildren(Callback<File[]> callback, File path);

    void onPathFormatted(Callback<String> callback, String path, int type);

    void onCount(Callback<Integer> callback, int type);
}
