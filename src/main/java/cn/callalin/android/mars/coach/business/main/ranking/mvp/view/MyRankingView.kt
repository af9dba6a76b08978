/*
 * Holds the widgets of a ranking row inflated from mars__item_ranking_my_data. The companion
 * factories inflate that layout and cast the root to this class. onFinishInflate then binds each
 * child widget into the lateinit fields so other code can fill them in. getView hands the row
 * itself to the presenter layer.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.image.view.CallalinCircleImageView
import kotlin.jvm.JvmStatic
import cn.callalin.android.mars.R

class MyRankingView : FrameLayout, PresenterView {

    /**
     * Every field stays unset until onFinishInflate runs initView, so reading one on a view built
     * with a constructor and never inflated throws UninitializedPropertyAccessException.
     */
    lateinit var nameText: TextView
    lateinit var verifiedSign: View
    lateinit var taskScoreText: TextView
    lateinit var studentCountText: TextView
    lateinit var scoreText: TextView
    lateinit var goldCoachSign: View
    lateinit var starCoachSign: ImageView
    lateinit var orderClassText: TextView
    lateinit var schoolText: TextView
    lateinit var askPriceStudentsCount: TextView
    lateinit var avatarImage: CallalinCircleImageView
    lateinit var rankNumText: TextView
    lateinit var rankIcon: ImageView
    lateinit var contentLayout: View
    lateinit var myStateView: TextView

    constructor(context: Context) : super(context)
    /**
     * This two-argument constructor is the one the layout inflater calls when this class is a tag
     * in the XML layout.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Each lookup searches this view's inflated children. If an id is missing from the layout,
     * findViewById gives null and the non-null cast throws, so ids and widget types here must
     * match the XML.
     */
    private fun initView() {
        nameText = findViewById(R.id.name_text) as TextView
        verifiedSign = findViewById(R.id.verified_sign) as View
        taskScoreText = findViewById(R.id.task_score_text) as TextView
        studentCountText = findViewById(R.id.student_count_text) as TextView
        scoreText = findViewById(R.id.score_text) as TextView
        goldCoachSign = findViewById(R.id.gold_coach_sign) as View
        starCoachSign = findViewById(R.id.star_coach_sign) as ImageView
        orderClassText = findViewById(R.id.order_class_text) as TextView
        schoolText = findViewById(R.id.school_text) as TextView
        askPriceStudentsCount = findViewById(R.id.ask_price_students_count) as TextView
        avatarImage = findViewById(R.id.avatar_image) as CallalinCircleImageView
        rankNumText = findViewById(R.id.rank_num_text) as TextView
        rankIcon = findViewById(R.id.rank_icon) as ImageView
        contentLayout = findViewById(R.id.content_layout) as View
        myStateView = findViewById(R.id.my_state_view) as TextView
    }

    override fun onFinishInflate() {
        // The super call runs first, and binding waits until inflation has finished, because
        // before that the children are not attached and every lookup would fail.
        super.onFinishInflate()
        initView()
    }


    override fun getView(): View = this

    companion object {
        @JvmStatic
        fun newInstance(context: Context): MyRankingView {
            // The cast only succeeds while the layout's root element is this class; any other root
            // throws ClassCastException.
            return ViewInflater.inflate(context, R.layout.mars__item_ranking_my_data) as MyRankingView
        }

        @JvmStatic
        fun newInstance(parent: ViewGroup): MyRankingView {
            return ViewInflater.inflate(parent, R.layout.mars__item_ranking_my_data) as MyRankingView
        }
    }

}
