package app.saturn;

import android.os.Handler;
import android.os.Looper;

/**
 * Opens the camera off the main thread; back on it, closes the loading dialog and reports access, or
 * asks for the permission when there is none.
 */
public class PermissionCheckTask implements Runnable {
    public final PermissionFragment fragment;

    public PermissionCheckTask(PermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final boolean hasCamera = fragment.checkCamera();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fragment.loadingDialog != null) {
                    fragment.loadingDialog.dismiss();
                }
                if (hasCamera) {
                    fragment.postPermissionGranted();
                } else if (fragment.getActivity() != null) {
                    fragment.showPermissionDialog();
                }
            }
        });
    }
}
