package cn.callalin.android.mars.coach.business.my.settings.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The coach's inquiry settings: the range in km within which inquiries reach them, around the
 * address they gave.
 */
public class AskPriceSwitchModel implements BaseModel {
    public int range;
    public String address;

    public int getRange() {
        return range;
    }

    public String getAddress() {
        return address;
    }
}
