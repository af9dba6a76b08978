package cn.callalin.android.mars.coach.business.tools.student.contact;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.coach.business.tools.student.activity.ContactListActivity;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.StudentGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts: the permission to read them, and their names and phone numbers.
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
        for (ContactListActivity.ContactItem contact : readContacts()) {
            phones.add(contact.phone);
        }
        return phones;
    }

    /**
     * Each phone number of the phone's contacts, with its contact's name, as a consulting student.
     */
    public static List<ContactListActivity.ContactItem> readContacts() {
        List<ContactListActivity.ContactItem> contacts = new ArrayList<>();
        ContentResolver resolver = CallalinConfig.getContext().getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                contacts.add(new ContactListActivity.ContactItem(cursor.getString(0),
                        cursor.getString(1).replace(" ", ""), StudentGroup.CONSULT.getServiceValue()));
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }
}
