package app.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import app.saturn.AskTypeChecker;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import publish.OwnerNewTopicFragment;

/**
 * The wish channel's dialog: the wish typed in is published as a topic of the community.
 */
public class WishDialog {

    /** Shows the dialog over the current activity; nothing shows without one. */
    public static void show() {
        Activity activity = CallalinConfig.getCurrentActivity();
        if (activity == null) {
            return;
        }
        final EditText wishView = new EditText(activity);
        wishView.setHint("写下你的愿望");
        new AlertDialog.Builder(activity)
                .setTitle("许愿")
                .setView(wishView)
                .setNegativeButton("取消", null)
                .setPositiveButton("许愿", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        publish(wishView.getText().toString());
                    }
                })
                .show();
    }

    private static void publish(final String wish) {
        if (StringUtils.isEmpty(wish)) {
            ToastUtils.showToast("请写下你的愿望");
            return;
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new OwnerNewTopicFragment.TopicCreateRequest().create(0L, AskTypeChecker.TYPE_NORMAL, null, wish);
                    ToastUtils.showToast("许愿成功");
                } catch (Exception e) {
                    ToastUtils.showToast("许愿失败");
                }
            }
        });
    }
}
