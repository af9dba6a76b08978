/*
 * Opens the system SMS composer from the current activity, addressed to several numbers and with a
 * prefilled body.
 */
package cn.callalin.android.mars.coach.common.utils;

import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;

import java.util.List;

public class MessageUtils {

    public static void sendSms(List<String> phones, String content) {
        // Returning early on an empty list also keeps joinPhones from trimming an empty string.
        if (CollectionUtils.isEmpty(phones)) {
            return;
        }
        Uri uri = Uri.parse("smsto:" + joinPhones(phones)); // 短信接收者的手机号码
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", content); // 预定义的短信内容
        CallalinConfig.getCurrentActivity().startActivity(intent);
    }

    private static String joinPhones(List<String> phones) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < phones.size(); i++) {
            try {
                String p = phones.get(i);
                sb.append(p + ";");
            } catch (Exception e) {
            }
        }
        String result = sb.toString();
        // Each number gets a trailing ';' and the last one is cut off, so ["138", "139"] becomes
        // "138;139".
        return result.substring(0, result.length() - 1);
    }
}
