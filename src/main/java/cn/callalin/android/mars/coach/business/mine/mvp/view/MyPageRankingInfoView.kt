/*
 * Holds the ranking-details section. After inflation it looks up the user's own ranking row and
 * number text, a LinearLayout container for coach ranking entries, and the certification area with
 * its divider line and state text. Presenters reach these through the read-only fields. The
 * companion helpers inflate the section layout and cast its root, which must be this class.
 */
package cn.callalin.android.mars.coach.business.mine.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

/**
 * 排名详情的view
 * */
class MyPageRankingInfoView : FrameLayout, BaseView{

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * All six fields stay unset until onFinishInflate runs initView. A view built in code through
     * the constructors alone never assigns them, and reading one then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var llMyRankingView: LinearLayout
        private set
   lateinit var tvMyRankingNumber : TextView
        private set
    lateinit var coachRankingContainer : LinearLayout
        private set
    lateinit var flCertificationView : FrameLayout
        private set
    lateinit var viewRankingCertificationDivideLine : View
        private set
    lateinit var tvCertificationStateDesc : TextView
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView(){
        with(this){
            llMyRankingView = findViewById(R.id.ll_my_ranking_view) as LinearLayout
            tvMyRankingNumber = findViewById(R.id.tv_my_ranking_number) as TextView
            coachRankingContainer = findViewById(R.id.coach_ranking_container) as LinearLayout
            flCertificationView = findViewById(R.id.fl_certification_view) as FrameLayout
            viewRankingCertificationDivideLine = findViewById(R.id.view_ranking_certification_divide_line) as View
            tvCertificationStateDesc = findViewById(R.id.tv_certification_state_desc) as TextView
        }
    }

    override fun getView(): View = this

    companion object{
        /**
         * The group or context may be null here and is passed to ViewUtils.inflate unchanged. The
         * cast fails with ClassCastException if the layout root is of a different type.
         */
        fun inflateInGroup(group : ViewGroup?) : MyPageRankingInfoView{
            val view = ViewUtils.inflate(group , R.layout.mars__view_my_page_ranking_info)
            return view as MyPageRankingInfoView
        }

        fun inflateInContext(context : Context?) : MyPageRankingInfoView{
            val view = ViewUtils.inflate(context , R.layout.mars__view_my_page_ranking_info)
            return view as MyPageRankingInfoView
        }
    }
}
