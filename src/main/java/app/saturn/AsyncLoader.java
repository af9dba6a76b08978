package app.saturn;

import android.app.Activity;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.core.ui.LoadingDialog;

/**
 * Runs one task off the main thread behind a loading box: the loading message while it runs, then
 * the success message, or the error's message when it fails; the callback hears which.
 */
public class AsyncLoader {

    public static final int TIP_MILLIS = 1500;

    public interface LoadTask {
        void doLoading() throws Exception;
    }

    public interface LoadSuccessCallback {
        void onLoadingSuccess();

        void onLoadingFailure();
    }

    public final LoadingDialog loadingView;

    public AsyncLoader(Activity activity) {
        this.loadingView = new LoadingDialog(activity);
    }

    public LoadingDialog getLoadingView() {
        return loadingView;
    }

    public void load(final LoadTask task, String loadingMessage, final String successMessage,
                     final LoadSuccessCallback callback) {
        ToastUtils.post(new ShowLoadingTask(this, loadingMessage));
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.doLoading();
                } catch (Exception e) {
                    SaturnLog.printError(e);
                    ToastUtils.post(new ShowTipsTask(AsyncLoader.this, e.getMessage(), TIP_MILLIS));
                    if (callback != null) {
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onLoadingFailure();
                            }
                        });
                    }
                    return;
                }
                ToastUtils.post(successMessage == null ? new DismissDialogTask(AsyncLoader.this)
                        : new ShowTipsTask(AsyncLoader.this, successMessage, TIP_MILLIS));
                if (callback != null) {
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoadingSuccess();
                        }
                    });
                }
            }
        });
    }
}
