// Stand-in for the maker's points (jifen) service's result dialogs: a plain dialog with the
// result's title, texts and button, over the activity in front (callers hand in the application
// context); the button opens the result's link.
package jifen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.jifen.lib.data.JifenEventResult;

public final class JifenDialogHelper {

    private JifenDialogHelper() {
    }

    public static void showResult(Context context, JifenEventResult result) {
        show(context, result, result.getPopupActionUrl());
    }

    /** The button opens the share page that doubles the coins. */
    public static void showDoubleResult(Context context, JifenEventResult result) {
        show(context, result, result.getShareUrl());
    }

    private static void show(final Context context, JifenEventResult result, final String url) {
        Activity activity = CallalinConfig.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String score = result.isUnRealTimeTask() ? result.getUnRealTimeScoreString() : "+" + result.getScore();
        new AlertDialog.Builder(activity)
                .setTitle(result.getTitle())
                .setMessage(score + "\n" + result.getPopupMsg())
                .setPositiveButton(result.getPopupBtnTitle(), (dialog, which) -> {
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                })
                .show();
    }
}
