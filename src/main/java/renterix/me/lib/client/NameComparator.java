/*
 * Raw Comparator that orders Directory objects by name, ignoring case, so "alpha" sorts before
 * "Beta". Both names must be non-null and both arguments must be Directory instances.
 */
package renterix.me.lib.client;

import java.util.Comparator;

import renterix.me.lib.model.Directory;

final class NameComparator implements Comparator {
    final VideoLoader owner;
    
	NameComparator(final VideoLoader video_loader) {
	    owner=video_loader;
    }

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public final int compare(final Object src, final Object dest) {
		final Directory o1 = (Directory) src;
		final Directory o2 = (Directory) dest;
		return o1.getName().compareToIgnoreCase(o2.getName());
	}
}
