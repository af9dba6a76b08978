package cn.callalin.android.mars.coach.business.main.timetable.mvp.model;

import java.io.Serializable;

/**
 * One subject-two training item a course can teach: its code (sent back in the course's train
 * detail) and the name shown on its check box.
 */
public class TrainTypeModel implements Serializable {
    public int code;
    public String name;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
