/*
 * Declares a single no-argument onUpdate notification for implementers to receive.
 */
package app.update;

public interface UpdateListener {
    public void onUpdate();
}
