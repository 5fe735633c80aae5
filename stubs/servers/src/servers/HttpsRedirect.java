/*
 * Part of the stand-ins for servers that can't be reached here: sends the app's https traffic for a
 * registered host to that host's replacement server on 127.0.0.1, so the app keeps the real
 * libraries and their real addresses. Installed once per JVM; the routes live in system properties
 * so that every Robolectric sandbox sees the same ones.
 */
package servers;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public final class HttpsRedirect extends URLStreamHandler {

    private static final String ROUTE = "stubs.https.";

    private HttpsRedirect() {
    }

    /** Sends https://HOST/PATH to http://127.0.0.1:PORT/PATH from now on. */
    public static synchronized void route(String host, int port) {
        if (System.getProperty(ROUTE + "installed") == null) {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new HttpsRedirect() : null);
            System.setProperty(ROUTE + "installed", "true");
        }
        System.setProperty(ROUTE + host, String.valueOf(port));
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        return openConnection(url, Proxy.NO_PROXY);
    }

    @Override
    protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
        String port = System.getProperty(ROUTE + url.getHost());
        if (port == null) {
            throw new IOException("No network here, and no replacement serves " + url.getHost());
        }
        // The proxy argument is ignored, and the connection is plain http.
        return new URL("http", "127.0.0.1", Integer.parseInt(port), url.getFile()).openConnection(Proxy.NO_PROXY);
    }
}
