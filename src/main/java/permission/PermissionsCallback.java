package permission;

import cn.callalin.android.core.permission.model.PermissionsResult;

/**
 * Gets the answers to a permission request.
 */
public interface PermissionsCallback {
    void permissionsResult(PermissionsResult result);
}
