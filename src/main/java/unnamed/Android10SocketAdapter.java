/*
 * Sets up TLS application-protocol negotiation on Android Q and later through the platform
 * SSLSockets and SSLParameters APIs. isSupported gates the adapter by platform and API level,
 * configureProtocols runs before the handshake, and getSelectedProtocol reads the result
 * afterwards.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class Android10SocketAdapter implements SocketAdapter {
    @Override
    public final boolean isSupported() {
        return AlpnUtil.isAndroid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    @Override
    public final boolean isSocketSupported(SSLSocket sslSocket) {
        return SSLSockets.isSupportedSocket(sslSocket);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        String protocol = socket.getApplicationProtocol();
        if (protocol == null) {
            return null;
        }
        // A null and an empty string from getApplicationProtocol both mean nothing was negotiated,
        // so both return null.
        return protocol.equals("") ? null : protocol;
    }

    @Override
    public final void configureProtocols(SSLSocket sslSocket, String hostname, List protocols) throws IOException {
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true);
            SSLParameters parameters = sslSocket.getSSLParameters();
            // Edits take effect only when the parameters are written back with setSSLParameters on
            // the next line.
            parameters.setApplicationProtocols((String[]) AlpnUtil.alpnProtocolNames(protocols).toArray(new String[0]));
            sslSocket.setSSLParameters(parameters);
        } catch (IllegalArgumentException e) {
            // Platform IllegalArgumentException is rethrown as IOException so callers handle it
            // like other socket failures.
            throw new IOException("Android internal error", e);
        }
    }
}
