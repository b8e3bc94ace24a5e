/*
 * Orders playlists so that preferred ones come first. With a stable sort, [A, B(preferred), C]
 * becomes [B, A, C].
 */
package renterix.me.lib.client;

import java.util.Comparator;

import jsonrpc.api.call.model.VidOnMeMode$Playlist;

final class PlaylistComparator implements Comparator {
    final VideoLoader owner;
    
	PlaylistComparator(final VideoLoader video_loader) {
	    owner=video_loader;
    }

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public final int compare(final Object src, final Object dest) {
		final VidOnMeMode$Playlist o1 = (VidOnMeMode$Playlist) src;
		final VidOnMeMode$Playlist o2 = (VidOnMeMode$Playlist) dest;
		// When both have the same preferred flag it returns 0, leaving their order to the sort.
		if (!o1.preferred && o2.preferred) {
			return 1;
		} else if (o1.preferred && !o2.preferred) {
			return -1;
		}
		return 0;
	}
}
