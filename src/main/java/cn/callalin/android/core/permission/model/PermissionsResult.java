package cn.callalin.android.core.permission.model;

import java.util.List;

/**
 * The answers for the permissions of one request.
 */
public class PermissionsResult {
    private final List<PermissionModel> list;

    public PermissionsResult(List<PermissionModel> list) {
        this.list = list;
    }

    public List<PermissionModel> getList() {
        return list;
    }

    /** Whether every permission of the request is granted. */
    public boolean getGrantedAll() {
        for (PermissionModel model : list) {
            if (!model.getGranted()) {
                return false;
            }
        }
        return true;
    }
}
