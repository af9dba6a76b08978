/*
 * Lists MyLineModel items in MyLineView rows. For each row it picks MyLineEditPresenter or
 * MyLinePresenter by the editMode flag as it stands when the presenter is created. Both presenters
 * receive the adapter's OnLineActionListener, whose onLineAction takes the MyLineModel of a row.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.MyLineModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.MyLineEditPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.presenter.MyLinePresenter
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.view.MyLineView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseView

import listadapter.BaseListAdapter

class LineAdapter : BaseListAdapter<MyLineModel>() {

    private var editMode = false

    fun isEditMode(): Boolean {
        return editMode
    }

    /**
     * Changing the flag affects only presenters created afterwards, so rows whose presenters
     * already exist keep their earlier mode.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    override fun createView(parent: ViewGroup, viewType: Int): BaseView {
        return MyLineView.newInstance(parent)
    }

    // Edit mode uses a different presenter for the same item view
    override fun createPresenter(view: View?, viewType: Int): BasePresenter<*, *> {
        val presenter: BasePresenter<MyLineView, MyLineModel>
        if (editMode) {
            presenter = MyLineEditPresenter(view as MyLineView)
            presenter.setListener(listener)
        } else {
            presenter = MyLinePresenter(view as MyLineView)
            presenter.setListener(listener)
        }
        return presenter
    }

    /**
     * Stays null until setListener is called, and presenters created before then receive null.
     */
    private var listener: OnLineActionListener? = null
    fun setListener(listener: OnLineActionListener) {
        this.listener = listener
    }

    interface OnLineActionListener {
        fun onLineAction(lineModel: MyLineModel)
    }
}
