/*
 * Accepts only regular files whose absolute path MediaFiles.isMediaFile approves, so directories
 * are rejected. It keeps a reference to a VideoLoader.
 */
package renterix.me.lib.client;

import java.io.File;
import java.io.FileFilter;

import renterix.me.lib.util.MediaFiles;

/**
 * File filter
 * 
 */
final class MediaFileFilter implements FileFilter {
    final VideoLoader owner;
    
	MediaFileFilter(final VideoLoader video_loader) {
	    owner=video_loader;
    }
	/* (non-Javadoc)
	 * @see java.io.FileFilter#accept(java.io.File)
	 */
	public final boolean accept(final File path) {
		return path.isFile() && MediaFiles.isMediaFile(path.getAbsolutePath());
	}
}
