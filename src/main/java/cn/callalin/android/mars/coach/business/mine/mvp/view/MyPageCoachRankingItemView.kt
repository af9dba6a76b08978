/*
 * Wraps one coach-ranking row in a FrameLayout that, once its XML has been inflated, looks up the
 * avatar background, ranking-number image, circular avatar and name text so a presenter can fill
 * them. The companion helpers inflate the row layout and cast its root to this class, so that
 * layout's root element must be this view. The child fields are assigned only in onFinishInflate,
 * so they may be read only after inflation completes.
 */
package cn.callalin.android.mars.coach.business.mine.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

/**
 * 我的页面教练排名item
 * */
class MyPageCoachRankingItemView : FrameLayout, BaseView{
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Each of these is set once in initView and is read-only outside the class. Reading any of
     * them before inflation finishes throws UninitializedPropertyAccessException.
     */
    lateinit var coachAvatarBg : ImageView
        private set

    lateinit var coachRankingNumber : ImageView
        private set

    lateinit var coachAvatar : CallalinCircleImageView
        private set

    lateinit var coachName : TextView
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView(){
        with(this){
            coachAvatarBg = findViewById(R.id.iv_coach_avatar_bg) as ImageView
            coachRankingNumber = findViewById(R.id.iv_coach_ranking_number) as ImageView
            coachName = findViewById(R.id.tv_coach_name) as TextView
            coachAvatar = findViewById(R.id.mc_iv_coach_avatar) as CallalinCircleImageView
        }
    }

    override fun getView(): View = this


    companion object{
        fun inflateInGroup(parent: ViewGroup) : MyPageCoachRankingItemView{
            val view = ViewUtils.inflate(parent , R.layout.mars__item_my_page_coach_ranking_view)
            return view as MyPageCoachRankingItemView
        }

        fun inflateInContext(context: Context): MyPageCoachRankingItemView{
            val view = ViewUtils.inflate(context , R.layout.mars__item_my_page_coach_ranking_view)
            return view as MyPageCoachRankingItemView
        }
    }


}
