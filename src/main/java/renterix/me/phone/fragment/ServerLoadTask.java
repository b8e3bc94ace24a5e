/*
 * Completes the server load that ServerListFragment starts. It receives the stored servers in
 * value, puts the primary server and then the collection entry in front of them, and gives the
 * list to the adapter. The resulting order is [Collect, primary, stored…], which is the leading
 * block the add event skips. Only then is UPnP search bound, so discovered devices are appended
 * after these entries.
 */
package renterix.me.phone.fragment;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.SessionManager;

final class ServerLoadTask extends Callback<List<DeviceInfo>>
{
  final ServerListFragment fragment;

  ServerLoadTask(ServerListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    Logger.log(ServerListFragment.TAG, "NetShareServer" + this.value);
    SessionManager sessionManager = SessionManager.getInstance();
    DeviceInfo localMediaServer = sessionManager.getPrimaryServer();
    // Inserted at 0 first, so the collection entry added next ends up in front of it.
    if (localMediaServer != null)
      this.value.add(0, localMediaServer);
    // The collection entry needs the activity's resources, so it is left out when the fragment is
    // detached.
    if (this.fragment.getActivity() != null) {
      DeviceInfo collectionServer = new DeviceInfo();
      collectionServer.setName(this.fragment.getActivity().getResources().getString(R.string.network_media_collection));
      collectionServer.setUuid(this.fragment.getActivity().getResources().getString(R.string.network_media_collection));
      collectionServer.setProtocol("Collect");
      this.value.add(0, collectionServer);
    }
    this.fragment.adapter.setItems(this.value, true);
    // Binding here starts device discovery, which reports to the fragment's onDeviceAdded.
    this.fragment.upnpManager.bind();
  }
}
