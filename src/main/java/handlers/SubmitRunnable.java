package handlers;

import api.ApiBaseRequest;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.owners.role.RoleApplyActivity;

import util.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the application off the main thread. On success the page closes; on failure the user may
 * submit again.
 */
public class SubmitRunnable extends ApiBaseRequest implements Runnable {
    public static final String PATH = "/api/open/manager-apply/create.htm";

    public final RoleApplyActivity activity;
    public final String content;

    public SubmitRunnable(RoleApplyActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        boolean success;
        try {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("role", String.valueOf(activity.role)));
            params.add(new NameValuePair("tagId", String.valueOf(activity.tagId)));
            params.add(new NameValuePair("content", content));
            success = httpPost(PATH, params).isSuccess();
        } catch (Exception e) {
            success = false;
        }
        final boolean done = success;
        ToastUtils.post(new Runnable() {
            @Override
            public void run() {
                activity.dialog.dismiss();
                if (done) {
                    ToastUtils.showToast("申请已提交, 请等待审核");
                    activity.finish();
                } else {
                    activity.submitting = false;
                    ToastUtils.showToast("提交失败, 请稍后再试");
                }
            }
        });
    }
}
