/*
 * Requests three runtime permissions (fine location, external storage write, phone state),
 * explains them in guide dialogs, and logs their grant state as an analytics event. The main flow
 * is checkAndRequestPermissions. It skips work before API 23 and on first entry, collects the
 * missing permissions, and shows a rationale dialog before the system request. Afterwards, if some
 * denials came back with shouldShowRequest false and reminding is still enabled, it shows a second
 * guide leading to system settings. Choosing to open settings there switches reminding off, so
 * that guide stops appearing. Each dialog item is built fresh from a fixed title, text and icon.
 */
package cn.callalin.android.mars.core.permission;

import cn.callalin.android.core.utils.CollectionUtils;
import util.PermissionHelper;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.permission.model.PermissionGuideModel;
import cn.callalin.android.core.permission.model.PermissionModel;
import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.core.permission.mvp.PermissionItemModel;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.uicore.util.MarsSharedPrefUtils;

import permission.PermissionsCallback;
import callbacks.ConfirmCallback;

import task.AppInfoLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @功能 权限管理类
 */
public class MarsPermissionsManager {
    /**
     * Same three permissions, in the same order, that requestPermissionsWithGuide lists as dialog
     * items.
     */
    public static String[] requiredPermissions = new String[]{
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"
    };

    /**
     * 申请权限并回调申请结果
     */
    public static void requestPermissions(Activity activity,
                                          PermissionsCallback callback,
                                          String... permissions) {

        PermissionHelper.requestPermissions(activity, callback, permissions);
    }

