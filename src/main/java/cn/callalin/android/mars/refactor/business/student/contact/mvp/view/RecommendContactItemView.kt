/*
 * Row view for a recommended contact, holding two text fields that RecommendContactPresenter
 * fills: the family name and the full name. Like the other views here, it finds its children in
 * onFinishInflate. It must therefore be inflated from its layout through the companion factories
 * before a presenter touches its fields.
 */
package cn.callalin.android.mars.refactor.business.student.contact.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class RecommendContactItemView : LinearLayout, MvpView {

    lateinit var familyName: TextView
        private set
    lateinit var fullName: TextView
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        familyName = findViewById(R.id.family_name) as TextView
        fullName = findViewById(R.id.full_name) as TextView

    }

    override fun getView(): View {
        return this
    }

    companion object {
        /**
         * Unlike the ContactItemView factories, these take non-null arguments and never return
         * null. The cast requires the root of the layout to be this class.
         */
        fun createFromParent(parent: ViewGroup): RecommendContactItemView {
            return ViewUtils.inflateFromParent(parent, R.layout.mars__item_recommend_contact_view) as RecommendContactItemView
        }

        fun createFromContext(context: Context): RecommendContactItemView {
            return ViewUtils.inflateFromContext(context, R.layout.mars__item_recommend_contact_view) as RecommendContactItemView
        }
    }
}
