/*
 * Lists subjects with one checked row and a stick flag shared by all rows. As each row is bound,
 * it is checked if it is the defaultSelectItem-th presenter bound, and then it is recorded.
 * updateSelectionState later reapplies the check and the stick flag across every recorded
 * presenter. The stickStateListener is handed to each row presenter.
 */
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

    private val subjectPresenters: ArrayList<SelectSubjectItemPresenter> = ArrayList()

    override fun newView(parent: ViewGroup?, viewType: Int): PresenterView {
        return SelectSubjectItemView.newInstance(parent)
    }

    override fun newPresenter(view: View?, viewType: Int): BasePresenter2<*, *> {
        return SelectSubjectItemPresenter(view as SelectSubjectItemView, stickStateListener)
    }

    override fun bindModel(presenter: BasePresenter2<*, *>?, model: SelectSubjectItemModel?) {
        super.bindModel(presenter, model)

        if (presenter is SelectSubjectItemPresenter) {
            // The check runs before the add, so size equals this presenter's 0-based bind index.
            // With defaultSelectItem 1, the second presenter bound starts checked and the others
            // start unchecked.
            presenter.updateCheckState(defaultSelectItem == subjectPresenters.size, isStick)
            subjectPresenters.add(presenter)
        }
    }

    /**
     * Only presenters already bound are updated, and a position that matches none of them unchecks
     * them all.
     */
    fun updateSelectionState(position: Int, isStick: Boolean) {
        subjectPresenters.forEachIndexed { index, presenter ->
            presenter.updateCheckState(position == index, isStick)
        }
    }

}
