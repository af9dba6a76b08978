/*
 * Serializable holder of two flags and refJiaxiaoId, each with a getter and with a setter that
 * returns this for chaining.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class ChewangStudentInfo implements Serializable, BaseModel {
    public boolean chewangStudent;
    /**
     * Defaults to 0 when not set; nothing here ties it to chewangStudent being true.
     */
    public long refJiaxiaoId;
    public boolean updateBindJiaxiao;

    public long getRefJiaxiaoId() {
        return refJiaxiaoId;
    }

    public boolean isChewangStudent() {
        return chewangStudent;
    }

    public boolean isUpdateBindJiaxiao() {
        return updateBindJiaxiao;
    }

    public ChewangStudentInfo setChewangStudent(boolean chewangStudent) {
        this.chewangStudent = chewangStudent;
        return this;
    }

    public ChewangStudentInfo setRefJiaxiaoId(long refJiaxiaoId) {
        this.refJiaxiaoId = refJiaxiaoId;
        return this;
    }

    /**
     * Like the other setters, it accepts any value without checks and returns the same instance.
     */
    public ChewangStudentInfo setUpdateBindJiaxiao(boolean updateBindJiaxiao) {
        this.updateBindJiaxiao = updateBindJiaxiao;
        return this;
    }
}
