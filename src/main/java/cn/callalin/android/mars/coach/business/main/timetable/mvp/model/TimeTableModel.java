/*
 * Carries timetable data as a plain object: the bindWeixin, close and chewangCoach flags, the
 * CourseDateListModel list, a TrainTypeModel list, the last booking's date and id, and a list of
 * avatar strings. Each accessor reads or assigns its public field directly, and the list setters
 * keep the caller's list reference rather than a copy. With no initializers, the flags start
 * false, lastBookId 0 and every list and string null until set.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class TimeTableModel implements BaseModel {

    public boolean bindWeixin;
    public boolean close;
    public List<CourseDateListModel> courseDateList;
    /**
     * Same element type as TemplateModel.kemu2TrainList, so either model can supply train types to
     * course rows.
     */
    public List<TrainTypeModel> kemu2TrainList;
    public String lastBookCourseDate;
    /**
     * Held as a long rather than an int and left at 0 until set.
     */
    public long lastBookId;
    public boolean chewangCoach;
    public List<String> waitConfirmAvatarList;

    public boolean isBindWeixin() {
        return bindWeixin;
    }

    public void setBindWeixin(boolean bindWeixin) {
        this.bindWeixin = bindWeixin;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public boolean isChewangCoach() {
        return chewangCoach;
    }

    public void setChewangCoach(boolean chewangCoach) {
        this.chewangCoach = chewangCoach;
    }

    public List<CourseDateListModel> getCourseDateList() {
        return courseDateList;
    }

    public void setCourseDateList(List<CourseDateListModel> courseDateList) {
        this.courseDateList = courseDateList;
    }

    public List<TrainTypeModel> getKemu2TrainList() {
        return kemu2TrainList;
    }

    public void setKemu2TrainList(List<TrainTypeModel> kemu2TrainList) {
        this.kemu2TrainList = kemu2TrainList;
    }

    public String getLastBookCourseDate() {
        return lastBookCourseDate;
    }

    public void setLastBookCourseDate(String lastBookCourseDate) {
        this.lastBookCourseDate = lastBookCourseDate;
    }

    public long getLastBookId() {
        return lastBookId;
    }

    public void setLastBookId(long lastBookId) {
        this.lastBookId = lastBookId;
    }

    public List<String> getWaitConfirmAvatarList() {
        return waitConfirmAvatarList;
    }

    public void setWaitConfirmAvatarList(List<String> waitConfirmAvatarList) {
        this.waitConfirmAvatarList = waitConfirmAvatarList;
    }
}
