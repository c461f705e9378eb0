// Stand-in for the service.example and chat-files.example servers: an HTTPS server on this machine that keeps
// its state in memory. The JVM reaches it through -Djdk.net.hosts.file and a trust store made at build time.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONObject;

public final class StandInServer {
    /** One stored message of a conversation. */
    public static final class Message {
        public final long id;
        public String clientId, text, code, link, senderName = "", avatar = "", mime;
        public long senderSerial;
        public byte[] media;
        public boolean self, read;

        Message(long id) { this.id = id; }
    }

    private static StandInServer instance;
    public final Set<String> tokens = ConcurrentHashMap.newKeySet();
    public final Map<String, List<Message>> conversations = new ConcurrentHashMap<>();
    public final Map<String, String> roomPhotos = new ConcurrentHashMap<>();
    public final Map<String, String> callAvatars = new ConcurrentHashMap<>();
    public final Map<String, String> declinedCalls = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> inspirations = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> stories = new ConcurrentHashMap<>();
    public final Map<String, String> claimedInspirations = new ConcurrentHashMap<>();
    public final List<String> requests = new ArrayList<>();
    /** Each sender's member number, as the chat service gives it. */
    private final Map<String, Long> serials = new ConcurrentHashMap<>();
    public volatile boolean inspirationEnabled = true;
    private long lastId = 1000;
    private final HttpsServer server;

    private StandInServer(int port) throws Exception {
        char[] password = "stand-in".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/stand-in.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(System.getProperty("standin.address", "127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once per JVM (port 443 by default, as the app's URLs name no port). */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer(Integer.getInteger("standin.port", 443));
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server failed to start", e);
            }
        }
        return instance;
    }

    /** Clears all state between tests. */
    public synchronized void reset() {
        tokens.clear(); conversations.clear(); roomPhotos.clear(); callAvatars.clear(); declinedCalls.clear();
        inspirations.clear(); stories.clear(); claimedInspirations.clear(); requests.clear(); serials.clear();
        inspirationEnabled = true;
    }

    /** Stores a message sent to a conversation by someone else, as the chat service would have it. */
    public synchronized Message receive(String conversation, long id, String senderName, String text) {
        Message message = new Message(id);
        message.senderName = senderName;
        message.senderSerial = serials.computeIfAbsent(senderName, name -> serials.size() + 1L);
        message.text = text;
        conversations.computeIfAbsent(conversation, k -> new ArrayList<>()).add(message);
        lastId = Math.max(lastId, id);
        return message;
    }

