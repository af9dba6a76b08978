/*
 * Drives the school detail page's title bar. bind hides the title, sends back clicks to the
 * current activity's onBackPressed and passes share clicks to an optional listener.
 * applyTransparentStyle sets the see-through look. updateForScroll then fades the toolbar and
 * title in by scroll offset, and swaps icons, title color and the separate shadow view between the
 * two looks. scrollRange is the only state, and it is computed lazily.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter

import android.graphics.Color
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailTitleView
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.NewUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

/**
 * 驾校详情页-标题
 */
class SchoolDetailTitlePresenter(view: SchoolDetailTitleView,
                                 val shadow: View) : BasePresenter<SchoolDetailTitleView, BaseModel>(view) {

    /**
     * Zero means not yet measured. It is set on the first update with a nonzero offset and reused
     * afterwards, so view.bottom is read only once.
     */
    private var scrollRange: Float = 0.toFloat()
    var shareClickListener: View.OnClickListener? = null

    override fun bind(model: BaseModel?) {
        view.title.alpha = 0f
        view.topBack.setOnClickListener { v ->
            if (CallalinConfig.getCurrentActivity() != null) {
                CallalinConfig.getCurrentActivity().onBackPressed()
            }
        }
        // The listener is looked up at click time, so it may be assigned after bind.
        view.topShareLayout.setOnClickListener { v -> if (null != shareClickListener) shareClickListener!!.onClick(v) }
        // An empty listener makes the bar clickable, so touches on it are consumed rather than
        // passed to views beneath.
        view.setOnClickListener {  }
    }

    fun applyTransparentStyle() {
        shadow.visibility = View.VISIBLE
        view.topBack.setImageResource(R.drawable.core__title_bar_back_icon_baise)
        view.title.setTextColor(Color.parseColor("#ffffff"))
        view.alpha = 1f
        view.toolBarView.alpha = 0f
    }

    fun updateForScroll(dy: Int) {
        // Skip the update while there is no offset and the scroll range is not measured yet
        if (scrollRange != 0f || dy.toFloat() != 0f) {
            if (scrollRange == 0f) {
                val maxScroll = NewUtils.v(270f)
                scrollRange = maxScroll - view.bottom
            }
            // Int divided by Float gives a fractional alpha: with scrollRange 200 and dy 50 it is
            // 0.25. Offsets beyond NewUtils.v(270f) go straight to full opacity.
            val alpha = if (dy > NewUtils.v(270f)) 1f else Math.min(dy / scrollRange, 1f)
            view.toolBarView.alpha = alpha
            view.title.alpha = alpha
            if (dy > 0) {
                shadow.visibility = View.GONE
                view.topBack.setImageResource(R.drawable.core__title_bar_back_icon)
                view.title.setTextColor(Color.parseColor("#000000"))
                view.topShare.setImageResource(R.drawable.mars__pop_menu_more)
            } else {
                shadow.visibility = View.VISIBLE
                view.topBack.setImageResource(R.drawable.core__title_bar_back_icon_baise)
                // At zero or upward offset the title is hidden again, overriding the alpha set
                // above.
                view.title.alpha = 0f
                view.topShare.setImageResource(R.drawable.mars__pop_menu_more_white)
            }
        }
    }
}
