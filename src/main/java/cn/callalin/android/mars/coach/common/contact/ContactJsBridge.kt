/*
 * Gives page JavaScript access to the device's phone contacts through a single handler,
 * getContact. Its call checks READ_CONTACTS on API 23 and above. readContact then queries the
 * phone-number table sorted by sort key, and addContact turns each row into a ContactItem with a
 * cleaned name and number. The list comes back as a JSON string. If the permission is missing or
 * an exception is thrown, the result is a failure with code 0.
 */
package cn.callalin.android.mars.coach.common.contact

import android.Manifest
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.provider.ContactsContract
import cn.callalin.android.core.webview.core.JsBridge
import com.alibaba.fastjson.JSON
import cn.callalin.android.core.utils.Logger
import util.PermissionHelper

class ContactJsBridge(spaceName: String, val context: Context) : JsBridge(spaceName) {

    init {
        registerHandler("getContact", ContactJsFunction(context))
    }

    class ContactJsFunction(val context: Context) : JsBridge.JsMapHandler {

        private val projection = arrayOf(
                ContactsContract.Data._ID,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
        )

        /**
         * COLLATE LOCALIZED orders the sort keys by the device locale's rules, not by raw
         * character codes.
         */
        private val orderBy = ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc"

        /**
         * These indices match positions in projection. Index 0 (_ID) is fetched but not read, so
         * reordering projection means changing these too.
         */
        private val contactIdColumn = 1
        private val nameColumn = 2
        private val phoneColumn = 3
        private val sortKeyColumn = 4

        private fun readContact(): String {
            val contacts = ArrayList<ContactItem>()
            val valCM = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            val cursor = context.contentResolver.query(valCM, projection, null, null, orderBy)
            // A null or empty cursor gives the JSON of an empty list, "[]". The safe call closes a
            // non-null empty cursor.
            if (cursor == null || cursor.count == 0) {
                cursor?.close()
                return JSON.toJSONString(contacts)
            }
            // Each phone row becomes its own item, so a contact with two numbers appears twice. If
            // an exception occurs partway through, the rows already added are still returned.
            try {
                while (cursor.moveToNext()) {
                    addContact(cursor, contacts)
                }
            } catch (ignored: Exception) {
            } finally {
                cursor.close()
            }

            return JSON.toJSONString(contacts)
        }

        private fun addContact(cursor: Cursor, contacts: ArrayList<ContactItem>) {
            val contactItem = ContactItem()
            val id = cursor.getLong(contactIdColumn)
            // The avatar id is the contact id, not the row _ID, so every number of one contact
            // shares it.
            contactItem.avatarId = id
            contactItem.name = cursor.getString(nameColumn)
            contactItem.phone = cursor.getString(phoneColumn)
            contactItem.sortKey = cursor.getString(sortKeyColumn)
            contactItem.isChecked = false

            val name = contactItem.name
            if (name != null) {
                // trim leading and trailing characters <= ' '
                var j = name.length - 1
                var i = 0
                var valid = false
                // This runs in two phases. While valid is false, i skips leading characters <= '
                // '; after the first other character, j walks back over trailing ones. "  Ann "
                // ends with i=2 and j=4, giving "Ann". An empty or all-blank name gives "".
                while (i <= j) {
                    val s = if (valid) {
                        name[j] <= ' '
                    } else {
                        name[i] <= ' '
                    }
                    if (!valid) {
                        if (!s) valid = !valid else i++
                    } else {
                        if (!s) break else j--
                    }
                }
                contactItem.name = name.subSequence(i, j + 1).toString()

                if (contactItem.name!!.contains("-")) {
                    // Hyphens anywhere in the name are removed: "Li-Ming" becomes "LiMing".
                    contactItem.name = contactItem.name!!.replace("-".toRegex(), "")
                }
            }

            val phone = contactItem.phone
            if (phone != null) {
                // Spaces are removed first so that a "+86 " prefix followed by a space still
                // matches. "+86 123-456" becomes "+86123-456", then "123-456", then "123456".
                contactItem.phone = contactItem.phone!!.replace(" ".toRegex(), "")
                if (contactItem.phone!!.startsWith("+86")) {
                    contactItem.phone = contactItem.phone!!.substring(3)
                }
                if (contactItem.phone!!.contains("-")) {
                    contactItem.phone = contactItem.phone!!.replace("-".toRegex(), "")
                }
            }

            contacts.add(contactItem)
        }

        override fun call(map: Map<String, String>?): String {

            try {
                // Below API 23 there is no runtime check, because the permission is granted at
                // install.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionHelper.hasPermission(Manifest.permission.READ_CONTACTS)) {
                        return JsBridge.failure("获取通讯录数据失败", 0)
                    }
                }
                return JsBridge.result(readContact(), null)
            } catch (e: Exception) {
                // The exception is logged and execution falls through to the failure result below.
                Logger.e("默认替换", e.message)
            }

            return JsBridge.failure("获取通讯录数据失败", 0)
        }

    }
}
