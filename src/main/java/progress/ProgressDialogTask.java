package progress;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import cn.callalin.android.core.utils.ToastUtils;

/**
 * Runs a job off the main thread behind a progress dialog with a message; a failed job's error is
 * shown as a toast.
 */
public class ProgressDialogTask {
    public final Activity activity;

    public ProgressDialogTask(Activity activity) {
        this.activity = activity;
    }

    public interface Callback {
        void run() throws Exception;
    }

    public void execute(final Callback callback, String message) {
        final ProgressDialog dialog = ProgressDialog.show(activity, null, message);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.run();
                } catch (Exception e) {
                    ToastUtils.showToast(e.getMessage() == null ? e.toString() : e.getMessage());
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }
        }).start();
    }
}
