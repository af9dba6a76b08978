/*
 * Wraps a list of TBCCourseModel items together with three flags: bindWeixin, close and
 * hasExpiredCourse. It is a plain bean whose accessors read and write the public fields directly.
 * No logic links the flags to the list.
 */
package cn.callalin.android.mars.coach.business.main.timetable.http.data;

import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.TBCCourseModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class TBCCourseData implements BaseModel {

    public boolean bindWeixin;
    public boolean close;
    public boolean hasExpiredCourse;
    /**
     * Null until set; nothing here replaces it with an empty list, so callers that iterate it need
     * their own check.
     */
    public List<TBCCourseModel> itemList;

    public List<TBCCourseModel> getItemList() {
        return itemList;
    }

    public boolean isBindWeixin() {
        return bindWeixin;
    }

    public boolean isClose() {
        return close;
    }

    public boolean isHasExpiredCourse() {
        return hasExpiredCourse;
    }

    public void setBindWeixin(boolean bindWeixin) {
        this.bindWeixin = bindWeixin;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public void setHasExpiredCourse(boolean hasExpiredCourse) {
        this.hasExpiredCourse = hasExpiredCourse;
    }

    public void setItemList(List<TBCCourseModel> itemList) {
        this.itemList = itemList;
    }
}
