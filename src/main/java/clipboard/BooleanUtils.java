package clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Text to the clipboard, and booleans and query parameters read from text.
 */
public class BooleanUtils {

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) CallalinConfig.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** "true" or "false" (any case), else the fallback. */
    public static boolean parseBoolean(String text, boolean fallback) {
        if ("true".equalsIgnoreCase(text)) {
            return true;
        } else if ("false".equalsIgnoreCase(text)) {
            return false;
        }
        return fallback;
    }

    /** The URL's query parameters, decoded; a parameter without a value gets the default. */
    public static Map<String, String> parseQuery(String url, String defaultValue) {
        Map<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            params.put(name, value == null || value.isEmpty() ? defaultValue : value);
        }
        return params;
    }
}
