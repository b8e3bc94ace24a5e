package renterix.me.lib.model;

import renterix.me.lib.util.HashUtil;
import renterix.me.lib.util.UrlUtil;

public final class VideoFile implements Artwork {
	
	private String folder;
	private String title;
	private String path;
	private String protocol;
	/**
	 * Boxed and not used by any picture method; it may be null.
	 */
	private Integer duration;
	private String url;
	
	public VideoFile() {
		super();
	}

	public VideoFile(String title, String path, String folder, String protocol, Integer duration, String url) {
		super();
		this.title = title;
		this.path = path;
		this.folder = folder;
		this.protocol = protocol;
		this.duration = duration;
		
		this.url = url;
	}

	public String getTitle() {
		return this.title;
	}
	public String getPath() {
		return this.path;
	}
	public String getFolder() {
		return this.folder;
	}
	public String getProtocol() {
		return this.protocol;
	}
	public Integer getDuration() {
		return this.duration;
	}

	@Override
	public String picType() {
		// Only the protocol "RenteRixMe" gives vidonme_video. smb, ftp, upnp and any other value give
		// local_video.
		return (!"smb".equals(this.protocol)&&!"ftp".equals(this.protocol)&&!"upnp".equals(this.protocol))?("RenteRixMe".equals(this.protocol))?"vidonme_video":"local_video":"local_video";
	}
	@Override
	public String picPath() {
		// A null protocol fails all three equals checks and is not "RenteRixMe", so, like "ftp",
		// it returns path.
		return (!"smb".equals(this.protocol)&&!"ftp".equals(this.protocol)&&!"upnp".equals(this.protocol))?("RenteRixMe".equals(this.protocol))?"image://video@"+UrlUtil.encode(this.url, "UTF-8"):this.path:this.path;
	}
	@Override
	public String picUrl() {
		// For RenteRixMe this hashes the same string that picPath returns. Other protocols hash url
		// rather than path.
		return (!"smb".equals(this.protocol)&&!"ftp".equals(this.protocol)&&!"upnp".equals(this.protocol))?("RenteRixMe".equals(this.protocol))?HashUtil.hash("image://video@"+UrlUtil.encode(this.url, "UTF-8")):HashUtil.hash(this.url):HashUtil.hash(this.url);
	}
	@Override
	public int position() {
		return 0;
	}
	@Override
	public int count() {
		return 0;
	}
	@Override
	public int flags() {
		return 0;
	}
	@Override
	public int level() {
		return 0;
	}
	@Override
	public long size() {
		return 0;
	}
	@Override
	public String kind() {
		// Returns the raw protocol, which may be null.
		return this.protocol;
	}

	public String getUrl() {
		
		return this.url;
	}
}
