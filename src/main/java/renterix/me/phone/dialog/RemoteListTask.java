/*
 * Background listing for remote mode. loadList checks the network, then handles the owner's
 * protocol. For FTP it connects with ftpConfig, passes the session's working directory and
 * currentPath to the FTP listing, and disconnects; for SMB it lists currentPath under serverRoot.
 * onPostExecute either fills remoteAdapter with initialPath marked as selected, or turns the up
 * view into a disabled notice when nothing came back.
 */
package renterix.me.phone.dialog;

import android.os.AsyncTask;
import android.view.View;

import ikey.ayukyo.kuaidianxa.R;

import java.io.IOException;
import java.net.SocketException;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;

import renterix.me.lib.exception.AuthException;
import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.ftp.FtpClientHelper;
import renterix.me.lib.model.TransferState;
import renterix.me.lib.util.FileBrowseUtils;
import renterix.me.lib.util.NetworkUtils;

final class RemoteListTask extends AsyncTask {
    final ExternalSubtitleDialog owner;

    RemoteListTask(ExternalSubtitleDialog dlg) {
        super();
        owner = dlg;
    }

    private List<TransferState> loadList() {
        List<TransferState> alFilesTSS = null;
        // Any of the caught exceptions leaves the result null, which onPostExecute handles like an
        // empty listing.
        try {
            NetworkUtils.checkNetwork(owner.context);
            final FileBrowseUtils fileManager = FileBrowseUtils.getInstance();
            if ("ftp".equals(owner.protocol)) {
                final FtpClientHelper ftp = FtpClientHelper.getInstance();
                FTPClient session = ftp.connect(owner.ftpConfig);
                if (session != null) {
                    String dir = ftp.getWorkingDirectory(session);
                    alFilesTSS = fileManager.listFtpFiles(ftp, session, owner.ftpConfig, dir, owner.currentPath);
                    // The session is closed once the listing returns normally.
                    ftp.disconnect(session);
                }
            } else if ("smb".equals(owner.protocol)) {
                alFilesTSS = fileManager.listSmbFiles(owner.serverRoot, owner.currentPath);
            }
        } catch (DisconnectException e) {
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
        } catch (AuthException e) {
            e.printStackTrace();
        }

        return alFilesTSS;
    }

    @Override
    protected List<TransferState> doInBackground(Object[] p1) {
        return loadList();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object result) {
        List<TransferState> alFilesTSS = (List<TransferState>) result;
        super.onPostExecute(result);
        // The up view doubles as a label here: it is made visible, given the R.string.not text and
        // disabled so taps do nothing.
        if (alFilesTSS == null || alFilesTSS.size() == 0) {
            owner.upView.setVisibility(View.VISIBLE);
            owner.upView.setText(R.string.not);
            owner.upView.setEnabled(false);
        } else {
            owner.remoteAdapter.setSelectedPath(owner.initialPath);
            owner.remoteAdapter.setItems(alFilesTSS, true);
        }
    }
}
