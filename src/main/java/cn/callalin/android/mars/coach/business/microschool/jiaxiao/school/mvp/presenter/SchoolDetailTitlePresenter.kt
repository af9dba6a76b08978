/*
 * Drives a school detail page's title bar from the page's scroll position. bind hides the title
 * and wires the back button, the share button and a click handler that swallows taps.
 * onScrollChanged fades in the toolbar background and the title as content scrolls, and swaps the
 * back and share icons and the separate shadow view between white and dark styles. applyLightStyle
 * puts the bar back into the white-icon, transparent-toolbar state. The only state kept between
 * calls is scrollRange, which is measured lazily.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter

import cn.callalin.android.core.utils.DensityUtils
import app.presenter.BasePresenter2
import android.graphics.Color
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailTitleView
import cn.callalin.android.ui.framework.mvp.BaseModel

class SchoolDetailTitlePresenter(view: SchoolDetailTitleView, val shadow: View) : BasePresenter2<SchoolDetailTitleView, BaseModel>(view) {
    /**
     * Set by the owner; share taps do nothing while it is null.
     */
    var shareClickListener: View.OnClickListener? = null
    /**
     * Scroll distance over which the toolbar fades from alpha 0 to 1; 0 means not measured yet.
     */
    private var scrollRange: Float = 0.toFloat()

    fun applyLightStyle() {
        shadow.visibility = View.VISIBLE
        view.topBack.setImageResource(R.drawable.ic_back_content_white)
        view.getTitle().setTextColor(Color.parseColor("#ffffff"))
        view.setAlpha(1f)
        view.getToolBarView().setAlpha(0f)
    }

    override fun bind(baseModel: BaseModel?) {
        view.getTitle().setAlpha(0f)
        view.topBack.setOnClickListener {
            if (CallalinConfig.getCurrentActivity() != null) {
                CallalinConfig.getCurrentActivity().onBackPressed()
            }
        }

        view.topShareLayout.setOnClickListener {
            if (shareClickListener != null) {
                shareClickListener!!.onClick(it)
            }
        }
        // Consume clicks on the title bar so they don't reach the content below
        view.setOnClickListener { }
    }

    fun onScrollChanged(y: Int) {
        // Until the first nonzero scroll nothing changes, so the look set by bind or
        // applyLightStyle stays.
        if (scrollRange == 0f && y == 0) {
            return
        }

        if (scrollRange == 0f) {
            // Measured once from the bar's bottom edge at that moment and reused for every later
            // scroll; for example, 810 px minus a bottom of 150 gives 660.
            scrollRange = (DensityUtils.dip2px(270f) - view.getBottom() * 1.0f)
        }
        // With that range, y = 330 gives alpha 0.5; beyond 270 dp the bar is fully opaque, and min
        // caps alpha at 1.
        val alpha = if (y > DensityUtils.dip2px(270f)) 1f else Math.min(y / scrollRange, 1f)
        view.getToolBarView().setAlpha(alpha)
        view.getTitle().setAlpha(alpha)

        if (y > 0) {
            shadow.visibility = View.GONE
            view.topBack.setImageResource(R.drawable.ic_back_content_dark)
            view.getTitle().setTextColor(Color.parseColor("#000000"))
            view.topShare.setImageResource(R.drawable.ic_titlebar_shared_dark)
        } else {
            shadow.visibility = View.VISIBLE
            view.topBack.setImageResource(R.drawable.ic_back_content_white)
            // Overrides the alpha set above so the title stays hidden at the top.
            view.getTitle().setAlpha(0f)
            view.topShare.setImageResource(R.drawable.ic_titlebar_shared_white)
        }
    }
}
