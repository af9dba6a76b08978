/*
 * Binds NearbyLineModel items to rows, where each row is a NearbyLineView with its own
 * NearbyLinePresenter. The adapter holds no state or listener of its own.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.model.NearbyLineModel
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.presenter.NearbyLinePresenter
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.view.NearbyLineView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import cn.callalin.android.ui.framework.adapter.MvpListAdapter

class NearbyLineAdapter : MvpListAdapter<NearbyLineModel>() {

    override fun newView(parent: ViewGroup, viewType: Int): MvpView {
        return NearbyLineView.newInstance(parent)
    }

    override fun newPresenter(view: View?, viewType: Int): MvpPresenter<*, *> {
        // The cast relies on newView always producing a NearbyLineView.
        return NearbyLinePresenter(view as NearbyLineView)
    }
}
