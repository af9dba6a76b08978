/*
 * Star-coach ranking row that, once its layout finishes inflating, looks up the avatar, name, two
 * signs and two count fields by id. It exposes them read-only so a presenter can fill them in. It
 * holds no state or logic of its own, and the companion factories inflate the row's layout and
 * cast its root to this class.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.view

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
import cn.callalin.android.ui.framework.mvp.MvpView

class CoachRankingStarCoachItemView : FrameLayout, MvpView {
    /**
     * Assigned in initView; reading any of these before inflation completes throws, and the
     * private setter keeps them fixed.
     */
    lateinit var avatar: CallalinCircleImageView
        private set
    lateinit var verifiedSign: ImageView
        private set
    lateinit var name: TextView
        private set
    lateinit var goldCoachSign: ImageView
        private set
    lateinit var inviteCoachCount: TextView
        private set
    lateinit var certifyCoachCount: TextView
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Child views exist only after inflation, so the lookups wait until here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        avatar = findViewById(R.id.avatar) as CallalinCircleImageView
        verifiedSign = findViewById(R.id.verified_sign) as ImageView
        name = findViewById(R.id.name) as TextView
        goldCoachSign = findViewById(R.id.gold_coach_sign) as ImageView
        inviteCoachCount = findViewById(R.id.invite_coach_count) as TextView
        certifyCoachCount = findViewById(R.id.certify_coach_count) as TextView
    }

    /**
     * Returns the row itself as the MVP view root.
     */
    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * Both factories cast the inflated root, so that layout's root must name this class or the
         * cast fails.
         */
        fun createFromParent(parent: ViewGroup): CoachRankingStarCoachItemView {
            return ViewUtils.inflate(parent, R.layout.mars__view_star_coach_ranking_item) as CoachRankingStarCoachItemView
        }

        fun createFromContext(context: Context): CoachRankingStarCoachItemView {
            return ViewUtils.inflateFromContext(context, R.layout.mars__view_star_coach_ranking_item) as CoachRankingStarCoachItemView
        }
    }
}
