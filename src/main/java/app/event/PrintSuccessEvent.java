package app.event;

/**
 * Posted on EventBus when a release slip has been printed.
 */
public class PrintSuccessEvent {
}
