/*
 * Accepts only regular files whose absolute path MediaFiles.isImageFile approves, so directories
 * are rejected. LocalSourceClient.getMediaList uses it to test whether a source folder holds any
 * image.
 */
package renterix.me.lib.client;

import java.io.File;
import java.io.FileFilter;

import renterix.me.lib.util.MediaFiles;

/**
 * File filter
 * 
 */
final class ImageFileFilter implements FileFilter {
    
    final LocalSourceClient owner;

	/**
	 * Constructor
	 * 
	 * @param localSourceClient
	 */
	ImageFileFilter(final LocalSourceClient localSourceClient) {
	    owner=localSourceClient;
	}

	/* (non-Javadoc)
	 * @see java.io.FileFilter#accept(java.io.File)
	 */
	public final boolean accept(final File path) {
		return path.isFile() && MediaFiles.isImageFile(path.getAbsolutePath());
	}
}
