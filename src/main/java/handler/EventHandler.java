package handler;

import android.net.Uri;

/**
 * A buy-car library screen that can be opened by a link: it reads what it needs from the link.
 */
public interface EventHandler {
    void handleUri(Uri uri);
}
