package handlers;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.owners.role.RoleApplyActivity;
import cn.callalin.android.saturn.owners.role.api.CanApplyApi;

/**
 * Asks, off the main thread, whether the user may apply for the role; runs runnable on the main
 * thread when so, else shows the reason.
 */
public class ExecuteRunnable implements Runnable {
    public final int role;
    public final Runnable runnable;

    public ExecuteRunnable(int role, Runnable runnable) {
        this.role = role;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        final CanApplyApi.CanApplyEntity entity;
        try {
            entity = new CanApplyApi().check(role);
        } catch (Exception e) {
            ToastUtils.showToast("网络不给力哦～");
            return;
        }
        if (entity == null) {
            ToastUtils.showToast("数据发生错误~");
        } else if (entity.canApply) {
            ToastUtils.post(runnable);
        } else {
            ToastUtils.post(new Runnable() {
                @Override
                public void run() {
                    RoleApplyActivity.showReasonDialog(entity);
                }
            });
        }
    }
}
