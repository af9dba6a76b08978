/*
 * Opens the task center for logged-in users, with the page parameter converted by NumberParser and
 * the fromWhere parameter passed as given.
 */
package jump.handler;

import utils.NumberParser;

import jifen.AccountManager;
import jifen.PageJumper;

import android.content.Context;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlRouter;

public final class TaskCenterHandler implements UrlRouter.UrlHandler {
    @Override
    public boolean start(Context context, String url) {
        // A logged-out user is sent to login instead and the link still counts as handled; this
        // call does not open the task center afterwards.
        if (!AccountManager.Companion.getInstance().isLogin()) {
            AccountManager.Companion.getInstance().login();
            return true;
        }
        Uri uri = Uri.parse(url);
        String page = uri.getQueryParameter("page");
        String fromWhere = uri.getQueryParameter("fromWhere");
        PageJumper.openTaskCenter(
                context,
                NumberParser.parse(page),
                fromWhere);
        return true;
    }
}
