/*
 * Hosts four tabs that each show RecruitStudentDailyFragment for a different time range, and
 * reveals a stat banner once a request says it should be displayed. onStartLoading fetches the
 * banner model through runInBackground and hands it to enableStatBanner only when display is true.
 * getPages builds the tabs, and createTypeArguments packs each page's range into its argument
 * Bundle.
 */
package cn.callalin.android.mars.refactor.business.microschool.fragment

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import cn.callalin.android.core.activity.UrlRouter
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.microschool.http.AskPriceDailyApi
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.StatBannerModel
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import org.jetbrains.anko.onClick
import tab.BaseTabFragment
import tab.PagerTabItem

class RecruitStudentDailyTabFragment : BaseTabFragment() {
    override fun onStartLoading() {
        super.onStartLoading()
        // The first lambda produces the StatBannerModel and the second receives it, so without
        // display set the banner stays as the layout defines it.
        runInBackground(
                this,
                { AskPriceDailyApi().statBanner },
                { model ->
                    if (model.display) {
                        enableStatBanner(model)
                    }
                })
    }

    /**
     * Looks up stat_layout, desc and action in the fragment's inflated view, so the layout from
     * getLayoutResId must contain all three.
     */
    private fun enableStatBanner(model: StatBannerModel) {
        (view?.findViewById(R.id.stat_layout) as View).visibility = View.VISIBLE
        (view?.findViewById(R.id.desc) as TextView).text = model.message
        val action = view?.findViewById(R.id.action) as TextView
        action.text = model.actionName
        // A tap opens actionUrl and logs an event joining the action name and source, e.g.
        // actionName "Go" with source "web" gives "招生日报-Go-web".
        action.onClick {
            UrlRouter.navigate(model.actionUrl)
            MarsUtils.onEvent("招生日报-${model.actionName}-${model.source}")
        }
    }

    override fun onInflate(context: Context?, attrs: AttributeSet?, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)

    }

    /**
     * List order is tab order: week, month, three months, then half year.
     */
    override fun getPages(): List<PagerTabItem>? = arrayListOf(
            PagerTabItem(PagerSlidingTabStrip.Tab("近一周", "近一周"), RecruitStudentDailyFragment::class.java, createTypeArguments(RecruitStudentDailyFragment.DailyType.WEEK)),
            PagerTabItem(PagerSlidingTabStrip.Tab("近一月", "近一月"), RecruitStudentDailyFragment::class.java, createTypeArguments(RecruitStudentDailyFragment.DailyType.MONTH)),
            PagerTabItem(PagerSlidingTabStrip.Tab("近三月", "近三月"), RecruitStudentDailyFragment::class.java, createTypeArguments(RecruitStudentDailyFragment.DailyType.THREE_MONTH)),
            PagerTabItem(PagerSlidingTabStrip.Tab("近半年", "近半年"), RecruitStudentDailyFragment::class.java, createTypeArguments(RecruitStudentDailyFragment.DailyType.HALF_YEAR))
    )

    private fun createTypeArguments(type: RecruitStudentDailyFragment.DailyType): Bundle {
        val bundle = Bundle()
        // The range is stored as a Serializable under this fixed key, so the page must read it
        // with the same key.
        bundle.putSerializable("__extra_daily_type__", type)
        return bundle
    }


    override fun getLayoutResId(): Int {
        return R.layout.mars__tab_fragment_recruit_student
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

    }
}
