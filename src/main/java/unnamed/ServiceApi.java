/*
 * Builds paths under one host and performs JSON POSTs against them. A call runs connect, then send
 * to write the body and get the status, then read to collect the answer under a size cap. exchange
 * chains send and read, turns non-2xx statuses into IOException and an empty answer into an empty
 * JSONObject, and always disconnects. post combines connect and exchange with a 15 second read
 * timeout.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** The server endpoints the native notification code calls, and the JSON POST they share. */
public final class ServiceApi {
    public static final String HOST = "https://service.example";
    public static final String INSPIRATION = "/api/native-push/inspiration/"; // + "claim" or "ack"
    public static final String PREVIEW = "/api/native-push/preview";
    public static final String PREVIEW_IMAGE = "/api/native-push/preview-image";
    public static final String ROOM_PHOTO = "/api/native-push/room-photo";
    public static final String STORY = "/api/native-push/story";
    public static final String CALL_AVATAR = "/api/native-push/call-avatar";
    public static final String COMMUNITY_SEND = "/api/chat-access/send";
    public static final String DIRECT_SEND = "/api/direct-chat/send";

    private ServiceApi() {
    }

    /** "/api/<callApi>/decline"; callApi is the call record's, "call-rooms" by default. */
    public static String callDecline(String callApi) {
        // For example, callDecline("call-rooms") gives "/api/call-rooms/decline"; the value is
        // inserted without escaping.
        return "/api/" + callApi + "/decline";
    }

    /** A POST connection to HOST + path with the app's headers, not yet connected. */
    public static HttpURLConnection connect(String path, int readTimeoutMs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(HOST + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Redirects are not followed, so a 3xx answer reaches exchange as a non-2xx status and
        // throws.
        connection.setInstanceFollowRedirects(false);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(readTimeoutMs);
        connection.setRequestProperty("Origin", HOST);
        ConnectionConfigurer.configure(connection);
        // Set after the configurer runs, so it replaces any Content-Type the configurer set.
        connection.setRequestProperty("Content-Type", "application/json");
        return connection;
    }

    /** Writes the body and returns the status code. */
    public static int send(HttpURLConnection connection, JSONObject body) throws IOException {
        byte[] payload = body.toString().getBytes(StandardCharsets.UTF_8);
        // Fixed-length mode sends the exact count of UTF-8 bytes, not characters, and the
        // connection does not buffer the whole body.
        connection.setFixedLengthStreamingMode(payload.length);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(payload);
        }
        return connection.getResponseCode();
    }

    /** Reads the answer body, failing past max bytes. */
    public static byte[] read(HttpURLConnection connection, int max) throws IOException {
        // A declared length over max fails before anything is read; an unknown length of -1 passes
        // and leaves the loop check below to apply the cap.
        if (connection.getContentLengthLong() > max) throw new IOException("Response too large");
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[16384];
            int read;
            while ((read = in.read(chunk)) != -1) {
                // Checked per chunk, so no more than max bytes are ever kept. For example, with
                // max 1048576, 1048000 bytes already read and a 1000-byte chunk, it throws.
                if (out.size() + read > max) throw new IOException("Response too large");
                out.write(chunk, 0, read);
            }
            return out.toByteArray();
        }
    }

    /** Sends the body on the connection; a status outside 2xx throws. The connection is closed after. */
    public static JSONObject exchange(HttpURLConnection connection, JSONObject body) throws IOException, JSONException {
        try {
            int status = send(connection, body);
            if (status < 200 || status > 299) throw new IOException("HTTP " + status);
            // Answers are capped at 1 MiB; larger ones throw IOException.
            byte[] answer = read(connection, 1048576);
            return answer.length == 0 ? new JSONObject() : new JSONObject(new String(answer, StandardCharsets.UTF_8));
        } finally {
            // Disconnecting in finally releases the connection on success, on a bad status and on
            // parse failures alike.
            connection.disconnect();
        }
    }

    public static JSONObject post(String path, JSONObject body) throws IOException, JSONException {
        return exchange(connect(path, 15000), body);
    }
}
