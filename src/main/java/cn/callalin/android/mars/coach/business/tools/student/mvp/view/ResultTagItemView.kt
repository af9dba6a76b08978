/*
 * Item view holding one text widget for a subject's result score. The widget is found by ID once
 * inflation finishes, and callers read it through the public field.
 */
package cn.callalin.android.mars.coach.business.tools.student.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

class ResultTagItemView : LinearLayout, PresenterView {

    /**
     * Unset until onFinishInflate; reading it earlier throws.
     */
    lateinit var tvSubjectResultScore: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View = this

    private fun initView() {
        tvSubjectResultScore = findViewById(R.id.tv_subject_result_score) as TextView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    companion object {

        /**
         * Unlike the other views here, both factories take nullable arguments and hand them
         * straight to ViewInflater; the inflated root must be this class for the cast to succeed.
         */
        fun newInstance(parent: ViewGroup?): ResultTagItemView {
            return ViewInflater.inflateFromParent(parent, R.layout.mars_tools_result_tag_item) as ResultTagItemView
        }

        fun newInstance(context: Context?): ResultTagItemView {
            return ViewInflater.inflateFromContext(context, R.layout.mars_tools_result_tag_item) as ResultTagItemView
        }
    }
}
