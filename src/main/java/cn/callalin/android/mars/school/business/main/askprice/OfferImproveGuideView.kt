/*
 * A CoordinatorLayout that acts as the view half of the offer guide presenter. It is inflated from
 * a layout resource and looks up its four child widgets once inflation finishes. It then exposes
 * those widgets for the presenter to fill. Create it through newInstance so the layout and its
 * children exist.
 */
package cn.callalin.android.mars.school.business.main.askprice

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.image.view.CallalinImageView

class OfferImproveGuideView : CoordinatorLayout, PresenterView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Assigned only in onFinishInflate, so on an instance built directly with a constructor these
     * stay uninitialized and reading them throws.
     */
    lateinit var icon: CallalinImageView
    lateinit var title: TextView
    lateinit var action: TextView
    lateinit var content: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        icon = findViewById(R.id.icon) as CallalinImageView
        title = findViewById(R.id.title) as TextView
        action = findViewById(R.id.action) as TextView
        content = findViewById(R.id.content) as TextView
    }

    override fun getView(): View = this

    companion object {
        fun newInstance(parent: ViewGroup): OfferImproveGuideView {
            // The cast holds only if the layout's root element is this class.
            return ViewInflater.inflate(parent, R.layout.school__offer_improve_guide_item) as OfferImproveGuideView
        }

        fun newInstance(context: Context): OfferImproveGuideView {
            return ViewInflater.inflateFromContext(context, R.layout.school__offer_improve_guide_item) as OfferImproveGuideView
        }
    }
}
