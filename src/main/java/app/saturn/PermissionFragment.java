/*
 * Headless fragment that handles the camera permission and reports the outcome as a
 * PermissionEvent on SaturnEventBus. It shows an explanation dialog whose buttons either request
 * CAMERA or report denial. After the system answers, access is judged by actually opening the
 * camera, not by the returned grant results. attachTo adds the fragment to a FragmentManager
 * synchronously so getActivity works at once, and showLoading runs a PermissionCheckTask in the
 * background.
 */
package app.saturn;

import android.app.AlertDialog;
import android.app.Dialog;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ProgressDialogs;
import cn.callalin.android.saturn.core.event.PermissionEvent;
import cn.callalin.android.saturn.core.event.SaturnEventBus;

import cn.callalin.android.core.config.BaseFragment;

public class PermissionFragment extends BaseFragment {
    public static final int REQUEST_CAMERA = 254;

    public AlertDialog permissionDialog;
    public Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No view is created; the fragment only hosts dialogs and permission callbacks.
        return null;
    }

    /**
     * Opening and then releasing the camera proves it is usable. The finally block releases it
     * even after the early true return, and any failure counts as no access.
     */
    boolean checkCamera() {
        Camera camera = null;
        try {
            camera = Camera.open();
            if (camera != null) {
                return true;
            }
        } catch (Exception e) {
            SaturnLog.printError(e);
        } finally {
            if (camera != null) {
                try {
                    camera.release();
                } catch (Exception e) {
                    SaturnLog.printError(e);
                }
            }
        }
        return false;
    }

    void postPermissionDenied() {
        SaturnEventBus.post(new PermissionEvent(REQUEST_CAMERA, false));
    }

    void postPermissionGranted() {
        SaturnEventBus.post(new PermissionEvent(REQUEST_CAMERA, true));
    }

    void showPermissionDialog() {
        // Keeps a second dialog from stacking on top of one that is still showing.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        permissionDialog = new AlertDialog.Builder(getActivity())
                .setTitle("权限提示")
                .setMessage("请授予拍照和录音的权限，否则无法正常使用")
                .setPositiveButton("确定", new CameraPermissionClickListener(this))
                .setNegativeButton("取消", new PermissionCancelListener(this))
                .create();
        permissionDialog.show();
    }

    @Override
    public String getStatName() {
        return "权限检查";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA) {
            boolean hasCameraPermission = checkCamera();
            if (hasCameraPermission) {
                postPermissionGranted();
            } else {
                postPermissionDenied();
            }
        }
    }

    public static PermissionFragment attachTo(FragmentManager fm) {
        PermissionFragment permissionFragment = new PermissionFragment();
        fm.beginTransaction()
                .add(permissionFragment, "permission")
                .commit();
        // Executing pending transactions attaches the fragment before it is returned, so callers
        // can show dialogs right away.
        fm.executePendingTransactions();
        return permissionFragment;
    }

    /**
     * Any previous loading dialog is dismissed first so that only one stays on screen.
     */
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = ProgressDialogs
                .show(getActivity(), "载入中...");
        CallalinConfig.execute(new PermissionCheckTask(this));
    }
}
