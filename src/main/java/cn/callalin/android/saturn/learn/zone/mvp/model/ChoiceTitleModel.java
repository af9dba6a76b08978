package cn.callalin.android.saturn.learn.zone.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The title row of the learn-car choice page.
 */
public class ChoiceTitleModel implements BaseModel {
    private final String title;

    public ChoiceTitleModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
