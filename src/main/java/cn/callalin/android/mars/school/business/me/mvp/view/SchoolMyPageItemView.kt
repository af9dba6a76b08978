/*
 * Represents a my-page entry in a ConstraintLayout, holding an icon, a name and a description that
 * are found by id after inflation. Both factories cast the inflated root of the item layout to
 * this class, so that root must be SchoolMyPageItemView.
 */
package cn.callalin.android.mars.school.business.me.mvp.view

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

class SchoolMyPageItemView : ConstraintLayout, PresenterView {
    override fun getView(): View {
        return this
    }

    lateinit var ivIcon: ImageView
    lateinit var tvName: TextView
    lateinit var tvDesc: TextView


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * A view missing from the layout, or of another class, makes its cast throw, and reading a
     * field before this runs throws too.
     */
    private fun initView() {
        ivIcon = findViewById(R.id.iv_icon) as ImageView
        tvName = findViewById(R.id.tv_name) as TextView
        tvDesc = findViewById(R.id.tv_desc) as TextView
    }

    companion object {
        /**
         * The context, and the parent below, may be null here; both are handed to ViewInflater as
         * they are.
         */
        fun newInstance(context : Context?): SchoolMyPageItemView {
            return ViewInflater.inflateWithContext(context, R.layout.mars__view_school_mypage_item) as SchoolMyPageItemView
        }

        fun newInstance(parent: ViewGroup?): SchoolMyPageItemView {
            return ViewInflater.inflateInParent(parent, R.layout.mars__view_school_mypage_item) as SchoolMyPageItemView
        }
    }

}
