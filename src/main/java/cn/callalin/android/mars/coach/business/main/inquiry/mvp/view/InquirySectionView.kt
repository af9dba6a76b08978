/*
 * Wraps the title and subtitle header of an inquiry row; InquiryItemView holds one as its section
 * field. Inflating mars__inquiry_title runs onFinishInflate, which binds both text views by id
 * before either may be read.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.mars.coach.R

class InquirySectionView : LinearLayout, PresenterView {

    lateinit var title: TextView
        private set

    lateinit var subTitle: TextView
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The explicit casts throw ClassCastException if tv_title or tv_sub_title is not a TextView in
     * the layout.
     */
    private fun initView() {
        title = findViewById(R.id.tv_title) as TextView
        subTitle = findViewById(R.id.tv_sub_title) as TextView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }


    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * Returns the inflated root cast to this class, so the layout's root must be an
         * InquirySectionView.
         */
        fun newInstance(parent: ViewGroup): InquirySectionView {
            return ViewInflater.inflate(parent, R.layout.mars__inquiry_title) as InquirySectionView
        }

        fun newInstance(context: Context): InquirySectionView {
            return ViewInflater.inflateFromContext(context, R.layout.mars__inquiry_title) as InquirySectionView
        }
    }
}
