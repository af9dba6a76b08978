/*
 * Starts the sign-in screen and always reports the link handled.
 */
package jump.handler;

import cn.callalin.android.core.utils.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.jifen.lib.signin.SignInActivity;

import cn.callalin.android.core.activity.UrlRouter;

public final class SignInHandler implements UrlRouter.UrlHandler {
    @Override
    public boolean start(Context context, String url) {
        Uri uri = Uri.parse(url);
        String leftLink = uri.getQueryParameter("leftLink");
        String rightLink = uri.getQueryParameter("rightLink");
        Intent intent = new Intent(context, SignInActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The leftLink and rightLink parameters are copied into intent extras only when non-empty,
        // so absent or empty links add no extra.
        if (StringUtils.isNotEmpty(leftLink)) {
            intent.putExtra("__extra_bottom_left_link_", leftLink);
        }
        if (StringUtils.isNotEmpty(rightLink)) {
            intent.putExtra("__extra_bottom_right_link_", rightLink);
        }
        context.startActivity(intent);
        return true;
    }
}
