package http.result;

import android.content.Context;

/**
 * A request of the old HTTP client that can wait for authentication: it is told when the
 * authentication is ready, or why it failed. T is what it sends, R what it answers.
 */
public interface Request2<T, R> {
    String getUrl();

    void onAuthReady(Context context);

    void onAuthError(int errorCode, String errorMessage);
}
