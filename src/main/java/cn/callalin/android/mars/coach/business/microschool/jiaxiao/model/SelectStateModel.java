/*
 * Three selection states, each carrying a fixed int code: DISABLE 0, NOT_SELECT 1, SELECTED 2.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

public enum SelectStateModel {
    DISABLE(0),
    NOT_SELECT(1),
    SELECTED(2);
    public int state;
    SelectStateModel(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
