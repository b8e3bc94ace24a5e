/*
 * Stand-in FTP host for runs and tests (stubs/, not a real server of the user's): Apache
 * FtpServer on the address and port it is given, serving one folder read-only to one user with a
 * password, or to anonymous users when the user is "anonymous" (any password). The app reaches it
 * as a saved FTP source through commons-net (FtpClientHelper).
 *
 * In tests: new FtpHost().start("127.0.0.1", 0, user, password, folder), then getPort() (port 0 =
 * a free port); stop() at the end; downloadRate, set before start, caps each download's bytes per
 * second (0, the default, leaves them uncapped). Start: see README ("SMB and FTP hosts").
 */
package ftphost;

import java.io.File;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.TransferRatePermission;

public final class FtpHost {
    private FtpServer server;
    private Listener listener;
    /** Bytes per second each download may take; 0 for no cap. */
    public int downloadRate;

    public synchronized void start(String host, int port, String user, String password, File folder)
            throws FtpException {
        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setServerAddress(host);
        listenerFactory.setPort(port);
        listener = listenerFactory.createListener();
        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener);
        BaseUser account = new BaseUser();
        account.setName(user);
        account.setPassword(password);
        account.setHomeDirectory(folder.getAbsolutePath());
        account.setAuthorities(Collections.<Authority>singletonList(new TransferRatePermission(downloadRate, 0)));
        factory.getUserManager().save(account);
        server = factory.createServer();
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** The port it listens on (the bound one when started on port 0). */
    public int getPort() {
        return listener.getPort();
    }

    /** Args: host port user password folder (default 127.0.0.1 2121 ftpuser ftppass stubs/server-data/media). */
    public static void main(String[] args) throws Exception {
        FtpHost host = new FtpHost();
        File folder = new File(args.length > 4 ? args[4] : "stubs/server-data/media");
        host.start(args.length > 0 ? args[0] : "127.0.0.1", Integer.parseInt(args.length > 1 ? args[1] : "2121"),
                args.length > 2 ? args[2] : "ftpuser", args.length > 3 ? args[3] : "ftppass", folder);
        Runtime.getRuntime().addShutdownHook(new Thread(host::stop));
        System.out.println("FTP host: ftp://" + (args.length > 0 ? args[0] : "127.0.0.1") + ":" + host.getPort()
                + " serving " + folder.getAbsolutePath());
        Thread.currentThread().join();
    }
}
