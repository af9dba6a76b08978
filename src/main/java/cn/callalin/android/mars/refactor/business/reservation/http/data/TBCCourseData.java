/*
 * Response wrapper holding a list of TBCCourseModel items with two flags, one for expired courses
 * and one named close; the list is null, not empty, until set.
 */
package cn.callalin.android.mars.refactor.business.reservation.http.data;

import cn.callalin.android.mars.refactor.business.reservation.model.TBCCourseModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class TBCCourseData implements BaseModel {
    private boolean hasExpiredCourse;
    /**
     * Each entry carries its own expiredCourse flag, which is kept apart from the list-level
     * hasExpiredCourse flag; nothing here derives one from the other.
     */
    private List<TBCCourseModel> itemList;
    private boolean close;

    /**
     * 是否有已过期的课程
     */
    public boolean isHasExpiredCourse() {
        return hasExpiredCourse;
    }

    public void setHasExpiredCourse(boolean hasExpiredCourse) {
        this.hasExpiredCourse = hasExpiredCourse;
    }
    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }
    /**
     * 课程列表
     */
    public List<TBCCourseModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<TBCCourseModel> itemList) {
        this.itemList = itemList;
    }
}
