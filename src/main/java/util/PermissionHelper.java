package util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.permission.model.PermissionModel;
import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.core.utils.PermissionUtils;
import permission.PermissionsCallback;

/**
 * Runtime permissions ({@link PermissionUtils}), and asking the user for them.
 */
public class PermissionHelper extends PermissionUtils {

    /** Whether all of them are granted. */
    public static boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    public static void openPermissionSettings(Context context) {
        startPermissionSettings(context);
    }

    public static void openSettings(Context context) {
        startPermissionSettings(context);
    }

    /**
     * Asks for the permissions not granted yet (through a fragment without a view that the
     * activity hosts) and hands the answers for all of them to the callback.
     */
    public static void requestPermissions(Activity activity, PermissionsCallback callback, String... permissions) {
        if (hasPermission(permissions)) {
            callback.permissionsResult(result(activity, permissions, null));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = permissions;
        activity.getFragmentManager().beginTransaction().add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
    }

    private static PermissionsResult result(Activity activity, String[] permissions, int[] grants) {
        List<PermissionModel> list = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = grants == null || (grants.length > i && grants[i] == PackageManager.PERMISSION_GRANTED);
            list.add(new PermissionModel(permissions[i], granted,
                    !granted && activity.shouldShowRequestPermissionRationale(permissions[i])));
        }
        return new PermissionsResult(list);
    }

    /** Asks once it is added, answers, and takes itself away. */
    public static class RequestFragment extends Fragment {
        static final String TAG = "PermissionHelper";
        private static final int REQUEST_CODE = 1;
        PermissionsCallback callback;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grants) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) {
                callback.permissionsResult(result(getActivity(), permissions, grants));
            }
        }
    }
}
