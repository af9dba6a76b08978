/*
 * Builds rows for a list of DenialStudentItemModel entries, each row a DenialStudentItemView
 * driven by a DenialStudentItemPresenter. doBind casts each model and routes it through bindItem,
 * which runs the base binding and then records the presenter. setSelectedPosition later walks the
 * recorded presenters to show the selection on a single row.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.adapter

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.DenialStudentItemModel
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter.DenialStudentItemPresenter
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.DenialStudentItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import adapter.BaseAdapter

class DenialStudentAdapter : BaseAdapter<BaseModel>() {

    /**
     * Presenters in the order bindItem received them, shared between bindItem and
     * setSelectedPosition.
     */
    private val presenters = ArrayList<DenialStudentItemPresenter>()

    override fun doBind(presenter: MvpPresenter<*, *>?, model: BaseModel?) {
        // Binding any other BaseModel subtype here throws ClassCastException.
        bindItem(presenter, model as DenialStudentItemModel?)
    }

    override fun newPresenter(view: View?, viewType: Int): MvpPresenter<*, *> {
        // The view must be the DenialStudentItemView that newView creates, or the cast throws.
        return DenialStudentItemPresenter(view as DenialStudentItemView)
    }

    override fun newView(group: ViewGroup?, viewType: Int): MvpView {
        return DenialStudentItemView.create(group)
    }

    // Keeps bound presenters so the selection can be updated later
    protected fun bindItem(presenter: MvpPresenter<*, *>?, data: DenialStudentItemModel?) {
        super.doBind(presenter, data)
        if (presenter is DenialStudentItemPresenter) {
            presenters.add(presenter)
        }
    }

    /**
     * The position is matched against recording order: with three presenters and position 1, only
     * the second gets true, and a position outside 0 until size gives false to all of them.
     */
    fun setSelectedPosition(position: Int) {
        var index = 0
        presenters.forEach {
            it.setSelectedVisible(position == index)
            index += 1
        }
    }
}
