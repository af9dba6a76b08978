/*
 * Serializable holder for the ExamInfo list that GetExamListRequestBuilder's response is parsed
 * into. itemList stays null until it is set, and setItemList returns this for chaining.
 */
package cn.callalin.android.mars.coach.business.tools.exam.model;

import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamInfo;

import java.io.Serializable;
import java.util.List;

public class ExamListModel implements Serializable {
    public List<ExamInfo> itemList;

    public List<ExamInfo> getItemList() {
        return itemList;
    }

    public ExamListModel setItemList(List<ExamInfo> itemList) {
        this.itemList = itemList;
        return this;
    }
}
