/*
 * Serializable record of a device's id, name, location, model, uuid, port, vendor, protocol, extra
 * text and charset, with plain accessors for each. One value, upnpPath, is derived in the full
 * constructor and has no setter. Equality and hashing rest only on uuid, protocol and upnpPath, so
 * two entries that differ only in name, port or location are equal and share a hash bucket.
 */
package renterix.me.lib.model;

import android.text.TextUtils;

import java.io.Serializable;

public final class DeviceInfo implements Serializable
{
	private Integer id;
	private String name;
	private String model;
	private String uuid;
	private String vendor;
	private String protocol;
	private String extra;
	private String location;
	private String upnpPath;
	private Integer port;
	private String charset;

	public DeviceInfo(Integer id, String name, String location, String model,
			String uuid, Integer port, String vendor, String protocol,
			String extra, String charset)
	{
		super();
		this.id = id;
		this.name = name;
		this.location = location;
		this.model = model;
		this.uuid = uuid;
		this.port = port;
		this.vendor = vendor;
		this.protocol = protocol;
		this.extra = extra;
		// When protocol is exactly "upnp", upnpPath takes the fourth comma-separated field of
		// extra, e.g. extra "a,b,c,d" gives "d"; extra must then be non-null with at least four
		// fields, or split or the index throws. For any other protocol upnpPath is null, and
		// setProtocol and setExtra do not recompute it.
		this.upnpPath = "upnp".equals(protocol)?extra.split(",")[3]:null;
		this.charset = charset;
	}

	public DeviceInfo()
	{
		super();
	}

	public final Integer getId()
	{
		return id;
	}

	public final void setId(Integer id)
	{
		this.id = id;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final String getName()
	{
		return name;
	}

	public final void setPort(Integer port)
	{
		this.port = port;
	}

	public final void setModel(String model)
	{
		this.model = model;
	}

	public final String getModel()
	{
		return model;
	}

	public final void setUuid(String uuid)
	{
		this.uuid = uuid;
	}

	public final String getUuid()
	{
		return uuid;
	}

	public final void setVendor(String vendor)
	{
		this.vendor = vendor;
	}

	public final Integer getPort()
	{
		return port;
	}

	public final void setProtocol(String protocol)
	{
		this.protocol = protocol;
	}

	public final String getVendor()
	{
		return vendor;
	}

	public final void setExtra(String extra)
	{
		this.extra = extra;
	}

	public final String getProtocol()
	{
		return protocol;
	}

	public final void setLocation(String location)
	{
		this.location = location;
	}

	public final String getExtra()
	{
		return extra;
	}

	public final void setCharset(String charset)
	{
		this.charset = charset;
	}

	public final String getLocation()
	{
		return location;
	}

	public final String getUpnpPath()
	{
		return upnpPath;
	}

	public final String getCharset()
	{
		// Falls back to "UTF-8" when charset is null or empty, so setCharset(null) reads back as
		// "UTF-8" rather than null.
		return TextUtils.isEmpty(charset) ? "UTF-8" : charset;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DeviceInfo other = (DeviceInfo) obj;
		// Each of the three fields uses null-safe comparison, where two nulls match; every other
		// field is ignored.
		if (uuid == null)
		{
			if (other.uuid != null)
				return false;
		}
		else if (!uuid.equals(other.uuid))
			return false;
		if (protocol == null)
		{
			if (other.protocol != null)
				return false;
		}
		else if (!protocol.equals(other.protocol))
			return false;
		if (upnpPath == null)
		{
			if (other.upnpPath != null)
				return false;
		}
		else if (!upnpPath.equals(other.upnpPath))
			return false;
		return true;
	}

	@Override
	public final int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Folds the same three fields as equals with the 31 multiplier, a null adding 0, so equal
		// objects always hash the same.
		result = prime * result + ((uuid == null) ? 0 : uuid.hashCode());
		result = prime * result + ((protocol == null) ? 0 : protocol.hashCode());
		result = prime * result + ((upnpPath == null) ? 0 : upnpPath.hashCode());
		return result;
	}

}
