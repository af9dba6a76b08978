package cn.callalin.android.mars.coach.business.tools.student.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;

/**
 * The 122 exam site's page that the server names, opened for one student (its callalin id and
 * phone as query parameters) so that the coach fills in the student's 122 account.
 */
public class ExamPreOrderActivity extends HTML5Activity {

    public static void launch(Context context, String url, String callalinId, String phone) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (callalinId != null) {
            builder.appendQueryParameter("callalinId", callalinId);
        }
        if (phone != null) {
            builder.appendQueryParameter("phoneNumber", phone);
        }
        Intent intent = new Intent(context, ExamPreOrderActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_HTML, new HtmlExtra.Builder().setUrl(builder.toString()).build());
        context.startActivity(intent);
    }
}
