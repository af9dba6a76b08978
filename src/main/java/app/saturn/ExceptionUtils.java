package app.saturn;

import java.io.IOException;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;

/**
 * What to tell the user when a community request fails.
 */
public class ExceptionUtils {

    /** The server's own message for an API error, a network message for a failed connection. */
    public static String getErrorMessage(Exception e) {
        if (e instanceof HttpException || e instanceof IOException) {
            return "网络连接失败，请稍后再试";
        }
        if (e instanceof ApiException || (e != null && e.getMessage() != null)) {
            return e.getMessage();
        }
        return "加载失败";
    }
}
