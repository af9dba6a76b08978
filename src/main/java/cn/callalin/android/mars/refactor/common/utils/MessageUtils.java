/*
 * Opens the SMS composer for several recipients with a prefilled body, starting the intent from
 * CallalinConfig's current activity.
 */
package cn.callalin.android.mars.refactor.common.utils;

import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;

import java.util.List;

public class MessageUtils {
    public static void sendSms(List<String> numbers, String smsBody) {
        // Returning on an empty list here also keeps joinNumbers from trimming an empty string.
        if (CollectionUtils.isEmpty(numbers)) {
            return;
        }
        Uri uri = Uri.parse("smsto:" + joinNumbers(numbers));
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", smsBody);
        CallalinConfig.getCurrentActivity().startActivity(intent);
    }

    private static String joinNumbers(List<String> numbers) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < numbers.size(); i++) {
            try {
                sb.append(numbers.get(i) + ";");
            } catch (Exception e) {
            }
        }
        String temp = sb.toString();
        // Each number is appended with a trailing ';', and the last one is cut here: ["123",
        // "456"] gives "123;456;" and then "123;456".
        return temp.substring(0, temp.length() - 1);
    }
}
