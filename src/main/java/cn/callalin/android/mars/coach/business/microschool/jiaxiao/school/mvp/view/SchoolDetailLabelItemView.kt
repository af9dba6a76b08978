/*
 * Label tag item for the school detail screen, made of an icon and a text view. The companion
 * factories inflate the tag layout and cast the root to this class. onFinishInflate then binds iv
 * and tv for callers to fill in.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.image.view.CallalinImageView

class SchoolDetailLabelItemView: LinearLayout, PresenterView {

    /**
     * Both fields are lateinit and set in initView, so they are usable only once inflation has
     * finished.
     */
    lateinit var iv: CallalinImageView
    lateinit var tv: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    private fun initView() {
        iv = findViewById<View>(R.id.iv) as CallalinImageView
        // Each cast throws ClassCastException if the layout view with that id has a different
        // type.
        tv = findViewById<View>(R.id.tv) as TextView

    }

    companion object {
        /**
         * Fails with ClassCastException unless this class is the root element of the tag layout.
         */
        fun newInstance(parent: ViewGroup) = ViewInflater.inflateInParent(parent, R.layout.mars__school_detail_labal_tags_item) as SchoolDetailLabelItemView

        fun newInstance(context: Context) = ViewInflater.inflateWithContext(context, R.layout.mars__school_detail_labal_tags_item) as SchoolDetailLabelItemView
    }

}
