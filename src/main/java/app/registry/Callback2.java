/*
 * Declares the single notification method that CallbackRegistry calls on each registered listener.
 */
package app.registry;

public interface Callback2 {
    void onUpdate();
}
