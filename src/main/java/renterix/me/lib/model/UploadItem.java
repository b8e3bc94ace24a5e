/*
 * Serializable pair of a local path and another path, set together by the two-argument constructor
 * with no setters, so the no-argument form leaves both null; toString prints both inside brackets.
 */
package renterix.me.lib.model;

import java.io.Serializable;

public final class UploadItem implements Serializable
{
	private String pathLocal;
	private String otherPath;

	public UploadItem()
	{
		super();
	}

	public UploadItem(String pathLocal, String otherPath)
	{
		super();
		this.otherPath = otherPath;
		this.pathLocal = pathLocal;
	}

	public final String getPathLocal()
	{
		return pathLocal;
	}

	public final String getOtherPath()
	{
		return otherPath;
	}

	@Override
	public final String toString()
	{
		return "UploadItem [pathLocal=" + pathLocal + ", otherPath=" + otherPath
				+ "]";
	}

}