    public synchronized Message find(String conversation, long id) {
        for (Message m : conversations.getOrDefault(conversation, List.of())) if (m.id == id) return m;
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
            String path = exchange.getRequestURI().getPath();
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (this) {
                requests.add(host.replaceFirst(":\\d+$", "") + path);
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", new byte[0]);
            } else if (!tokens.contains(body.optString("token"))) {
                send(exchange, 401, "application/json", "{\"error\":\"session\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                route(exchange, path, body);
            }
        } catch (Exception e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void route(HttpExchange exchange, String path, JSONObject body) throws Exception {
        // A community-room request names the room by its scope alone; the console keeps that room under "community".
        String conversation = "community".equals(body.optString("scope")) ? "community"
                : body.optString("conversation", body.optString("conversationId"));
        switch (path) {
            case "/api/direct-chat/send":
                json(exchange, new JSONObject().put("sent", true).put("id", storeReply(conversation, body)));
                return;
            case "/api/chat-access/send":
                json(exchange, new JSONObject().put("sent", true).put("id", storeReply("community", body)));
                return;
            case "/api/direct-chat/read":
                json(exchange, new JSONObject().put("ok", true).put("read", markRead(conversation, body.getLong("lastMessageId"), null)));
                return;
            case "/api/message-tools/seen":
                json(exchange, new JSONObject().put("ok", true).put("read", markRead("community", Long.MAX_VALUE, body.getJSONArray("ids"))));
                return;
            case "/api/native-push/preview":
                json(exchange, preview(conversation, body.getJSONArray("ids")));
                return;
            case "/api/native-push/preview-audio":
            case "/api/native-push/preview-image":
            case "/api/chat-media/download": {
                Message m = find(conversation, body.getLong("id"));
                String kind = path.endsWith("audio") ? "audio/" : path.endsWith("image") ? "image/" : "";
                if (m == null || m.media == null || !m.mime.startsWith(kind)) send(exchange, 404, "text/plain", new byte[0]);
                else send(exchange, 200, m.mime, m.media);
                return;
            }
            case "/api/native-push/room-photo":
                json(exchange, new JSONObject().put("photo", roomPhotos.getOrDefault(conversation, "")));
                return;
            case "/api/native-push/call-avatar":
                json(exchange, new JSONObject().put("avatar", callAvatars.getOrDefault(body.optString("callId"), "")));
                return;
            case "/api/native-push/inspiration/claim":
                json(exchange, claimInspiration(body.getString("device")));
                return;
            case "/api/native-push/story": {
                JSONObject story = stories.get(body.optString("storyPost"));
                if (story == null) send(exchange, 404, "text/plain", new byte[0]);
                else json(exchange, story);
                return;
            }
            case "/api/native-push/inspiration/ack":
                claimedInspirations.put(body.getString("device"), body.getString("day")); // delivered once acknowledged
                json(exchange, new JSONObject().put("ok", true));
                return;
            default:
                if (path.endsWith("/decline")) {
                    declinedCalls.put(body.getString("callId"), conversation);
                    json(exchange, new JSONObject().put("ok", true));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
        }
    }

    private synchronized long storeReply(String conversation, JSONObject body) {
        List<Message> messages = conversations.computeIfAbsent(conversation, k -> new ArrayList<>());
        String clientId = body.optString("clientId");
        for (Message m : messages) if (m.self && clientId.equals(m.clientId)) return m.id;
        Message reply = new Message(++lastId);
        reply.self = true;
        reply.clientId = clientId;
        reply.code = body.optString("code");
        reply.text = body.optString("text", null);
        if (body.has("audio")) {
            reply.media = Base64.getDecoder().decode(body.optString("audio"));
            reply.mime = body.optString("mime");
        }
        messages.add(reply);
        return reply.id;
    }

    private synchronized int markRead(String conversation, long lastMessageId, JSONArray ids) {
        int count = 0;
        for (Message m : conversations.getOrDefault(conversation, List.of())) {
            boolean listed = ids == null;
            for (int i = 0; ids != null && i < ids.length(); i++) listed |= ids.optLong(i) == m.id;
            if (listed && m.id <= lastMessageId && !m.self && !m.read) {
                m.read = true;
                count++;
            }
        }
        return count;
    }

    private synchronized JSONObject preview(String conversation, JSONArray ids) throws Exception {
        JSONArray messages = new JSONArray(), unavailable = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            Message m = find(conversation, ids.getLong(i));
            if (m == null) {
                unavailable.put(ids.getLong(i));
                continue;
            }
            JSONObject item = new JSONObject().put("id", m.id)
                .put("sender", new JSONObject().put("name", m.senderName).put("serial", m.senderSerial).put("version", 1).put("avatar", m.avatar));
            if (m.link != null) item.put("link", m.link);
            if (m.mime != null) {
                item.put("media", new JSONObject().put("mime", m.mime)
                    .put("previewable", m.mime.startsWith("image/")).put("playable", m.mime.startsWith("audio/")));
            }
            messages.put(item);
        }
        JSONObject answer = new JSONObject().put("messages", messages).put("unavailable", unavailable);
        if (roomPhotos.containsKey(conversation)) answer.put("roomPhoto", roomPhotos.get(conversation));
        return answer;
    }

    private synchronized JSONObject claimInspiration(String device) throws Exception {
        JSONObject answer = new JSONObject().put("enabled", inspirationEnabled);
        if (!inspirationEnabled || inspirations.isEmpty()) return answer.put("deliver", false);
        String day = new ArrayList<>(new java.util.TreeMap<>(inspirations).keySet()).get(inspirations.size() - 1);
        boolean already = day.equals(claimedInspirations.get(device));
        JSONObject message = inspirations.get(day);
        return answer.put("deliver", !already).put("alreadyDelivered", already).put("day", day)
            .put("title", message.getString("title")).put("body", message.getString("body"));
    }

    private static void json(HttpExchange exchange, JSONObject answer) throws IOException {
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
        exchange.close();
    }
}
