/*
 * Coach ranking list row that, once inflated, looks up its child views by id and exposes them
 * read-only for a presenter to fill. Calling showMyRanking switches the row into the current
 * user's own-ranking mode: it swaps dividers, shows a label, registers a user listener and
 * refreshes a state prompt. reloadUserState asks MarsUserManager which of three cases applies: not
 * logged in, logged in without a jiaxiao, or both present. It then shows a matching clickable
 * prompt or hides it. The listener re-runs that check whenever the login state changes, and the
 * companion factories inflate the row's layout and cast its root to this class.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.ui.framework.mvp.MvpView

import org.jetbrains.anko.onClick

open class CoachRankingItemView : LinearLayout, MvpView {
    /**
     * Each view property below is assigned in initView; reading one before inflation finishes
     * throws UninitializedPropertyAccessException, and the private setter stops callers from
     * replacing it.
     */
    lateinit var rankIcon: ImageView
        private set
    lateinit var nameText: TextView
        private set
    lateinit var contentLayout: View
        private set
    lateinit var schoolText: TextView
        private set
    lateinit var askPriceStudentsCount: TextView
        private set
    lateinit var avatarImage: CallalinCircleImageView
        private set
    lateinit var verifiedSign: View
        private set
    lateinit var goldCoachSign: View
        private set
    lateinit var starCoachSign: ImageView
        private set
    lateinit var taskScoreText: TextView
        private set
    lateinit var studentCountText: TextView
        private set
    lateinit var scoreText: TextView
        private set
    lateinit var orderClassText: TextView
        private set
    lateinit var rankNumText: TextView
        private set
    /**
     * These four are only toggled by showMyRanking and reloadUserState, so they stay private.
     */
    private lateinit var myRankingDivider: View
    private lateinit var commonDivider: View
    private lateinit var myRankingLabel: View
    private lateinit var myStateView: TextView

    constructor(context: Context) : super(context)
    /**
     * The two-argument constructor is the one the layout inflater calls when this class is named
     * in XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Child views exist only once inflation is done, so the lookups happen here rather than in the
     * constructors.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        initView()
    }

    private fun initView() {
        // Each cast throws if the id is missing from the layout or names a view of another type.
        nameText = findViewById(R.id.name) as TextView
        verifiedSign = findViewById(R.id.verified_sign) as View
        taskScoreText = findViewById(R.id.task_score) as TextView
        studentCountText = findViewById(R.id.student_count) as TextView
        scoreText = findViewById(R.id.score) as TextView
        goldCoachSign = findViewById(R.id.gold_coach_sign) as View
        starCoachSign = findViewById(R.id.star_coach_sign) as ImageView
        orderClassText = findViewById(R.id.order_class) as TextView
        schoolText = findViewById(R.id.school) as TextView
        askPriceStudentsCount = findViewById(R.id.ask_price_students_count) as TextView
        avatarImage = findViewById(R.id.avatar) as CallalinCircleImageView
        rankNumText = findViewById(R.id.rank_number) as TextView
        rankIcon = findViewById(R.id.rank_icon) as ImageView
        contentLayout = findViewById(R.id.content_layout) as View
        myRankingDivider = findViewById(R.id.my_ranking_divider) as View
        commonDivider = findViewById(R.id.common_ranking_divider) as View
        myRankingLabel = findViewById(R.id.my_ranking_label) as View
        myStateView = findViewById(R.id.my_state_view) as TextView
    }

    /**
     * 展示我的排行
     */
    fun showMyRanking() {
        // The label and dedicated divider replace the common divider, marking this row as the
        // user's own.
        myRankingLabel.visibility = View.VISIBLE
        myRankingDivider.visibility = View.VISIBLE
        commonDivider.visibility = View.GONE

        // The listener field is already initialized by construction, so it is ready when
        // registered here.
        MarsUserManager.getInstance().addListener(listener)

        reloadUserState()
    }

    /**
     * Login, update and change callbacks re-check the state; a cancelled login leaves the prompt
     * as it was, and a null context skips the refresh.
     */
    private val listener = object : MarsUserListener {
        override fun onUserLoggedIn(user: MarsUser) {
            if (getContext() != null) {
                reloadUserState()
            }
        }

        override fun onLoginCancelled() {

        }

        override fun onUserUpdated(user: MarsUser) {
            if (getContext() != null) {
                reloadUserState()
            }
        }

        override fun onUserChanged(user: MarsUser?) {
            if (getContext() != null) {
                reloadUserState()
            }
        }
    }

    /**
     * Cases are tried in order, so a logged-out user sees the login prompt even without a school;
     * only a logged-in user with a jiaxiao hides the prompt.
     */
    private fun reloadUserState() {
        val marsUserManager = MarsUserManager.getInstance()

        when {
            !marsUserManager.isLoggedIn -> {
                // 未登录
                myStateView.visibility = View.VISIBLE
                myStateView.text = ranking_not_login

                // Each reload replaces the click handler, so a tap runs only the action of the
                // current case.
                myStateView.onClick {
                    MarsUserManager.getInstance().login()
                }
            }

            !MarsUserManager.getInstance().hasJiaxiao() -> {
                // 无驾校
                myStateView.visibility = View.VISIBLE
                myStateView.text = ranking_not_bind

                myStateView.onClick {
                    // Starts school selection from the activity CallalinConfig reports as current,
                    // not from this view's context.
                    SelectDriveSchoolActivity.startFromContext(CallalinConfig.getCurrentActivity())
                }
            }

            else -> myStateView.visibility = View.GONE
        }
    }

    /**
     * Lets the MVP presenter use this view itself as its root.
     */
    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * Prompt texts for the not-logged-in and no-school cases.
         */
        const val ranking_not_login = "登录后查看我的排名"
        const val ranking_not_bind = "绑定驾校后可查看排名"

        /**
         * Both factories cast the inflated root, so the layout's root must be this class or the
         * cast throws.
         */
        fun createFromParent(parent: ViewGroup): CoachRankingItemView {
            return ViewUtils.inflate(parent, R.layout.mars__item_coach_ranking) as CoachRankingItemView
        }

        fun createFromContext(context: Context): CoachRankingItemView {
            return ViewUtils.inflateFromContext(context, R.layout.mars__item_coach_ranking) as CoachRankingItemView
        }
    }

}
