/*
 * Builds a playable URL for an smb or ftp favorite once the loader has looked up the device by
 * host. From DeviceInfo, model is used as the user name and vendor as the password, and uuid and
 * port also go to the builder. The device's own protocol, not the file's, picks the builder.
 * playItem passes the file's url as prefix and its path as url, so prefix is appended to the built
 * server URL.
 */
package renterix.me.phone.browse;

import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.smb.SmbHelper;
import renterix.me.lib.ftp.FtpClientHelper;

final class ResolveUrlCallback extends Callback<DeviceInfo> {

    final VideoListPresenter presenter;
    final String prefix;
    final String name;
    final String url;
    final String code;
    final String protocol;

    ResolveUrlCallback(VideoListPresenter presenter, String prefix, String name, String url, String code, String protocol) {
        this.presenter = presenter;
        this.prefix = prefix;
        this.name = name;
        this.url = url;
        this.code = code;
        this.protocol = protocol;
    }

    @Override
    public final void run() {
        if (value != null) {
            String uuid = value.getUuid();
            String ip = value.getLocation();
            String userName = value.getModel();
            String passWord = value.getVendor();
            String type = value.getProtocol();
            Integer port = value.getPort();
            String charset = value.getCharset();
            if ("smb".equals(type)) {
                // A null port becomes -1 for the smb builder, while the ftp builder gets the
                // Integer as it is.
                String path = SmbHelper.getInstance().buildSmbUrl(ip, userName, passWord, uuid, port == null ? -1 : port);
                presenter.startPlayer(path + prefix, name, charset, type);
            } else if ("ftp".equals(type)) {
                String path = FtpClientHelper.getInstance().buildUrl(ip, userName, uuid, port);
                presenter.startPlayer(path + prefix, name, charset, type);
            }
        } else {
            // With no device found, the file's stored path plays with the stored code and
            // protocol.
            presenter.startPlayer(url, name, code, protocol);
        }
    }
}
