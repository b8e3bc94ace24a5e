package renterix.me.lib.client;

import java.util.Comparator;

import renterix.me.lib.download.DownloadTask;

final class SourceComparator implements Comparator {
    final DownloadManager owner;
    
	SourceComparator(final DownloadManager download_manager) {
	    owner=download_manager;
    }

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
    @Override
	public final int compare(final Object src,final Object dest) {
		final DownloadTask o1 = (DownloadTask) src;
		final DownloadTask o2 = (DownloadTask) dest;
		// Orders download tasks by their item's path, which holds the file name. Tasks,
		// items and paths must be non-null.
		return o1.getItem().getPath().compareTo(o2.getItem().getPath());
	}
}
