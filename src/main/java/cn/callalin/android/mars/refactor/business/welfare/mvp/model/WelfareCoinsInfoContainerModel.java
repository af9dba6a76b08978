package cn.callalin.android.mars.refactor.business.welfare.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The user's coin score as the score host returns it: the total and what was gained today.
 */
public class WelfareCoinsInfoContainerModel implements BaseModel {
    public String totalScore;
    public String todayScore;

    public String getTotalScore() {
        return totalScore;
    }

    public String getTodayScore() {
        return todayScore;
    }
}
