/*
 * Serializable holder for a list of ExamInfo items. The setter returns this, so calls can be
 * chained while it is built.
 */
package cn.callalin.android.mars.refactor.business.exam.model;

import cn.callalin.android.mars.refactor.business.exam.mvp.model.ExamInfo;

import java.io.Serializable;
import java.util.List;

public class ExamListModel implements Serializable{

	private List<ExamInfo> itemList;

	public List<ExamInfo> getItemList() {
		return itemList;
	}

	public ExamListModel setItemList(List<ExamInfo> itemList) {
		this.itemList = itemList;
		return this;
	}
	
}
