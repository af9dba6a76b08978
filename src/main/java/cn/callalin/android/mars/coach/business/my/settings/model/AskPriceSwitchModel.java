package cn.callalin.android.mars.coach.business.my.settings.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The coach's inquiry settings: the range in km within which inquiries reach them, around the
 * address they gave.
 */
public class AskPriceSwitchModel implements BaseModel {
    public int range;
    public String address;
    /** Where the address lies, as update-range stored it. */
    public double longitude;
    public double latitude;
    /** Whether inquiries reach the coach at all, and whether the server turned that off. */
    public boolean receive;
    public boolean systemUpdate;

    public int getRange() {
        return range;
    }

    public String getAddress() {
        return address;
    }

    public boolean isReceive() {
        return receive;
    }

    public boolean isSystemUpdate() {
        return systemUpdate;
    }
}
