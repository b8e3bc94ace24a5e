/*
 * Mutable record of a task's name, path, thumbnail, size, URL and paused and finished flags, with
 * plain accessors and no validation, so fields read as null, 0 or false until set.
 */
package renterix.me.lib.model;

public final class TaskInfo
{
	private String name;
	private String path;
	private String thumbnail;
	private long size;
	private String url;
	/**
	 * paused and finished are separate flags with no check between them, so both can be true at
	 * once.
	 */
	private boolean paused;
	private boolean finished;

	public final String getName()
	{
		return name;
	}

	public final long getSize()
	{
		return size;
	}

	public final void setSize(long size)
	{
		this.size = size;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final void setPaused(boolean paused)
	{
		this.paused = paused;
	}

	public final void setPath(String path)
	{
		this.path = path;
	}

	public final void setFinished(boolean finished)
	{
		this.finished = finished;
	}

	public final String getPath()
	{
		return path;
	}

	public final void setThumbnail(String thumbnail)
	{
		this.thumbnail = thumbnail;
	}

	public final void setUrl(String url)
	{
		this.url = url;
	}

	public final boolean isFinished()
	{
		return finished;
	}

	public final String getThumbnail()
	{
		return thumbnail;
	}

	public final String getUrl()
	{
		return url;
	}

}
