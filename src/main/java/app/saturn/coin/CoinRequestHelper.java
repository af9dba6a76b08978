/*
 * Entry point for the coin check. requestCoinCount shows a transparent loading dialog and runs
 * CoinCountLoadTask, whose count starts a second fetch through one of two callbacks: the guide
 * request for fetchCoinCount, the plain count request for fetchCoinCountQuietly. Both paths end in
 * CoinListener.onSuccess or onFailure.
 */
package app.saturn.coin;

import android.app.Activity;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.core.ui.LoadingDialog;

public class CoinRequestHelper {
    public interface CoinListener {
        void onSuccess(int requestType, int coin);

        void onFailure(Exception e);
    }

    public interface CoinCountListener {
        void onCount(int requestType);

        void onFailure(Exception e);
    }

    public static void fetchCoinCount(Activity activity, CoinListener listener) {
        requestCoinCount(activity, new CoinCountGuideCallback(listener));
    }

    public static void fetchCoinCountQuietly(Activity activity, CoinListener listener) {
        requestCoinCount(activity, new CoinCountCallback(listener));
    }

    public static void requestCoinCount(Activity activity, CoinCountListener listener) {
        // The dialog is shown here and closed by CoinCountLoadTask.
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setBackgroundTransparent();
        dialog.showLoading("检查积分中...");
        CallalinConfig.execute(new CoinCountLoadTask(listener, dialog));
    }
}
