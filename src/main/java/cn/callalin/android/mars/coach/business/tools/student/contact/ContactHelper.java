package cn.callalin.android.mars.coach.business.tools.student.contact;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts: the permission to read them, and their phone numbers.
 */
public class ContactHelper {

    public static boolean hasContactPermission() {
        return PermissionUtils.hasPermission(Manifest.permission.READ_CONTACTS);
    }

    /**
     * Tells the user to allow the contacts when they are not allowed yet.
     */
    public static boolean checkContactPermission() {
        if (hasContactPermission()) {
            return true;
        }
        ToastUtils.showToast("请开启通讯录权限");
        return false;
    }

    public static void openAppSettings() {
        PermissionUtils.startPermissionSettings(CallalinConfig.getContext());
    }

    public static List<String> readPhoneNumbers() {
        List<String> phones = new ArrayList<>();
        ContentResolver resolver = CallalinConfig.getContext().getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return phones;
        }
        while (cursor.moveToNext()) {
            phones.add(cursor.getString(0).replace(" ", ""));
        }
        cursor.close();
        return phones;
    }
}
