package cn.callalin.android.mars.coach.business.welfare.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One points task as the task list returns it: its event name, title, reward, the action that does
 * it and whether it is done.
 */
public class JifenTaskItemModel implements BaseModel {
    public String name;
    public String title;
    public String remark;
    public String iconUrl;
    public int score;
    public String actionName;
    public String actionUrl;
    public boolean completed;
    public ExtraData extraData;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getScore() {
        return score;
    }

    public String getActionName() {
        return actionName;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public boolean isCompleted() {
        return completed;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    /**
     * What the coach app adds to a task: the badge of a running activity.
     */
    public static class ExtraData {
        public String jiaolianActivityIcon;

        public String getJiaolianActivityIcon() {
            return jiaolianActivityIcon;
        }
    }
}
