/*
 * Contract for a platform TLS adapter: whether it works here and for a given socket, reading the
 * negotiated protocol, and setting the offered ones.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

/** Platform TLS features (ALPN) for the sockets it supports. */
public interface SocketAdapter {
    boolean isSupported();

    boolean isSocketSupported(SSLSocket socket);

    String getSelectedProtocol(SSLSocket socket);

    void configureProtocols(SSLSocket socket, String hostname, List protocols) throws IOException;
}
