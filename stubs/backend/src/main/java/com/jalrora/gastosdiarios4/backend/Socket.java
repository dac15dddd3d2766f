package com.jalrora.gastosdiarios4.backend;

import java.net.InetSocketAddress;
import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

/**
 * The backend's WebSocket (what WebSocketManager connects to). The app sends {@code {event, data:
 * {request_id, ...}}} and gets {@code {success, event, message, data: {request_id, ...}}} back; the
 * changes other devices and shared users make are pushed with the same shape and no request_id.
 * The X-Token header is checked when the socket opens: an unknown token is refused.
 */
final class Socket extends WebSocketServer implements Events.Pusher {

    private final Store store;
    private Events events;
    private final String baseUrl;

    Socket(int port, Store store, String baseUrl) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.store = store;
        this.baseUrl = baseUrl;
        setReuseAddr(true);
    }

    void setEvents(Events events) {
        this.events = events;
    }

    @Override
    public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request)
        throws InvalidDataException {
        ServerHandshakeBuilder builder = super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
        String token = request.getFieldValue("X-Token");
        synchronized (store) {
            Store.Session session = store.sessions.get(token);
            if (session == null || session.passwordOnly) {
                throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, Events.AUTH_ERROR);
            }
        }
        return builder;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(handshake.getFieldValue("X-Token"));
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        String event = "";
        JSONObject data = new JSONObject();
        try {
            JSONObject json = new JSONObject(message);
            event = Store.str(json, "event");
            data = json.optJSONObject("data") == null ? new JSONObject() : json.getJSONObject("data");
        } catch (RuntimeException e) {
            // Answered below as a failed reply with no event.
        }
        String requestId = Store.str(data, "request_id");
        data.remove("request_id");
        Events.Ctx ctx = new Events.Ctx();
        ctx.token = conn.getAttachment() == null ? "" : conn.getAttachment();
        ctx.baseUrl = baseUrl;
        ctx.connection = conn;
        synchronized (store) {
            ctx.session = store.sessions.get(ctx.token);
        }
        Events.Reply reply = ctx.session == null || ctx.session.passwordOnly
            ? Events.fail(Events.AUTH_ERROR) : events.handle(ctx, event, data);
        JSONObject out = reply.data == null ? new JSONObject() : reply.data;
        if (reply.array != null) out.put(reply.arrayKey, reply.array);
        for (String k : reply.top.keySet()) out.put(k, reply.top.get(k));
        out.put("request_id", requestId);
        send(conn, event, reply.success, reply.message, out);
    }

    private static void send(WebSocket conn, String event, boolean success, String message, JSONObject data) {
        if (conn == null || !conn.isOpen()) return;
        conn.send(new JSONObject().put("success", success).put("event", event).put("message", message)
            .put("data", data).toString());
    }

    /** Pushes a notification to the open sockets of its users, except the device it came from. */
    @Override
    public void push(Store.Note note) {
        for (WebSocket conn : getConnections()) {
            String token = conn.getAttachment();
            Store.Session session = store.sessions.get(token);
            if (session != null && store.visible(note, session.user, token)) {
                JSONObject data = new JSONObject(note.json).put("pk_notification", note.pk);
                send(conn, note.event, true, "", data);
            }
        }
    }

    @Override
    public void send(Object connection, String event, String message, JSONObject data) {
        if (connection instanceof WebSocket) send((WebSocket) connection, event, true, message, data);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("backend-stub websocket: " + ex);
    }

    @Override
    public void onStart() {
    }
}
