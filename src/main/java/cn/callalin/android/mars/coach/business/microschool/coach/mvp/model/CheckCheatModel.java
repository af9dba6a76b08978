/*
 * Wraps a single boolean result, cheat, which stays false unless set.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class CheckCheatModel implements BaseModel{

    public boolean cheat;

    public boolean isCheat() {
        return cheat;
    }

    public void setCheat(boolean cheat) {
        this.cheat = cheat;
    }
}
