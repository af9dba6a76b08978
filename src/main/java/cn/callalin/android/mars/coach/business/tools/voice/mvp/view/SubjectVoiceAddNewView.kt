/*
 * Wraps the layout for adding a new voice read-out and adds no fields or logic, since initView is
 * empty and onFinishInflate only runs the base hook.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.callalin.android.mars.R

/**
 * 语音报读添加视图
 */
class SubjectVoiceAddNewView : LinearLayout, PresenterView {
    override fun getView() = this

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    companion object {
        fun newInstance(context: Context?): SubjectVoiceAddNewView {
            // Both factories build from the same layout resource and cast its root, so that root
            // must be this view type.
            return ViewInflater.newView(context, R.layout.mars__subject_voice_add_new) as SubjectVoiceAddNewView
        }

        fun newInstance(parent: ViewGroup?): SubjectVoiceAddNewView {
            return ViewInflater.inflate(parent, R.layout.mars__subject_voice_add_new) as SubjectVoiceAddNewView
        }
    }
}
