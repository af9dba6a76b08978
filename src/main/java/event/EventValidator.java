package event;

import java.util.HashMap;
import java.util.Map;

/**
 * The event names a JupiterManager accepts, each with what it means.
 */
public class EventValidator {
    public final Map<String, String> names = new HashMap<>();

    public void register(String name, String description) {
        names.put(name, description);
    }

    public boolean isValid(String name) {
        return names.containsKey(name);
    }
}
