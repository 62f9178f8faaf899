// Stand-in for the Fitzone heart-rate service's websocket (wss://heart.services.../), which can't be
// had: a local websocket server (Java-WebSocket) that BackendStub starts beside the REST stand-in,
// on localhost only. The upgrade request must carry ?access_token=<a token the stand-in issued>;
// any other is refused. It keeps the connections that clients open (open_connection), the
// heart-rate readings they send (send_heart_rate) and the statuses they report
// (send_status_update), and answers with the status messages the app's StatusMessage model reads:
// {status, action: "send_status_update", user_id, club_id, zone_id}.
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FitzoneSocketServer extends WebSocketServer {
    private final BackendData data;
    private final CountDownLatch started = new CountDownLatch(1);
    /** Open connections by "club/zone/user": the open_connection message plus its status and socket. */
    private final Map<String, JsonObject> connections = new LinkedHashMap<>();
    private final Map<String, WebSocket> owners = new LinkedHashMap<>();
    /** Every reading received on an open connection, in order. */
    private final List<JsonObject> readings = new ArrayList<>();

    private FitzoneSocketServer(int port, BackendData data) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.data = data;
        setReuseAddr(true);
        setDaemon(true);
    }

    /** Starts listening on 127.0.0.1 (port 0: a free port) and waits until it does. */
    static FitzoneSocketServer start(int port, BackendData data) {
        FitzoneSocketServer server = new FitzoneSocketServer(port, data);
        server.start();
        try {
            if (!server.started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("websocket stand-in did not start");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return server;
    }

    public String url() {
        return "ws://127.0.0.1:" + getPort();
    }

    /** The readings kept for a zone, as a JSON array. For tests. */
    public synchronized String readings(String zoneId) {
        JsonArray out = new JsonArray();
        for (JsonObject r : readings) if (zoneId.equals(BackendData.str(r, "zone_id"))) out.add(r);
        return out.toString();
    }

    /** The connections open in a zone, as a JSON array of the open_connection messages with their status. For tests. */
    public synchronized String connections(String zoneId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : connections.values()) if (zoneId.equals(BackendData.str(c, "zone_id"))) out.add(c);
        return out.toString();
    }

    @Override
    public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request) throws InvalidDataException {
        ServerHandshakeBuilder response = super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
        String resource = request.getResourceDescriptor();
        int at = resource.lastIndexOf("access_token=");
        String token = at < 0 ? "" : resource.substring(at + 13).split("[&?]")[0];
        Long userId;
        synchronized (data) {
            userId = data.accessTokens.get(token);
        }
        if (userId == null) throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "invalid access token");
        conn.setAttachment(userId);
        return response;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String message) {
        JsonObject m = JsonParser.parseString(message).getAsJsonObject();
        String key = BackendData.str(m, "club_id") + "/" + BackendData.str(m, "zone_id") + "/" + BackendData.str(m, "user_id");
        JsonObject connection = conn == owners.get(key) ? connections.get(key) : null;
        switch (BackendData.str(m, "action")) {
            case "open_connection":
                m.addProperty("status", "connected");
                connections.put(key, m);
                owners.put(key, conn);
                answer(conn, m, "connected");
                break;
            case "send_heart_rate":
                if (connection == null) {
                    answer(conn, m, "disconnected");
                } else {
                    m.addProperty("received_at", System.currentTimeMillis());
                    readings.add(m);
                }
                break;
            case "send_status_update":
                String status = BackendData.str(m, "status");
                if (connection == null) {
                    answer(conn, m, "disconnected");
                    break;
                }
                connection.addProperty("status", status);
                // A finished or disconnected user's connection is closed; a lost strap keeps it.
                if (status.equals("training_finished") || status.equals("disconnected")) {
                    connections.remove(key);
                    owners.remove(key);
                }
                answer(conn, m, status);
                break;
            default:
                break;
        }
    }

    private static void answer(WebSocket conn, JsonObject m, String status) {
        JsonObject a = new JsonObject();
        a.addProperty("status", status);
        a.addProperty("action", "send_status_update");
        a.add("user_id", m.get("user_id"));
        a.add("club_id", m.get("club_id"));
        a.add("zone_id", m.get("zone_id"));
        conn.send(a.toString());
    }

    /** A socket that goes away closes the connections it opened. */
    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        for (Iterator<Map.Entry<String, WebSocket>> it = owners.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, WebSocket> e = it.next();
            if (e.getValue() == conn) {
                connections.remove(e.getKey());
                it.remove();
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) ex.printStackTrace();
    }

    @Override
    public void onStart() {
        setConnectionLostTimeout(0);
        started.countDown();
    }
}
