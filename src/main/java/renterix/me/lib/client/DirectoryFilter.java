/*
 * Accepts only directories whose names do not begin with a dot, and logs each absolute path it
 * examines. MediaFileClient.listChildren uses it to list visible subfolders.
 */
package renterix.me.lib.client;

import java.io.File;
import java.io.FileFilter;

import renterix.me.lib.util.Logger;

public final class DirectoryFilter implements FileFilter {

    final MediaFileClient owner;

    public DirectoryFilter(MediaFileClient owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File pathname) {
        String absolutePath = pathname.getAbsolutePath();
        Logger.verbose(MediaFileClient.TAG, "path" + absolutePath);
        return pathname.isDirectory() && !pathname.getName().startsWith(".");
    }
}
