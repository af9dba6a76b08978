package cn.callalin.android.mars.coach.business.tools.student.managestudent.adapter

import adapter.BaseAdapter2

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.SelectSubjectItemModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.SelectSubjectItemPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.SelectSubjectItemView

import java.util.ArrayList

class SelectSubjectAdapter(
        private val defaultSelectItem: Int,
        private val isStick: Boolean,
        private val stickStateListener: CompoundButton.OnCheckedChangeListener)
    : BaseAdapter2<SelectSubjectItemModel>() {

    /**
     * The list index stands for the row position, in bind order, for both the default check and
     * updateSelectionState.
     */
    private val subjectPresenters: ArrayList<SelectSubjectItemPresenter> = ArrayList()

    override fun newView(p0: ViewGroup?, p1: Int): PresenterView {
        return SelectSubjectItemView.newInstance(p0)
    }

    override fun newPresenter(p0: View?, p1: Int): BasePresenter2<*, *> {
        return SelectSubjectItemPresenter(p0 as SelectSubjectItemView, stickStateListener)
    }

    override fun bindModel(p0: BasePresenter2<*, *>?, p1: SelectSubjectItemModel?) {
        super.bindModel(p0, p1)

        if (p0 is SelectSubjectItemPresenter) {
            // Before the add, size equals the index this presenter is about to get. So with
            // defaultSelectItem 2, the third bound row starts checked and the others start
            // unchecked.
            p0.updateCheckState(defaultSelectItem == subjectPresenters.size, isStick)
            subjectPresenters.add(p0)
        }
    }

    /**
     * Checks only the row at position and unchecks the rest, passing isStick to every row. An
     * out-of-range position unchecks all rows.
     */
    fun updateSelectionState(position: Int, isStick: Boolean) {
        subjectPresenters.forEachIndexed { index, presenter ->
            presenter.updateCheckState(position == index, isStick)
        }
    }

}
