package cn.callalin.android.saturn.owners.model.response;

import java.io.Serializable;

import cn.callalin.android.saturn.owners.model.SubjectTabListData;

/**
 * The community API's answer for a subject tab.
 */
public class SubjectTabListResponse implements Serializable {
    private SubjectTabListData data;

    public SubjectTabListData getData() {
        return data;
    }

    public void setData(SubjectTabListData data) {
        this.data = data;
    }
}
