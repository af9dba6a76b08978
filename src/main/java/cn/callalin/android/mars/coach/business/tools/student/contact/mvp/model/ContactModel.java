package cn.callalin.android.mars.coach.business.tools.student.contact.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The server's recommendation over the phone's contacts: how many of them may become students,
 * and who.
 */
public class ContactModel implements Serializable {
    public int recommendCount;
    public List<ContactItemModel> recommendList;

    public int getRecommendCount() {
        return recommendCount;
    }

    public static class ContactItemModel implements Serializable, BaseModel {
        public String contactName;
    }
}
