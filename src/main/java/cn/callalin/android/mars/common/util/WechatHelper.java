/*
 * Shows a two-button dialog asking the user to add a WeChat customer-service account, and records
 * events for it keyed by the screen it was opened from. showAddWechatDialog logs the show event
 * first. On the positive button it logs the click, then copies the static wechatNumber through
 * MarsUtils, or shows a toast if that number is still empty.
 */
package cn.callalin.android.mars.common.util;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.mars.common.dialog.MarsAlertDialog;

public class WechatHelper {
    /**
     * Source codes passed as from. Any other value matches no case, so both log methods record
     * nothing.
     */
    public static final int SOURCE_HOME = 0;
    public static final int SOURCE_MINE = 1;
    public static final int SOURCE_COACH_AUTH = 2;

    /**
     * Shared account number, read when the positive button is tapped; an empty value means none is
     * available yet.
     */
    public static String wechatNumber = "";

    public static boolean wechatAdded = false;

    public static void logAddWechatClick(int from) {
        logAddWechatDialogClick(from);
    }

    public static void logAddWechatDialogClick(int from) {
        switch (from) {
            case SOURCE_HOME:
                MarsUtils.onEvent("首页-去添加-添加微信客服号弹窗");
                break;
            case SOURCE_MINE:
                MarsUtils.onEvent("我的-去添加-添加微信客服号弹窗");
                break;
            case SOURCE_COACH_AUTH:
                MarsUtils.onEvent("教练认证-去添加-提交资料关注客服号弹窗");
                break;
        }
    }

    public static void logAddWechatDialogShow(int from) {
        switch (from) {
            case SOURCE_HOME:
                MarsUtils.onEvent("首页-添加微信客服号弹窗呼出");
                break;
            case SOURCE_MINE:
                MarsUtils.onEvent("我的-添加微信客服号");
                break;
            case SOURCE_COACH_AUTH:
                MarsUtils.onEvent("教练认证-提交资料关注客服号弹窗呼出");
                break;
        }
    }


    public static void showAddWechatDialog(final int from) {
        logAddWechatDialogShow(from);
        MarsAlertDialog dialog = new MarsAlertDialog.Builder()
                .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                .setContent("添加微信客服号，与客服沟通更高效，反馈问题更便捷，获取福利更快速。")
                .setNegativeButtonText2("暂时不")
                .setPositiveButtonText("去添加")
                .setPositiveListener(new MarsAlertDialog.ButtonClickListener() {
                    @Override
                    public void onClick() {
                        logAddWechatClick(from);
                        // Checked at click time rather than when the dialog is built, so a number
                        // set while the dialog is open is still copied.
                        if (StringUtils.isEmpty(wechatNumber)) {
                            ToastUtils.showToast("获取微信号失败，请检查网络");
                            return;
                        }
                        MarsUtils.copyWechatAccount(wechatNumber);
                    }
                })
                .build();
        dialog.showDialog();
    }

}
