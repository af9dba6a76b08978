/*
 * A FrameLayout that looks up the child views of the ranking and certification layout and exposes
 * them as public fields for a presenter to fill in. Instances come from the companion factories,
 * which inflate R.layout.mars__my_ranking_info_view and cast its root to this class, so that
 * layout's root must be this view. The fields are bound in onFinishInflate, so reading any of them
 * before inflation finishes throws UninitializedPropertyAccessException.
 */
package cn.callalin.android.mars.coach.business.my.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.mars.R

class MyPageRankingInfoView : FrameLayout, PresenterView {

    lateinit var llMyRankingView: LinearLayout
    lateinit var tvMyRankingNumber: TextView
    lateinit var coachRankingContainer: LinearLayout
    lateinit var vgCertificationView: ViewGroup
    lateinit var viewRankingCertificationDivideLine: View
    lateinit var ivCertificationRedDot: View
    lateinit var tvCertificationStateDesc: TextView

    constructor(context: Context) : super(context)

    private fun initView() {
        // The cast fails and throws if an id is missing from the layout or belongs to a view of
        // another type.
        llMyRankingView = findViewById(R.id.ll_my_ranking_view) as LinearLayout
        tvMyRankingNumber = findViewById(R.id.tv_my_ranking_number) as TextView
        coachRankingContainer = findViewById(R.id.coach_ranking_container) as LinearLayout
        vgCertificationView = findViewById(R.id.fl_certification_view) as ViewGroup
        // The red dot and divider are kept as plain View, so they can be any widget type.
        ivCertificationRedDot = findViewById(R.id.certification_red_dot)
        viewRankingCertificationDivideLine = findViewById(R.id.view_ranking_certification_divide_line)
        tvCertificationStateDesc = findViewById(R.id.tv_certification_state_desc) as TextView
    }

    /**
     * Runs once the XML children have been added, which is the earliest point where the lookups
     * can find them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The presenter works on this view itself rather than on a wrapped child.
     */
    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * The parent may be null.
         */
        fun newInstance(parent: ViewGroup?): MyPageRankingInfoView {
            return ViewInflater.inflate(parent, R.layout.mars__my_ranking_info_view) as MyPageRankingInfoView
        }

        fun newInstance(context: Context?): MyPageRankingInfoView {
            return ViewInflater.inflateFromContext(context, R.layout.mars__my_ranking_info_view) as MyPageRankingInfoView
        }

    }
}
