/*
 * Holds the single cheat flag that UnregisterUserWelfareTaskApi.checkCheat returns; it stays false
 * unless set.
 */
package cn.callalin.android.mars.refactor.business.coach.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class CheckCheatModel implements BaseModel {
    private boolean cheat;

    public boolean isCheat() {
        return cheat;
    }

    public void setCheat(boolean cheat) {
        this.cheat = cheat;
    }
}
