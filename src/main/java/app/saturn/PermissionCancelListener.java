/*
 * Negative button handler of the camera permission dialog; it reports the permission as denied
 * through the fragment without asking the system.
 */
package app.saturn;

import android.content.DialogInterface;

public class PermissionCancelListener implements DialogInterface.OnClickListener {
    public final PermissionFragment fragment;

    public PermissionCancelListener(PermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.postPermissionDenied();
    }
}
