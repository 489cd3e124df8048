package speech.ws.api;

import java.nio.ByteBuffer;

/**
 * Receives events from SpeechWebSocketClient: open, close, errors and text or binary frames.
 */
public interface SpeechSocketListener {
    void onOpen();

    /**
     * Gets the close code and reason that the client's onClose receives.
     */
    void onClose(int i, String res);

    void onError(Exception res);

    void onBinaryMessage(ByteBuffer buffer);

    void onTextMessage(String res);
}
