package router;

import android.content.Context;

/**
 * Handlers that {@link UrlRouter#register(String, SchemeHandler)} binds to a URL.
 */
public final class SchemeHandlers {

    private SchemeHandlers() {
    }

    public interface SchemeHandler {
        /**
         * @return true when the handler took the URL
         */
        boolean start(Context context, String url);
    }
}
