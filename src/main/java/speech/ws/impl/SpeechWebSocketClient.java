package speech.ws.impl;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.handshake.ServerHandshake;
import sdk.log.LogUtil;
import speech.ws.api.SpeechSocket;
import speech.ws.api.SpeechSocketListener;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Adapts WebSocketClient callbacks to a SpeechSocketListener. The listener must be set through connect before
 * any callback arrives, because every callback dereferences it.
 */
public class SpeechWebSocketClient extends WebSocketClient implements SpeechSocket {

    /**
     * Tag for the warn and error logs. It is public and not final.
     */
    public String tag = "AliSpeechWSClient";
    public SpeechSocketListener listener;


    public SpeechWebSocketClient(URI serverUri, Map<String, String> headerMap) {
        super(serverUri, new Draft_6455(), headerMap, 1000);
        super.setTcpNoDelay(true);
        closed = false;
    }

    /**
     * The close is forwarded before closed is set, so any later error from onError is dropped.
     */
    @Override
    public void onClose(int code, String res, boolean arg2) {
        listener.onClose(code, res);
        closed = true;
    }

    /**
     * Only errors that arrive while closed is false reach the listener, and closed stays true
     * afterwards.
     */
    @Override
    public void onError(Exception res) {
        if (!closed) {
            listener.onError(res);
        }
        closed = true;
    }


    /**
     * Forwarded even after closed is set; only onError checks the flag.
     */
    @Override
    public void onMessage(String res) {
        listener.onTextMessage(res);
    }


    @Override
    public void onMessage(ByteBuffer buffer) {
        listener.onBinaryMessage(buffer);
    }

    /**
     * Set by onClose, onError and shutdown, and reset to false only in the constructor.
     */
    public boolean closed;

    @Override
    public void onOpen(ServerHandshake res) {
        listener.onOpen();
    }


    /**
     * Returns this after a successful connectBlocking. Returns null after three failed attempts, with no
     * listener call, or after an exception, which goes to onError.
     */
    public SpeechSocket connect(String uri, SpeechSocketListener listener) {
        try {
            // Assigned before connectBlocking so that callbacks fired during the handshake find a listener.
            this.listener = listener;

            // up to three blocking connection attempts of one second each
            boolean isSuccess = false;
            for (int i = 0; i < 3; i++) {
                isSuccess = connectBlocking(1000L, TimeUnit.MILLISECONDS);
                if (isSuccess) {
                    break;
                } else {
                    // Logs retry 1, 2 and 3 as i runs from 0 to 2.
                    LogUtil.warn(tag, "Connection failed, retry " + (i + 1) + " times");
                }
            }
            if (!isSuccess) {
                LogUtil.error(tag, "Connection failed three times, request failed");
                return null;
            } else {
                return this;
            }
        } catch (Exception e) {
            // Unlike errors routed through onError, this call happens regardless of closed.
            listener.onError(e);
        }
        return null;
    }

    /**
     * Unlike close(), this sets closed itself, so onError stops forwarding errors even if no onClose follows.
     */
    public void shutdown() {

        // Logged without the tag, unlike the other messages in this class.
        LogUtil.info("JWebsocketClient shutdown");
        this.close();
        closed = true;
    }

    @Override
    public void close() {
        // Does not touch closed; only onClose, onError or shutdown set it.
        super.close();
    }

    @Override
    public void onWebsocketHandshakeReceivedAsClient(WebSocket draft, ClientHandshake request, ServerHandshake
            response) throws InvalidDataException {
        new StringBuilder("response headers[sec-websocket-extensions]:{")
                .append(response.getFieldValue("sec-websocket-extensions")).append("}");
    }

    @Override
    public void sendText(String s) {
        String threadId = Long.toString(Thread.currentThread().getId());
        StringBuilder sb = new StringBuilder();
        sb.append("thread:{").append(threadId).append("},send:{").append(s).append("}");
        try {
            super.send(s);
        } catch (Exception e) {
            // Send failures go to the listener and the log, never to the caller, and closed is
            // neither checked nor changed.
            listener.onError(e);
            LogUtil.warn(tag, "could not send text frame: " + e);
        }
    }

}
