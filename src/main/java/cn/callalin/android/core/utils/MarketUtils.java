package cn.callalin.android.core.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * This app's page in the app market, where the user rates it.
 */
public class MarketUtils {

    public static void openRating() {
        Context context = CallalinConfig.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.w("MarketUtils", e);
        }
    }

    public static void rateApp() {
        openRating();
    }
}
