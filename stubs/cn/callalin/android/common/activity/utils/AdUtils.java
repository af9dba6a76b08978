/*
 * Stand-in for the maker's ad service (its start-up ad), which is not rebuilt: it has no ad to
 * show, so it tells the listener at once that the ad is over.
 */
package cn.callalin.android.common.activity.utils;

import android.app.Activity;
import android.os.Handler;

public class AdUtils {

    public interface AdListener {
        void onAdFinished();
    }

    private final Handler handler;
    private AdListener listener;

    public AdUtils(Activity activity, Handler handler) {
        this.handler = handler;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadStartUpAd() {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFinished();
                }
            });
        }
    }
}
