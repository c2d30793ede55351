// Part of the backend stand-in: the https:// side of it. A loopback port that takes a proxy's CONNECT (as the JVM
// sends it with https.proxyHost/https.proxyPort set), speaks TLS with a certificate made on start for the app's API
// hosts, and hands the plain requests on to BackendServer's HTTP port.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

class TlsTunnel {

    /** The hosts the app sends its API calls to. */
    static final String[] HOSTS = {"app.merchant.example", "app.merchant-service.example", "app.coupon.example"};
    static final String PASSWORD = "backend-stand-in";

    /** The key store holding the certificate; it is also the trust store for the app's side. */
    final File store;
    private final SSLContext context;
    private final ServerSocket server;
    private final int backendPort;
    private final ExecutorService executor;

    TlsTunnel(int backendPort, ExecutorService executor) throws IOException {
        this.backendPort = backendPort;
        this.executor = executor;
        store = makeCertificate();
        try (InputStream in = new FileInputStream(store)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD.toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, PASSWORD.toCharArray());
            context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
        } catch (Exception e) {
            throw new IOException(e);
        }
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptAll, "backend-tls");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() throws IOException {
        server.close();
    }

    /**
     * A self-signed certificate naming HOSTS, made by the JDK's keytool once in this JVM (its path kept in a system
     * property), since the app's side reads its trust store only once, whichever class loader starts a server.
     */
    private static File makeCertificate() throws IOException {
        String made = System.getProperty("backend.tls.store");
        if (made != null) return new File(made);
        File store = File.createTempFile("backend-tls", ".p12");
        Files.delete(store.toPath());
        store.deleteOnExit();
        StringBuilder names = new StringBuilder("SAN=");
        for (String host : HOSTS) names.append(names.length() > 4 ? "," : "").append("dns:").append(host);
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-alias", "backend",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + HOSTS[0],
                "-ext", names.toString()).redirectErrorStream(true).start();
        try {
            String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (keytool.waitFor() != 0) throw new IOException("keytool failed: " + output);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        System.setProperty("backend.tls.store", store.getPath());
        return store;
    }

    private void acceptAll() {
        while (true) {
            Socket client;
            try {
                client = server.accept();
            } catch (IOException e) {
                return;
            }
            executor.execute(() -> tunnel(client));
        }
    }

    /** Answers the CONNECT, then relays the TLS session's plain bytes to and from the HTTP port. */
    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head.write(b);
            }
            if (!head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ")) {
                c.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n"
                        .getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            c.getOutputStream().flush();
            try (SSLSocket tls = (SSLSocket) context.getSocketFactory().createSocket(c, HOSTS[0], c.getPort(), true);
                 Socket plain = new Socket(InetAddress.getLoopbackAddress(), backendPort)) {
                tls.setUseClientMode(false);
                executor.execute(() -> relay(tls, plain));
                relay(plain, tls);
            }
        } catch (IOException e) {
            // the app closed the connection, or gave up on the handshake
        }
    }

    private static void relay(Socket from, Socket to) {
        try (InputStream in = from.getInputStream()) {
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) >= 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // the other side closed
        } finally {
            try {
                to.close();
                from.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
