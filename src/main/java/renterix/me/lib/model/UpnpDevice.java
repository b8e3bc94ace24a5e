/*
 * Wraps a discovered UPnP RemoteDevice and precomputes what a device list needs: a display name, a
 * comma-joined URL string, and the host and port of its descriptor. equals and hashCode defer to
 * the wrapped device, so two wrappers of the same device match.
 */
package renterix.me.lib.model;

import android.net.Uri;

import java.net.URI;

import org.teleal.cling.model.meta.Icon;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.types.UDAServiceId;

import renterix.me.lib.util.Logger;

public final class UpnpDevice {
	private RemoteDevice device;
	private String displayName;
	private String urls;
	private String host;
	private String port;
	
	private Icon[] icons;
	
	public UpnpDevice(RemoteDevice device_) {
		this.device = device_;
		
		this.icons = device.getIcons();
		
		// Uses the display string when there is no friendly name; a trailing " *" marks a device
		// that is not yet fully hydrated.
		String name = (device.getDetails() == null || device.getDetails().getFriendlyName() == null) ? device
				.getDisplayString() : device.getDetails().getFriendlyName();
		this.displayName = (!device.isFullyHydrated()) ? name + " *" : name;
		
		String descriptorUrl = device.getIdentity().getDescriptorURL().toString();
		// The device must offer a ContentDirectory service, because the lookup result is
		// dereferenced at once.
		String controlUrl = device.findService(new UDAServiceId("ContentDirectory")).getControlURI().toString();
		String eventUrl = device.findService(new UDAServiceId("ContentDirectory")).getEventSubscriptionURI().toString();
		
		String uid = device.getIdentity().getUdn().getIdentifierString();
		URI iconUri = (this.icons != null && this.icons.length != 0) ? icons[0].getUri() : null;
		// Five parts in fixed order: descriptor URL, control URL, event URL, UDN identifier and
		// first icon URI; with no icons, the last part is the text "null".
		this.urls = descriptorUrl + "," + controlUrl + "," + eventUrl + "," + uid + "," + iconUri;

		Uri uri = Uri.parse(descriptorUrl);
		this.host = uri.getHost();
		// Uri.getPort returns -1 when the URL names no port, so port then holds "-1".
		this.port = String.valueOf(uri.getPort());
		Logger.a("upnp", "icon"+((this.icons != null && this.icons.length != 0) ? icons[0].getUri() : null));
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public String getUrls() {
		return this.urls;
	}

	public String getHost() {
		return this.host;
	}

	public String getPort() {
		return this.port;
	}

	@Override
	public boolean equals(Object obj) {

		if (this == obj) { return true; }
		if ((obj == null) || (getClass() != obj.getClass())) { return false; }
		UpnpDevice other = (UpnpDevice) obj;

		return (this.device.equals(other.device));
	}

	@Override
	public int hashCode() {
		return device.hashCode();
	}

	public String toString() {
		return device.toString() + "path" + this.urls + "\r\nip" + this.host + "\r\nport" + this.port + "\r\n";
	}
	
}
