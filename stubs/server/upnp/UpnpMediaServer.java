/*
 * Stand-in UPnP MediaServer for runs and tests: a jUPnP device on 127.0.0.1 whose ContentDirectory
 * lists a folder (sub-folders as containers, files as items, object id "0" is the folder itself)
 * and whose own Jetty serves the files under /media/. Started by the README's command (a plain
 * JVM without android-all, whose android.os.Build jUPnP would take for Android), or by a test.
 */
package upnp;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import javax.servlet.Servlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.support.contentdirectory.AbstractContentDirectoryService;
import org.jupnp.support.contentdirectory.ContentDirectoryErrorCode;
import org.jupnp.support.contentdirectory.ContentDirectoryException;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.BrowseResult;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.SortCriterion;
import org.jupnp.support.model.container.StorageFolder;
import org.jupnp.support.model.item.Item;
import org.jupnp.transport.impl.NetworkAddressFactoryImpl;
import org.jupnp.transport.impl.ServletStreamServerConfigurationImpl;
import org.jupnp.transport.impl.ServletStreamServerImpl;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.ServletContainerAdapter;
import org.jupnp.transport.spi.StreamServer;

public class UpnpMediaServer {

    private final File folder;
    private final UDN udn;
    private final UpnpService upnpService;
    /** The HTTP port of the device description, the ContentDirectory and the files. */
    private int port;

    public UpnpMediaServer(File folder) throws Exception {
        this.folder = folder.getCanonicalFile();
        udn = new UDN(UUID.nameUUIDFromBytes(this.folder.getPath().getBytes("UTF-8")));
        upnpService = new UpnpServiceImpl(new DefaultUpnpServiceConfiguration(0, 0, false) {
            @Override
            protected NetworkAddressFactory createNetworkAddressFactory(int streamListenPort,
                    int multicastResponsePort) {
                return new NetworkAddressFactoryImpl(streamListenPort, multicastResponsePort) {
                    @Override
                    protected boolean isUsableNetworkInterface(NetworkInterface iface) throws Exception {
                        return iface.isUp() && iface.isLoopback();
                    }

                    @Override
                    protected boolean isUsableAddress(NetworkInterface iface, InetAddress address) {
                        return address instanceof Inet4Address && address.isLoopbackAddress();
                    }
                };
            }

            @Override
            public StreamServer createStreamServer(NetworkAddressFactory networkAddressFactory) {
                // jUPnP's Jetty container is one per JVM, shared with a control point run beside
                // this server: the server gets its own.
                return new ServletStreamServerImpl(new ServletStreamServerConfigurationImpl(
                        new OwnJetty(), networkAddressFactory.getStreamListenPort()));
            }
        });
        upnpService.startup();

        @SuppressWarnings("unchecked")
        LocalService<FolderDirectory> service =
                new AnnotationLocalServiceBinder().read(FolderDirectory.class);
        service.setManager(new DefaultServiceManager<FolderDirectory>(service, FolderDirectory.class) {
            @Override
            protected FolderDirectory createServiceInstance() {
                return new FolderDirectory();
            }
        });
        upnpService.getRegistry().addDevice(new LocalDevice(new DeviceIdentity(udn),
                new UDADeviceType("MediaServer", 1),
                new DeviceDetails("Stand-in media server (" + this.folder.getName() + ")"), service));
    }

    public void stop() {
        upnpService.shutdown();
    }

    public static void main(String[] args) throws Exception {
        UpnpMediaServer server = new UpnpMediaServer(
                new File(args.length > 0 ? args[0] : "stubs/server-data/media"));
        System.out.println("UPnP MediaServer " + server.udn + " on 127.0.0.1:" + server.port
                + ", serving " + server.folder);
        Thread.currentThread().join();
    }

    /** The ContentDirectory: object ids are paths relative to the folder, "0" the folder. */
    public class FolderDirectory extends AbstractContentDirectoryService {

