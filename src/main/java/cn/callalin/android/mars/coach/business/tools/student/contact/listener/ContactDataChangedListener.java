package cn.callalin.android.mars.coach.business.tools.student.contact.listener;

import cn.callalin.android.mars.coach.business.tools.student.contact.mvp.model.ContactModel;

/**
 * Hears that the recommended students among the phone's contacts were loaded again.
 */
public interface ContactDataChangedListener {
    void onContactDataChanged(ContactModel model);
}
