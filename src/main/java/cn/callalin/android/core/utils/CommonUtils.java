package cn.callalin.android.core.utils;

/**
 * The app market's page of this app: see {@link MarketUtils}.
 */
public class CommonUtils extends MarketUtils {

    public static void openAppComment() {
        openRating();
    }
}
