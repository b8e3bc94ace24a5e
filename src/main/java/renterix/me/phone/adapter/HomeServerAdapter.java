/*
 * Lists DeviceInfo entries with a name and a protocol icon; for "upnp" devices it may also fetch a
 * device icon over HTTP. bindSource must be called first: its loader answers cache checks and
 * starts async loads, and its ListView is where HomeServerImageCallback later finds the icon by
 * tag. A cached bitmap is set at once; otherwise the row shows the default upnp icon until the
 * callback runs.
 */
package renterix.me.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.Picture;
import renterix.me.lib.repository.callback.BaseCallback;

public final class HomeServerAdapter extends ItemListAdapter<DeviceInfo>{
	private BaseCallback loader;
	ListView listView;
	public HomeServerAdapter(Context context) {
		super(context);
	}
	public final void bindSource(BaseCallback loader, ListView listView){
		this.loader = loader;
		this.listView = listView;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HomeServerHolder holder = null;
		if(convertView == null){
			holder = new HomeServerHolder();
			convertView = inflater.inflate(R.layout.home_server, null);
			holder.textView = (TextView)convertView.findViewById(R.id.home_server_id);
			holder.iconView = (ImageView)convertView.findViewById(R.id.home_server_im);
			convertView.setTag(holder);
		}else{
			holder = (HomeServerHolder)convertView.getTag();
		}

		DeviceInfo info = items.get(position);
		String protocol = info.getProtocol();
		Bitmap bitmap = null;
		// Clearing first drops a bitmap left by a recycled row; a protocol matched by none of the
		// branches ends with no icon.
		holder.iconView.setImageBitmap(null);
		if("upnp".equals(protocol)){
			holder.iconView.setImageResource(R.drawable.upnp_icon_selector);
			String extra = info.getExtra();
			// The extra string is split on commas and needs at least five fields, the fifth being
			// the icon path; with fewer fields the default upnp icon stays.
			String [] extraStr = extra.split(",");
			if(extraStr.length >= 5){
				String iconUrl = extraStr[4];
				String address = info.getUuid();
				int port = info.getPort();
				// The tag lets the async callback find this icon in the list
				holder.iconView.setTag(extra);
				if(!TextUtils.isEmpty(iconUrl) && !"null".equals(iconUrl)){
					iconUrl = iconUrl.startsWith("/")?iconUrl:"/" + iconUrl;
					iconUrl = "http://" + address + ":" + port + iconUrl;
					Picture picture = new Picture("actorPic", iconUrl, 0);
					if(loader.isCached(picture)){
						bitmap = loader.onBitmap(picture);
						// A cached entry that yields no bitmap falls back to the default icon.
						if(null == bitmap){
							holder.iconView.setImageResource(R.drawable.upnp_icon_selector);
						}else{
							holder.iconView.setImageBitmap(bitmap);
						}
					}else{
						loader.onImageLoad(new HomeServerImageCallback(this, holder), picture, context, "actorPic", extra);
					}
				}
			}
		}else if("ftp".equals(protocol)){
			holder.iconView.setImageResource(R.drawable.ftp_icon_selector);
		}else if("smb".equals(protocol)){
			holder.iconView.setImageResource(R.drawable.smb_icon_selector);
		}else if("RenteRixMe".equals(protocol)){
			holder.iconView.setImageResource(R.drawable.renterix_icon_selector);
		}else if("Collect".equals(protocol)){
			holder.iconView.setImageResource(R.drawable.home_collect_icon_selector);
		}
		String itemName = info.getName();
		holder.textView.setText(itemName);
		return convertView;
	}

}