        @Override
        public BrowseResult browse(String objectId, BrowseFlag browseFlag, String filter,
                long firstResult, long maxResults, SortCriterion[] orderby)
                throws ContentDirectoryException {
            File dir = "0".equals(objectId) ? folder : new File(folder, objectId);
            File[] files = dir.listFiles();
            if (browseFlag != BrowseFlag.DIRECT_CHILDREN || files == null) {
                throw new ContentDirectoryException(ContentDirectoryErrorCode.NO_SUCH_OBJECT);
            }
            // Folders first, then files, each by name.
            Arrays.sort(files, Comparator.comparing((File f) -> !f.isDirectory())
                    .thenComparing(File::getName));
            long end = maxResults == 0 ? files.length : Math.min(files.length, firstResult + maxResults);
            DIDLContent didl = new DIDLContent();
            for (int i = (int) firstResult; i < end; i++) {
                File f = files[i];
                String id = "0".equals(objectId) ? f.getName() : objectId + "/" + f.getName();
                String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(f.lastModified()));
                if (f.isDirectory()) {
                    StorageFolder c = new StorageFolder(id, objectId, f.getName(), null,
                            f.list() == null ? 0 : f.list().length, null);
                    c.addProperty(new DIDLObject.Property.DC.DATE(date));
                    didl.addContainer(c);
                } else {
                    didl.addItem(item(id, objectId, f, date));
                }
            }
            try {
                return new BrowseResult(new DIDLParser().generate(didl),
                        Math.max(0, end - firstResult), files.length);
            } catch (Exception e) {
                throw new ContentDirectoryException(ContentDirectoryErrorCode.CANNOT_PROCESS, e.toString());
            }
        }

        private Item item(String id, String parentId, File f, String date) {
            String name = f.getName();
            String mime = URLConnection.guessContentTypeFromName(name);
            if (mime == null) {
                mime = "application/octet-stream";
            }
            String kind = mime.substring(0, mime.indexOf('/'));
            String upnpClass = "video".equals(kind) ? "object.item.videoItem"
                    : "image".equals(kind) ? "object.item.imageItem"
                    : "audio".equals(kind) ? "object.item.audioItem" : "object.item";
            int dot = name.lastIndexOf('.');
            String url;
            try {
                url = new URI("http", null, "127.0.0.1", port, "/media/" + id, null, null).toASCIIString();
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException(e);
            }
            List<Res> resources = new ArrayList<>();
            resources.add(new Res(mime, f.length(), null, null, url));
            List<DIDLObject.Property<?>> properties = new ArrayList<>();
            properties.add(new DIDLObject.Property.DC.DATE(date));
            return new Item(id, parentId, dot > 0 ? name.substring(0, dot) : name, null, true, null,
                    new DIDLObject.Class(upnpClass), resources, properties, new ArrayList<>());
        }
    }

    /** A Jetty of this server alone, with jUPnP's servlet and the folder's files under /media/. */
    private class OwnJetty implements ServletContainerAdapter {

        private final Server server = new Server();

        @Override
        public void setExecutorService(ExecutorService executorService) {
        }

        @Override
        public int addConnector(String host, int listenPort) throws IOException {
            ServerConnector connector = new ServerConnector(server);
            connector.setHost(host);
            connector.setPort(listenPort);
            connector.open();
            server.addConnector(connector);
            port = connector.getLocalPort();
            return port;
        }

        @Override
        public void registerServlet(String contextPath, Servlet servlet) {
            ServletContextHandler handler = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
            handler.setContextPath(contextPath);
            handler.addServlet(new ServletHolder(servlet), "/*");
            ServletHolder files = new ServletHolder(new DefaultServlet());
            files.setInitParameter("resourceBase", folder.getPath());
            files.setInitParameter("pathInfoOnly", "true");
            handler.addServlet(files, "/media/*");
            server.setHandler(handler);
        }

        @Override
        public void startIfNotRunning() {
            try {
                server.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void stopIfRunning() {
            try {
                server.stop();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
