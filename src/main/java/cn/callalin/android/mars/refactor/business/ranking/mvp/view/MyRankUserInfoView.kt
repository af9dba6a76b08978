/*
 * Header bar of the personal ranking screen, holding the avatar, name, rank, score and score-info
 * views. Either factory inflates the layout and casts its root to this class. onFinishInflate then
 * binds the child references, which stay read-only outside the class.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.InflateUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * Description: 我的排行，个人信息栏
 */
class MyRankUserInfoView : RelativeLayout, MvpView {

    companion object {

        fun inflateFromParent(parent: ViewGroup): MyRankUserInfoView {
            // Requires the layout root to be MyRankUserInfoView; otherwise the cast throws
            // ClassCastException.
            return InflateUtils.inflateWithParent(parent, R.layout.mars__view_my_ranking_user_info) as MyRankUserInfoView
        }

        fun inflateFromContext(context: Context): MyRankUserInfoView {
            return InflateUtils.inflateWithContext(context, R.layout.mars__view_my_ranking_user_info) as MyRankUserInfoView
        }
    }

    /**
     * Unset until onFinishInflate runs, so reading any of these fields earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var avatar: CallalinImageView
        private set
    lateinit var name: TextView
        private set
    lateinit var ranking: TextView
        private set
    lateinit var score: TextView
        private set
    lateinit var scoreInfo: TextView
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding happens after super.onFinishInflate, when the inflated children are already in
        // place.
        initView()
    }

    /**
     * Each id must exist in the layout with the matching type. The avatar in particular must be a
     * CallalinImageView, or the cast fails.
     */
    private fun initView() {
        avatar = findViewById(R.id.avatar) as CallalinImageView
        name = findViewById(R.id.name) as TextView
        ranking = findViewById(R.id.ranking) as TextView
        score = findViewById(R.id.score) as TextView
        scoreInfo = findViewById(R.id.score_info) as TextView
    }

    /**
     * Returns the view itself, so presenters working through MvpView operate on this header
     * directly.
     */
    override fun getView(): View = this

}
