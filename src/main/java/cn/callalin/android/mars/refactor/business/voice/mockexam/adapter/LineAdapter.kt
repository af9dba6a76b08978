/*
 * Binds MyLineModel rows to MyLineView and MyLinePresenter, and switches every row into or out of
 * edit mode. Edit mode is a flag held on MyLineModel itself rather than per item. The adapter
 * redraws all rows after the flag changes so that each one reflects it.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.MyLineModel
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.presenter.MyLinePresenter
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.view.MyLineView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import cn.callalin.android.ui.framework.adapter.MvpListAdapter

class LineAdapter : MvpListAdapter<MyLineModel>() {
    private var lineActionListener: MyLinePresenter.OnLineActionListener? = null

    override fun newView(viewGroup: ViewGroup, viewType: Int): MvpView {
        return MyLineView.inflate(viewGroup)
    }

    /**
     * The action listener is handed over when the presenter is created, so it must be set before
     * rows are built to reach them.
     */
    override fun newPresenter(view: View?, viewType: Int): MvpPresenter<*, *> {
        return MyLinePresenter(view as MyLineView).also {
            it.setOnLineActionListener(lineActionListener)
        }
    }

    fun enterEditMode() {
        // Because this flag lives on MyLineModel and not on one instance, it is shared by every
        // row and by any other adapter showing these models.
        MyLineModel.editMode = true
        // Rebinds every visible row so that each one reads the new flag.
        notifyDataSetChanged()
    }

    fun exitEditMode() {
        MyLineModel.editMode = false
        notifyDataSetChanged()
    }

    fun setLineActionListener(listener: MyLinePresenter.OnLineActionListener) {
        this.lineActionListener = listener
    }
}
