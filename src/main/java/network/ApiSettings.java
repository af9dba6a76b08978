package network;

import java.util.Collections;
import java.util.Map;

/**
 * The options the community's API requests are made with, as the app configures them: its sign
 * key under "signKey".
 */
public class ApiSettings {

    public static final String SIGN_KEY = "signKey";

    private static Map<String, String> options = Collections.emptyMap();

    public static void apply(Map<String, String> apiOptions) {
        options = apiOptions == null ? Collections.<String, String>emptyMap() : apiOptions;
    }

    /** The configured sign key; null when none was given, and requests then go unsigned. */
    public static String getSignKey() {
        return options.get(SIGN_KEY);
    }
}
