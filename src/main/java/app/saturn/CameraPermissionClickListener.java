/*
 * Dialog button handler that asks the system for the CAMERA permission on behalf of a
 * PermissionFragment, tagging the request with REQUEST_CAMERA so the fragment's result callback
 * recognizes it.
 */
package app.saturn;

import android.Manifest;
import android.content.DialogInterface;

public class CameraPermissionClickListener implements DialogInterface.OnClickListener {
    public final PermissionFragment fragment;

    public CameraPermissionClickListener(PermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.requestPermissions(
                new String[]{
                        Manifest.permission.CAMERA,
                },
                PermissionFragment.REQUEST_CAMERA);
    }
}
