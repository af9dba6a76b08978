/*
 * Builds rows for SelectSubjectItemModel entries, each a SelectSubjectItemView driven by a
 * SelectSubjectItemPresenter that shares one stickStateListener. doBind casts each model and
 * routes it through bindItem, which runs the base binding, sets the presenter's starting state and
 * records it. The size of that record at bind time serves as the index compared with
 * defaultSelectItem. selectPosition later walks the same record to move the selection and apply a
 * single stick flag to every row.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.SelectSubjectItemModel
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter.SelectSubjectItemPresenter
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.SelectSubjectItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import adapter.BaseAdapter

class SelectSubjectAdapter(private val defaultSelectItem: Int,
                           private val isStick: Boolean,
                           private val stickStateListener: CompoundButton.OnCheckedChangeListener) : BaseAdapter<BaseModel>() {


    private val presenters = ArrayList<SelectSubjectItemPresenter>()

    override fun doBind(presenter: MvpPresenter<*, *>?, model: BaseModel?) {
        // Binding any other BaseModel subtype here throws ClassCastException.
        bindItem(presenter, model as SelectSubjectItemModel?)

    }

    override fun newPresenter(view: View?, viewType: Int): MvpPresenter<*, *> {
        return SelectSubjectItemPresenter(view as SelectSubjectItemView, stickStateListener)
    }


    override fun newView(group: ViewGroup?, viewType: Int): MvpView {
        return SelectSubjectItemView.create(group)
    }

    /**
     * With defaultSelectItem 2, the third presenter bound gets true and the others get false, each
     * paired with the constructor's isStick.
     */
    protected fun bindItem(presenter: MvpPresenter<*, *>?, data: SelectSubjectItemModel?) {
        super.doBind(presenter, data)
        if (presenter is SelectSubjectItemPresenter) {
            // The item bound at position defaultSelectItem starts selected
            presenter.updateStickState(defaultSelectItem == presenters.size, isStick)
            presenters.add(presenter)
        }
    }

    /**
     * Every recorded presenter gets the same stick value, and only the one at position in bind
     * order gets true, so a position such as -1 passes false to all of them.
     */
    fun selectPosition(position: Int, stick: Boolean) {
        var index = 0
        presenters.forEach {
            it.updateStickState(position == index, stick)
            index += 1
        }
    }
}
