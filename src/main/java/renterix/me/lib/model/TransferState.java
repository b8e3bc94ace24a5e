package renterix.me.lib.model;

/**
 * progress is stored as given and is never derived from bytes and total.
 */
public final class TransferState
{
	private String name;
	private String path;
	private boolean finished;
	private long bytes;
	private long total;
	private int progress;
	private DeviceInfo device;
	private String message;
	private int state;

	public TransferState()
	{
		super();
	}
	
	/**
	 * Snapshot of sf at construction: total takes sf's size, bytes its modified value and finished
	 * takes its directory flag. sf must not be null, and later changes to sf do not show here.
	 */
	public TransferState(SourceFile sf)
	{
		super();
		name = sf.getName();
		path = sf.getPath();
		bytes = sf.getModified();
		total = sf.getSize();
		finished = sf.isDirectory();
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final String getPath()
	{
		return path;
	}

	public final void setPath(String path)
	{
		this.path = path;
	}

	public final boolean isFinished()
	{
		return finished;
	}

	public final void setFinished(boolean finished)
	{
		this.finished = finished;
	}

	public final long getBytes()
	{
		return bytes;
	}

	public final void setBytes(long bytes)
	{
		this.bytes = bytes;
	}

	public final long getTotal()
	{
		return total;
	}

	public final void setTotal(long total)
	{
		this.total = total;
	}

	public final int getProgress()
	{
		return progress;
	}

	public final void setProgress(int progress)
	{
		this.progress = progress;
	}

	public final DeviceInfo getDevice()
	{
		return device;
	}

	public final void setDevice(DeviceInfo device)
	{
		this.device = device;
	}

	public final void setMessage(String message)
	{
		this.message = message;
	}

	public final void setState(int state)
	{
		this.state = state;
	}

}
