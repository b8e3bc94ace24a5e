/*
 * A plain value holder: a constructor sets every field once, and afterwards the fields are only
 * read through the getters.
 */
package renterix.me.lib.model;

import java.io.Serializable;

/**
 * What the player remembers for one played path (a row of the track table): the external
 * subtitle file, the subtitle and audio track names, whether subtitles show, and the position
 * reached.
 */
public final class Playlist implements Serializable {

	/**
	 * Left 0 by the constructor without an id; only the eight-argument constructor sets it.
	 */
	private int id;
	private int type;
	private String playPath;
	private String subtitlePath;
	private String subtitleTrack;
	private String description;
	private boolean subtitleVisible;
	/**
	 * The point to resume from, stored as given; nothing here checks its range.
	 */
	private long position;

	/**
	 * The id comes first, then the same seven values in the same order as the shorter constructor.
	 */
	public Playlist(int id, int type, String playPath, String subtitlePath, String subtitleTrack,
			String description, boolean subtitleVisible, long position) {
		// Delegates every other field, so the two constructors can't drift apart; the id is set
		// after.
		this(type, playPath, subtitlePath, subtitleTrack, description, subtitleVisible, position);
		this.id = id;
	}

	public Playlist(int type, String playPath, String subtitlePath, String subtitleTrack,
			String description, boolean subtitleVisible, long position) {
		this.type = type;
		this.playPath = playPath;
		this.subtitlePath = subtitlePath;
		this.subtitleTrack = subtitleTrack;
		this.description = description;
		this.subtitleVisible = subtitleVisible;
		this.position = position;
	}

	/**
	 * The type column.
	 */
	public final int a() {
		return type;
	}

	/**
	 * The played path, the key of the row.
	 */
	public final String b() {
		return playPath;
	}

	public final String getSubtitlePath() {
		return subtitlePath;
	}

	public final String getSubtitleTrack() {
		return subtitleTrack;
	}

	/**
	 * The audio track's name.
	 */
	public final String getDescription() {
		return description;
	}

	public final boolean isSubtitleVisible() {
		return subtitleVisible;
	}

	public final long getPosition() {
		return position;
	}
}
