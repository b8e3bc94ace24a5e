/*
 * Mutable per-item state holding favorite, downloaded and watched flags plus a sort key and group
 * string, through plain accessors with no checks. Booleans start false and strings null until set.
 */
package renterix.me.lib.model;

public final class MediaFlags
{
	private boolean favorite;
	private boolean downloaded;
	private String sortKey;
	private boolean watched;
	private String group;

	public final void setSortKey(String orderKey)
	{
		// The parameter is named orderKey, but the value is what getSortKey returns.
		sortKey = orderKey;
	}

	public final void setWatched(boolean watched)
	{
		this.watched = watched;
	}

	public final boolean isWatched()
	{
		return watched;
	}

	public final void setGroup(String group)
	{
		this.group = group;
	}

	public final void setFavorite(boolean favorite)
	{
		this.favorite = favorite;
	}

	public final boolean isFavorite()
	{
		return favorite;
	}

	public final void setDownloaded(boolean downloaded)
	{
		this.downloaded = downloaded;
	}

	public final boolean isDownloaded()
	{
		return downloaded;
	}

	public final String getSortKey()
	{
		return sortKey;
	}

	public final String getGroup()
	{
		return group;
	}

}
