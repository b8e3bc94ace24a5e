/*
 * Lists the visible subdirectories of a folder in case-insensitive name order, using
 * DirectoryFilter and NameComparator2. It answers position-indexed file queries from a store that
 * the constructor prepares.
 */
package renterix.me.lib.client;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import renterix.me.lib.repository.FileRepository;

/**
 * Directory listing is done here; all other file queries go to sourceStore, which getSourceStore
 * sets up.
 */
public class MediaFileClient extends BaseClient implements FileRepository {

    /**
     * Log tag, which DirectoryFilter also uses.
     */
    public static final String TAG = MediaFileClient.class.getSimpleName();

    public MediaFileClient(Context context) {
        super(context);
        this.getSourceStore();
    }

    @Override
    public final String formatFileName(String originalName, int pos) {
        return sourceStore.findName(originalName, pos);
    }

    @Override
    public final List<String> listFiles(int position) {
        return sourceStore.listNamesByType(position);
    }

    @Override
    public final File[] listChildren(File parent) {
        File[] children = null;
        if (parent != null && parent.exists() && parent.getPath() != null) {
            children = parent.listFiles(new DirectoryFilter(this));

            // Sort the files
            if (children == null || children.length == 0) {
                children = new File[0];
            } else {
                Arrays.sort(children, new NameComparator2(this));
            }
        }
        return children;
    }

    @Override
    public final int countItems(int position) {
        return sourceStore.countByType(position);
    }

    @Override
    public final boolean exists(String path, int position) {
        return sourceStore.existsAt(path, position);
    }

}
