/*
 * Serializable picture entry implementing Artwork, built from explicit values or from a
 * ListModel$FileItem. The type string drives picPath, which picks fileName or path, and picUrl,
 * which builds a key and hashes it with HashUtil.hash. Several Artwork methods return other
 * fields: position gives duration, size gives dateAdded, kind gives displayName and level gives
 * height, while count and flags are always 0.
 */
package renterix.me.lib.model;

import java.io.Serializable;

import jsonrpc.api.call.model.ListModel$FileItem;

import renterix.me.lib.util.HashUtil;

public final class PictureItem implements Serializable, Artwork
{
	
	private String path;
	private String normalizedPath;
	private String type;
	private String localPath;
	private int duration;
	private long dateAdded;
	private String displayName;
	private String serverId;
	
	public final String getLocalPath() {
		return localPath;
	}

	private int height;
	private String fileName;
	private boolean directory= false;
	
	public PictureItem(String path,
			String type, int duration,
			long dateAdded, String displayName, String serverId,String fileName) {
		super();
		this.path = path;
		this.type = type;
		this.localPath = null;
		this.duration = duration;
		this.dateAdded = dateAdded;
		this.displayName = displayName;
		this.serverId = serverId;
		this.fileName = fileName;
	}
	
	/**
	 * Leaves duration, dateAdded and height at 0, so position, size and level return 0 for items
	 * made here.
	 */
	public PictureItem(String path,
			String type,String localPath, String displayName, String serverId,String fileName) {
		super();
		this.path = path;
		this.type = type;
		this.localPath = localPath;
		this.displayName = displayName;
		this.serverId = serverId;
		this.fileName = fileName;
	}
	
	public PictureItem(ListModel$FileItem fileItem)
	{
		super();
		// fileItem and its path value must be non-null, since endsWith is called on the path. The
		// type is fixed below, so picPath returns fileName and picUrl hashes fileName alone for
		// these items.
		serverId=fileItem.I;
		path=fileItem.b;
		directory = path.endsWith("/");
		// Each backslash becomes a forward slash, e.g. "a\b\c" becomes "a/b/c"; the pattern is
		// written with doubled escapes for both Java and the regex.
		normalizedPath = path.replaceAll("\\\\", "/");
		directory = normalizedPath.endsWith("/");
		directory = "directory".equals(fileItem.c);
		fileName = fileItem.am;
		type="vidonme_pic";
		displayName="RenteRixMe";
	}
	
	@Override
	public final int count()
	{
		return 0;
	}

	@Override
	public final int flags()
	{
		return 0;
	}

	@Override
	public final int position()
	{
		return duration;
	}

	@Override
	public final String picPath()
	{
		// server_pic_HD and vidonme_pic_HD return path, the other four known types return
		// fileName, and any other type returns null.
		if("local_pic_HD".equals(type)) return fileName;
		else if("local_pic".equals(type)) return fileName;
		else if("server_pic".equals(type)) return fileName;
		else if("server_pic_HD".equals(type)) return path;
		else if("vidonme_pic_HD".equals(type)) return path;
		else if("vidonme_pic".equals(type)) return fileName;
		
		return null;
	}

	@Override
	public final String picType()
	{
		return type;
	}

	@Override
	public final String picUrl()
	{
		// Each HD type appends a different suffix to fileName before hashing, so one file gets a
		// separate key per variant; e.g. server_pic_HD with fileName "x.jpg" and duration 5 hashes
		// "x.jpg-hd-5". A null fileName appears as the text "null" in these keys.
		if ("server_pic_HD".equals(type))
		{
			return HashUtil.hash(fileName + "-hd-" + duration);
		}
		else if ("local_pic_HD".equals(type))
		{
			return HashUtil.hash(fileName + "-hd-" + localPath);
		}
		else if ("vidonme_pic_HD".equals(type))
		{
			return HashUtil.hash(fileName + "-hd-" + type);
		}
		return HashUtil.hash(fileName);
	}

	public final String getServerId()
	{
		return serverId;
	}

	@Override
	public final String kind()
	{
		return displayName;
	}

	@Override
	public final int level()
	{
		return height;
	}

	@Override
	public final long size()
	{
		return dateAdded;
	}
	public final String getPath()
	{
		return path;
	}

	public final boolean isDirectory()
	{
		return directory;
	}
	
	public final void setHeight(int height)
	{
		this.height = height;
	}
}
