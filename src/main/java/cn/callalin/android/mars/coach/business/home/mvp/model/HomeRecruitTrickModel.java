package cn.callalin.android.mars.coach.business.home.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The coach's step in recruiting that the home page's tip follows (0 not signed in, 1 not
 * verified, 2 no recruiting template, 3 tasks left, 20 keep the tip).
 */
public class HomeRecruitTrickModel implements BaseModel {
    public int status;

    public int getStatus() {
        return status;
    }
}
