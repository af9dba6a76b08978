/*
 * Displays one user's ranking card, with avatar, name, rank, score and score details, and serves
 * as its own BaseView by returning itself from getView. Instances come from the two factory
 * methods, which inflate the same layout. The inflater then calls onFinishInflate, which binds the
 * child fields, so the fields can be read only after inflation.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.pay.R
import cn.callalin.android.ui.framework.mvp.BaseView

class MyRankUserInfoView : RelativeLayout, BaseView {

    /**
     * All five fields are lateinit and set only in initView, so reading one before onFinishInflate
     * has run throws UninitializedPropertyAccessException.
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

    /**
     * The inflater calls this after it has added the children, so the lookups happen here and not
     * in the constructors.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Each result is cast to a non-null type, so a missing id in the inflated layout makes the
     * cast throw instead of leaving a null field.
     */
    private fun initView() {
        avatar = findViewById(R.id.avatar) as CallalinImageView
        name = findViewById(com.zenranix.jiakao.android.kehuo.R.id.class_desc) as TextView
        ranking = findViewById(cn.callalin.android.mars.R.id.ranking) as TextView
        score = findViewById(cn.callalin.android.mars.R.id.score) as TextView
        scoreInfo = findViewById(cn.callalin.android.mars.R.id.score_info) as TextView
    }

    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * The cast needs the layout's root element to be this class, or it throws
         * ClassCastException.
         */
        fun createFromParent(parent: ViewGroup): MyRankUserInfoView {
            return ViewUtils.inflate(parent, cn.callalin.android.mars.R.layout.mars__view_my_ranking_user_info) as MyRankUserInfoView
        }

        fun createFromContext(context: Context): MyRankUserInfoView {
            return ViewUtils.inflate(context, cn.callalin.android.mars.R.layout.mars__view_my_ranking_user_info) as MyRankUserInfoView
        }
    }
}
