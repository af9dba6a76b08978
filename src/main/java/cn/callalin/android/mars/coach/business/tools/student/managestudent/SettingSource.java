/*
 * Kinds of student settings (basic info, registration, learning time, adding an exam), numbered 1
 * to 4 through typeNumber.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent;

import java.io.Serializable;

public enum SettingSource implements Serializable {
    BASIC_INFO(1),
    REGISTER_INFO(2),
    LEARNING_TIME_INFO(3),
    ADD_EXAM(4);

    public int typeNumber;

    SettingSource(int typeNumber) {
        this.typeNumber = typeNumber;
    }

    public int getTypeNumber() {
        return typeNumber;
    }
}
