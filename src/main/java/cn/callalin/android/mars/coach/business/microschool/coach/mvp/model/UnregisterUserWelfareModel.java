/*
 * Holds a background, a contents text, a title, an action URL and an online flag, all as plain
 * fields with accessors. The strings stay null until set and the flag stays false.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class UnregisterUserWelfareModel implements BaseModel {

    /**
     * The capital G carries into the accessor names getBackGround and setBackGround.
     */
    public String backGround;
    public String contents;
    public String actionUrl;
    public String title;
    public boolean online;

    public String getActionUrl() {
        return actionUrl;
    }

    public String getBackGround() {
        return backGround;
    }

    public String getContents() {
        return contents;
    }

    public String getTitle() {
        return title;
    }

    public boolean isOnline() {
        return online;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setBackGround(String backGround) {
        this.backGround = backGround;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
