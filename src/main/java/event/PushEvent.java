package event;

/**
 * An event handed to a JupiterManager; its name picks the listeners that take it.
 */
public class PushEvent {
    public final String name;

    public PushEvent(String name) {
        this.name = name;
    }
}
