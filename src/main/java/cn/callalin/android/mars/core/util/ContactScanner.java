package cn.callalin.android.mars.core.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's contacts (name and number) that match a selection on the contacts' phone rows,
 * such as "_id>120" for those added since the last scan.
 */
public class ContactScanner {

    public static class Person {
        public long id;
        public String name;
        public String phone;
    }

    /** Without the contacts permission, or with no contacts, the list is empty. */
    public static List<Person> queryContactsWithId(Context context, String selection) {
        List<Person> persons = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, selection, null, ContactsContract.CommonDataKinds.Phone._ID)) {
            while (cursor != null && cursor.moveToNext()) {
                Person person = new Person();
                person.id = cursor.getLong(0);
                person.name = cursor.getString(1);
                person.phone = cursor.getString(2);
                persons.add(person);
            }
        } catch (SecurityException e) {
            return persons;
        }
        return persons;
    }
}
