package cn.callalin.android.core.webview.protocol;

/**
 * A page asked the app to open or request a URL that is no valid URL.
 */
public class InvalidUrlException extends Exception {
    public InvalidUrlException(String message) {
        super(message);
    }
}
