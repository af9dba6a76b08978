/*
 * Handles the result of a permission request for the recording screen, and the only reaction here
 * is a toast when access was not fully granted.
 */
package audiorecord;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.media.audio.ui.AudioRecordActivity;

import permission.PermissionsCallback;

public class AudioRecordPermissionListener implements PermissionsCallback {

    public final AudioRecordActivity activity;

    public AudioRecordPermissionListener(AudioRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void permissionsResult(PermissionsResult result) {
        // A null result or an empty permission list counts as refused, just like a partial grant.
        boolean refusedAccess = result == null || CollectionUtils.isEmpty(result.getList()) || !result.getGrantedAll();
        if (refusedAccess) {
            ToastUtils.showToast("权限被拒绝，无法录制");
        }
    }
}
