package cn.callalin.android.saturn.sdk.learn.home;

import java.io.Serializable;

/**
 * What the community home opens on: the channel (tag) to select, 0 for the first one.
 */
public class HomeParams implements Serializable {
    private long selectTagId;

    public long getSelectTagId() {
        return selectTagId;
    }

    public void setSelectTagId(long selectTagId) {
        this.selectTagId = selectTagId;
    }
}
