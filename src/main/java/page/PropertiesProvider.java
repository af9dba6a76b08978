package page;

import java.util.Map;

/**
 * A page that hands statistics properties of its own.
 */
public interface PropertiesProvider {
    Map<String, Object> getProperties();
}
