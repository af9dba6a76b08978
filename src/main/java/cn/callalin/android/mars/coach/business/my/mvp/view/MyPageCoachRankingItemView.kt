/*
 * Binds one coach ranking item: an avatar background image, a ranking number image, a name text
 * and a circular avatar. Binding happens in onFinishInflate, and a presenter reaches the fields
 * through getView. Unlike the other views in this package, the factories take non-null arguments.
 */
package cn.callalin.android.mars.coach.business.my.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.R

class MyPageCoachRankingItemView : FrameLayout, PresenterView {

    /**
     * These fields stay uninitialized until onFinishInflate runs initView, and reading any of them
     * earlier throws.
     */
    lateinit var coachAvatarBg: ImageView
    lateinit var coachRankingNumber: ImageView
    lateinit var coachName: TextView
    lateinit var coachAvatar: CallalinCircleImageView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        coachAvatarBg = findViewById(R.id.iv_coach_avatar_bg)
        coachRankingNumber = findViewById(R.id.iv_coach_ranking_number)
        coachName = findViewById(R.id.tv_coach_name)
        // The field type is CallalinCircleImageView, so the view with this id must be that class in
        // the layout, or the cast fails.
        coachAvatar = findViewById(R.id.mc_iv_coach_avatar)
    }

    /**
     * Android calls this only for views inflated from XML, which is why the factories inflate a
     * layout instead of calling a constructor.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }


    companion object {

        /**
         * The parameter is non-null, so Kotlin callers cannot pass a null context here.
         */
        fun newInstance(context: Context): MyPageCoachRankingItemView {
            return ViewInflater.inflate(context, R.layout.mars_coach__my_page_coach_ranking_item) as MyPageCoachRankingItemView
        }

        /**
         * The parent must be non-null as well. The cast needs the ranking item layout's root to be
         * this class.
         */
        fun newInstance(parent: ViewGroup): MyPageCoachRankingItemView {
            return ViewInflater.inflate(parent, R.layout.mars_coach__my_page_coach_ranking_item) as MyPageCoachRankingItemView
        }
    }

}
