package cn.callalin.android.saturn.learn.choice.mvp.model;

import cn.callalin.android.saturn.core.topiclist.mvp.model.HotListPicLayoutModel;
import cn.callalin.android.saturn.learn.zone.mvp.model.ChoiceTitleModel;
import cn.callalin.android.saturn.learn.zone.mvp.model.ChoiceZoneModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The learn-car choice page: its title, its pictures and its two-sided topic; each may be missing.
 */
public class ChoiceLearnCarModel implements BaseModel {
    private final ChoiceTitleModel titleModel;
    private final HotListPicLayoutModel imageInfoList;
    private final ChoiceZoneModel zone;

    public ChoiceLearnCarModel(ChoiceTitleModel titleModel, HotListPicLayoutModel imageInfoList, ChoiceZoneModel zone) {
        this.titleModel = titleModel;
        this.imageInfoList = imageInfoList;
        this.zone = zone;
    }

    public ChoiceTitleModel getTitleModel() {
        return titleModel;
    }

    public HotListPicLayoutModel getImageInfoList() {
        return imageInfoList;
    }

    public ChoiceZoneModel getZone() {
        return zone;
    }
}