    /**
     * Keeps the input order. Unknown names are skipped and duplicate names yield duplicate items.
     * A null entry throws NullPointerException, because equals is called on it.
     */
    public static List<PermissionItemModel> buildPermissionItems(List<String> permissions) {
        List<PermissionItemModel> items = new ArrayList<>();
        for (String permission : permissions) {
            if (permission.equals("android.permission.ACCESS_FINE_LOCATION")) {
                items.add(getLocationPermissionItem());
            }
            if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                items.add(getStoragePermissionItem());
            }
            if (permission.equals("android.permission.READ_PHONE_STATE")) {
                items.add(getPhoneStatePermissionItem());
            }
        }
        return items;
    }

    public static void requestRequiredPermissions(Activity activity, FragmentManager fragmentManager) {
        // Below API 23 there is nothing to request at runtime. From API 23 the result callback is
        // empty, so the outcome is ignored here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        requestPermissions(activity, new PermissionsCallback() {
            @Override
            public void permissionsResult(PermissionsResult permissionsResult) {

            }
        }, requiredPermissions);
    }

    /**
     * 构建权限引导弹窗的数据
     */
    public static PermissionGuideModel buildGuideModel(String opStr, List<PermissionItemModel> permissionList, boolean shouldShowRequest) {
        // The title and intro text never change; only the button label, the items and the
        // shouldShowRequest flag differ between callers.
        String info = "感谢您下载教练宝典，为了给您提供更好的体验，建议您自行开启以下权限";
        return new PermissionGuideModel("温馨提示", info, opStr, permissionList, shouldShowRequest);
    }

    /**
     * 弹框提示用户开启权限
     */
    public static void showPermissionDialog(List<PermissionItemModel> permissionList,
                                            FragmentManager fragmentManager) {
        // If the user confirms, reminding is disabled before the settings page opens, which makes
        // the reminder check in checkAndRequestPermissions return early from then on. Dismissing
        // does nothing.
        PermissionGuideModel guideModel = buildGuideModel("去开启", permissionList, true);
        AppInfoLoader.showGuideDialog(fragmentManager, guideModel, new ConfirmCallback() {
            @Override
            public void onConfirm(boolean isConfirm) {
                if (isConfirm) {
                    // 开启权限管理页面
                    MarsPermissionUtilsKt.disablePermissionRemind();
                    PermissionHelper.openPermissionSettings(CallalinConfig.getContext());
                }
            }
        });
    }

    public static void showPermissionGuide(List<PermissionItemModel> permissionItemModels, FragmentManager fragmentManager) {
        showPermissionDialog(permissionItemModels, fragmentManager);
    }

    /**
     * Lists all three items and requests all three permissions, whether or not any are already
     * granted.
     */
    public static void requestPermissionsWithGuide(Activity activity,
                                                   FragmentManager fragmentManager,
                                                   PermissionsCallback callback) {
        List<PermissionItemModel> items = new ArrayList<>();
        items.add(getLocationPermissionItem());
        items.add(getStoragePermissionItem());
        items.add(getPhoneStatePermissionItem());
        showRationaleThenRequest(activity, fragmentManager, items, requiredPermissions, callback);
    }

    /**
     * The system request is made in onConfirm whatever isConfirm is, so either dialog choice leads
     * to the prompt. The caller must keep permissionList and permissions describing the same
     * permissions.
     */
    public static void showRationaleThenRequest(final Activity context,
                                                FragmentManager fragmentManager,
                                                List<PermissionItemModel> permissionList,
                                                final String[] permissions,
                                                final PermissionsCallback callback) {
        PermissionGuideModel guideModel = buildGuideModel("知道了", permissionList, false);
        AppInfoLoader.showGuideDialog(fragmentManager, guideModel, new ConfirmCallback() {
            @Override
            public void onConfirm(boolean isConfirm) {
                requestPermissions(context, callback, permissions);
            }
        });
    }

    public static void checkAndRequestPermissions(final FragmentActivity fragmentActivity,
                                                  final FragmentManager fragmentManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            logPermissionStatus();
            return;
        }

        // 首次进入应用时只记录权限状态
        boolean firstEntry = MarsSharedPrefUtils.readFlag("first_entry_main", true);
        if (firstEntry) {
            logPermissionStatus();
            return;
        }

        /** 检查尚未授予的权限 */
        List<PermissionItemModel> needAddedPermissionList = new ArrayList<>();
        List<String> needAddedPermissionStringList = new ArrayList<>();

        // Each missing permission adds both an item and a name, keeping the two lists parallel and
        // in the same order.
        if (!PermissionHelper.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            needAddedPermissionList.add(getLocationPermissionItem());
            needAddedPermissionStringList.add("android.permission.ACCESS_FINE_LOCATION");
        }

        if (!PermissionHelper.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            needAddedPermissionList.add(getStoragePermissionItem());
            needAddedPermissionStringList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }

        if (!PermissionHelper.hasPermission("android.permission.READ_PHONE_STATE")) {
            needAddedPermissionList.add(getPhoneStatePermissionItem());
            needAddedPermissionStringList.add("android.permission.READ_PHONE_STATE");
        }

        // When all three are already granted, no dialog is shown and only the status is logged.
        if (CollectionUtils.isEmpty(needAddedPermissionList)) {
            logPermissionStatus();
            return;
        }

        showRationaleThenRequest(
                fragmentActivity,
                fragmentManager,
                needAddedPermissionList,
                needAddedPermissionStringList.toArray(new String[needAddedPermissionStringList.size()]),
                new PermissionsCallback() {
                    @Override
                    public void permissionsResult(PermissionsResult permissionsResult) {
                        // Status is logged first, so the event is sent for every outcome,
                        // including a full grant.
                        logPermissionStatus();

                        // 全部通过的情况下不提示
                        if (permissionsResult.getGrantedAll()) {
                            return;
                        }

                        // 用户选择了不再提醒
                        if (!MarsPermissionUtilsKt.isPermissionRemindEnabled()) {
                            return;
                        }

                        List<String> needAddedPermissionList = new ArrayList<>();
                        List<PermissionModel> permissionList = permissionsResult.getList();
                        for (PermissionModel permissionModel : permissionList) {
                            // Only permissions that are both denied and flagged shouldShowRequest
                            // false go into the settings guide. Denied ones still flagged true are
                            // left out.
                            if (!permissionModel.getGranted() && !permissionModel.getShouldShowRequest()) {
                                needAddedPermissionList.add(permissionModel.getName());
                            }
                        }
                        if (CollectionUtils.isEmpty(needAddedPermissionList)) {
                            return;
                        }

                        // The names are turned back into dialog items through the raw-typed
                        // helper, which keeps the same order.
                        showPermissionGuide(toPermissionItems(needAddedPermissionList), fragmentManager);
                    }
                });
    }

    public static PermissionItemModel getLocationPermissionItem() {
        return new PermissionItemModel("定位信息", "开启定位权限，便于为您提供所在地附近学员询价、语音播报路线",
                R.drawable.mars__permission_location);
    }

    public static PermissionItemModel getStoragePermissionItem() {
        return new PermissionItemModel("手机存储", "开启手机存储权限，便于为您及时获取最新学员状态及询价信息",
                R.drawable.mars__permission_storage);
    }

    public static PermissionItemModel getPhoneStatePermissionItem() {
        return new PermissionItemModel("手机状态", "开启手机状态权限，便于为您提供更精准的服务。",
                R.drawable.mars__permission_phonestate);
    }

    /**
     * Raw types make this call unchecked. An element that is not a String fails with
     * ClassCastException inside buildPermissionItems's loop.
     */
    public static List toPermissionItems(List list) {
        return buildPermissionItems(list);
    }

    /**
     * Reads all three states fresh and sends one event whose values look like
     * "ACCESS_FINE_LOCATION-true" under the keys str1 to str3.
     */
    public static void logPermissionStatus() {
        boolean granted1 = PermissionHelper.hasPermission("android.permission.ACCESS_FINE_LOCATION");
        boolean granted2 = PermissionHelper.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        boolean granted3 = PermissionHelper.hasPermission("android.permission.READ_PHONE_STATE");

        Map<String, Object> map = new HashMap<>();
        map.put("str1", "ACCESS_FINE_LOCATION-" + granted1);
        map.put("str2", "WRITE_EXTERNAL_STORAGE-" + granted2);
        map.put("str3", "READ_PHONE_STATE-" + granted3);
        LogHelper.logEventWithParams("jiaxiaozhijia", "用户授权权限", map);
    }
}
