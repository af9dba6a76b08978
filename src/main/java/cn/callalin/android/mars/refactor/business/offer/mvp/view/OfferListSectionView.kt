/*
 * Displays a section header with a title and a subtitle that a presenter fills in. Both text views
 * are bound from child ids once XML inflation finishes. The companion object builds the view from
 * its layout, either inside a parent or from a context alone.
 */
package cn.callalin.android.mars.refactor.business.offer.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class OfferListSectionView : LinearLayout, MvpView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Child views exist only after inflation, so binding happens here. Reading title or subTitle
     * before this point throws, because both are lateinit and unset.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        title = findViewById(R.id.title) as TextView
        subTitle = findViewById(R.id.sub_title) as TextView
    }

    lateinit var title: TextView
        private set
    lateinit var subTitle: TextView
        private set

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflate(parent: ViewGroup): OfferListSectionView {
            // The cast requires the root element of the layout to be this class.
            return LayoutInflateUtils.inflateInParent(parent, R.layout.mars__view_offer_list_section) as OfferListSectionView
        }

        fun create(context: Context): OfferListSectionView {
            return LayoutInflateUtils.inflateFromContext(context, R.layout.mars__view_offer_list_section) as OfferListSectionView
        }
    }
}
