package cn.callalin.android.mars.coach.business.tools.student.contact.mvp.model;

import java.io.Serializable;

/**
 * The server's recommendation over the phone's contacts: how many of them may become students.
 */
public class ContactModel implements Serializable {
    public int recommendCount;

    public int getRecommendCount() {
        return recommendCount;
    }
}
