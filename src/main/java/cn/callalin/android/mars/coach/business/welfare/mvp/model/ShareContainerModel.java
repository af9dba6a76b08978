package cn.callalin.android.mars.coach.business.welfare.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * What the share panel shows and shares: its title and the page it shares.
 */
public class ShareContainerModel implements BaseModel {
    private final String title;
    private final String url;

    public ShareContainerModel(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
