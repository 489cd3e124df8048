/*
 * Contract for closing a connection and sending it text.
 */
package speech.ws.api;

public interface SpeechSocket {
    void close();

    void sendText(String json);
}
