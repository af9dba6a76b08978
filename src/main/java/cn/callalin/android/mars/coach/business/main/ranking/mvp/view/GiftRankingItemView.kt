/*
 * Inflates a gift ranking row from its layout and, once inflation ends, binds eight child views
 * into lateinit fields for callers to set. The class is open so a subclass can keep this binding
 * under another layout. A presenter gets the row through getView, and other children come from an
 * id cache that fills as lookups are made.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.image.view.CallalinCircleImageView
import java.util.HashMap
import cn.callalin.android.mars.R

open class GiftRankingItemView : ConstraintLayout, PresenterView {

    /**
     * These are set only by initView, so on an instance built by a constructor without inflation,
     * reading any of them throws UninitializedPropertyAccessException.
     */
    lateinit var ivRankingNum: ImageView
    lateinit var tvRankingNum: TextView

    lateinit var ivCoachAvatar: CallalinCircleImageView
    lateinit var ivVerifiedSign: ImageView
    lateinit var tvCoachName: TextView
    lateinit var tvCoachSchool: TextView
    lateinit var tvNormalScore: TextView
    lateinit var goldCoach: ImageView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Each result is cast to a concrete type, so the layout must hold every one of these ids with
     * a matching widget class, or the cast fails.
     */
    private fun initView() {
        tvRankingNum = findViewById<View>(R.id.tv_ranking_num) as TextView
        ivRankingNum = findViewById<View>(R.id.iv_ranking_num) as ImageView
        ivCoachAvatar = findViewById<View>(R.id.iv_coach_avatar) as CallalinCircleImageView
        ivVerifiedSign = findViewById<View>(R.id.iv_verified_sign) as ImageView
        tvCoachName = findViewById<View>(R.id.tv_coach_name) as TextView
        tvCoachSchool = findViewById<View>(R.id.tv_coach_school) as TextView
        tvNormalScore = findViewById<View>(R.id.tv_normal_score) as TextView
        goldCoach = findViewById<View>(R.id.iv_gold_coach) as ImageView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    companion object {
        fun newInstance(parent: ViewGroup?): GiftRankingItemView =
            ViewInflater.inflate(parent, R.layout.item_gift_ranking_new) as GiftRankingItemView

        fun newInstance(context: Context?): GiftRankingItemView =
            ViewInflater.inflate(context, R.layout.item_gift_ranking_new) as GiftRankingItemView
    }

    override fun getView(): View = this

    private var viewCache: HashMap<Int, View?>? = null

    // Looks a view up by id once and keeps it for later calls
    open fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A stored null still counts as a miss, so an id that is absent from the tree is searched
        // again on every call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Empties the map but keeps it allocated; does nothing before the first lookup has created it.
     */
    open fun clearCachedViews() {
        viewCache?.clear()
    }
}
