/*
 * Wraps the Java-WebSocket client so that open, close and error events are written to the Android
 * log under one tag; the caller starts and ends the connection with the library's connect and
 * close calls.
 */
package org.callalio.SlaapLekker.Utils;

import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * 实时数据的WebSocket连接; onMessage is left to the caller.
 */
public class JWebSocketClient extends WebSocketClient {

    public JWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.e("JWebSocketClient", "onOpen()");
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // code and reason come from the close frame, and remote is true when the server, not this
        // side, closed the connection.
        Log.e("JWebSocketClient", "onClose() " + code + " " + reason);
    }

    @Override
    public void onError(Exception ex) {
        Log.e("JWebSocketClient", "onError()", ex);
    }
}
