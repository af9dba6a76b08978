package cn.callalin.android.mars.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

/**
 * Opens the SMS app with the receivers and the text filled in; the coach sends it himself.
 */
public class MessageUtils {

    /** phones: one number, or several joined with ';'. */
    public static void sendSms(Context context, String phones, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phones));
        intent.putExtra("sms_body", content);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The numbers joined with ';'; an empty list opens nothing. */
    public static void sendSmsToList(List<String> phones, String content) {
        cn.callalin.android.mars.coach.common.utils.MessageUtils.sendSms(phones, content);
    }
}
