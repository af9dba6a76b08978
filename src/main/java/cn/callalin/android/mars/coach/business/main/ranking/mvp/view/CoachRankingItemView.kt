/*
 * A row view for a coach ranking list. It is inflated from one layout through the companion
 * factories, and it caches its child views in lateinit fields once inflation finishes. When used
 * as the current user's own row, showMyRanking shows a label and a different divider. It also
 * subscribes to MarsUserManager so that a hint asking the user to log in or bind a driving school
 * stays current. reloadUserState is the single place that decides that hint, and it runs both on
 * demand and from the user listener.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.view

import cn.callalin.android.core.utils.ViewInflater

import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserListener
import cn.callalin.android.mars.coach.common.user.MarsUserManager

import ui.ViewClickBinder

open class CoachRankingItemView : LinearLayout, PresenterView {
    /**
     * These fields are assigned in initView, called from onFinishInflate. Reading one on an
     * instance that was not inflated from the layout throws UninitializedPropertyAccessException.
     */
    lateinit var avatarImage: CallalinCircleImageView

    lateinit var nameText: TextView
    lateinit var verifiedSign: View
    lateinit var goldCoachSign: View
    lateinit var starCoachSign: ImageView

    lateinit var biaobing: ImageView
    lateinit var schoolText: TextView

    lateinit var rankNumText: TextView
    lateinit var rankIcon: ImageView

    lateinit var contentLayout: View
    lateinit var scoreText: TextView
    /**
     * These private views are touched only by showMyRanking and reloadUserState, so rows that
     * never call showMyRanking leave them as the layout defines them.
     */
    private lateinit var myRankingDivider: View
    private lateinit var commonDivider: View
    private lateinit var myRankingLabel: View
    private lateinit var myStateView: TextView
    lateinit var orderClassText: TextView
    lateinit var askPriceStudentsCount: TextView
    lateinit var taskScoreText: TextView
    lateinit var studentCountText: TextView

    constructor(context: Context) : super(context)
    /**
     * Layout inflation uses this attribute-set constructor, which is how the factory methods
     * create the view.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    // Refreshes the login / school binding hint whenever the user state changes
    private val listener: MarsUserListener = object : MarsUserListener {
        override fun onLoginSucceed(marsUser: MarsUser) {
            // Each callback skips the reload when context is null and otherwise recomputes the
            // hint from the manager's current state rather than from the passed user.
            if (context != null) {
                reloadUserState()
            }
        }

        override fun onLogout(marsUser: MarsUser?) {
            if (context != null) {
                reloadUserState()
            }
        }

        // A failed login leaves the user state unchanged, so the hint already shown stays correct.
        override fun onLoginFailed() {

        }

        override fun onUserUpdated(marsUser: MarsUser) {
            if (context != null) {
                reloadUserState()
            }
        }
    }

    companion object {
        /**
         * These are the hint texts reloadUserState shows when the user is logged out or when no
         * school is bound.
         */
        const val loginHintText = "登录后查看我的排名"
        const val bindSchoolHintText = "绑定驾校后可查看排名"

        /**
         * Both factories inflate the same layout and cast the result. The cast only succeeds if
         * that layout's root element is this class.
         */
        fun newInstance(parent: ViewGroup): CoachRankingItemView {
            return ViewInflater.inflate(parent, 2131558993) as CoachRankingItemView
        }

        fun newInstance(context: Context): CoachRankingItemView {
            return ViewInflater.inflateWithContext(context, 2131558993) as CoachRankingItemView
        }
    }

    /**
     * The login check comes before the school check. For example, a logged-out user without a
     * school sees only the login hint, and the school hint appears only once logged in. The click
     * handler is set again on every call to match the text shown.
     */
    private fun reloadUserState() {
        val view = myStateView
        val marsUserManager = MarsUserManager.getInstance()
        if (!marsUserManager.isLoggedIn) {
            view.visibility = View.VISIBLE
            view.text = loginHintText
            ViewClickBinder.setOnClick(view) {
                MarsUserManager.getInstance().login()
            }
        } else if (!MarsUserManager.getInstance().hasJiaxiaoId()) {
            view.visibility = View.VISIBLE
            view.text = bindSchoolHintText
            ViewClickBinder.setOnClick(view) {
                SelectDriveSchoolActivity.start(CallalinConfig.getCurrentActivity())
            }
        } else {
            // Once the user is logged in and has a school id, nothing needs prompting, so the hint
            // takes no space.
            view.visibility = View.GONE
        }
    }

    /**
     * Each lookup casts the found view to its field type. A layout lacking one of these ids, or
     * using a different widget type, makes the cast fail here during inflation.
     */
    private fun initView() {
        nameText = findViewById<View>(2131362618) as TextView
        verifiedSign = findViewById<View>(2131367907) as View
        taskScoreText = findViewById<View>(2131366405) as TextView
        studentCountText = findViewById<View>(2131366185) as TextView
        scoreText = findViewById<View>(2131365789) as TextView
        goldCoachSign = findViewById<View>(2131364107) as View
        starCoachSign = findViewById<View>(2131366151) as ImageView
        orderClassText = findViewById<View>(2131365059) as TextView
        biaobing = findViewById<View>(2131362150) as ImageView
        schoolText = findViewById<View>(2131365774) as TextView
        askPriceStudentsCount = findViewById<View>(2131362029) as TextView
        avatarImage = findViewById<View>(2131362067) as CallalinCircleImageView
        rankNumText = findViewById<View>(2131365364) as TextView
        rankIcon = findViewById<View>(2131365359) as ImageView
        contentLayout = findViewById<View>(2131362785) as View

        myRankingDivider = findViewById<View>(2131364802) as View
        commonDivider = findViewById<View>(2131362730) as View
        myRankingLabel = findViewById<View>(2131364803) as View
        myStateView = findViewById<View>(2131364805) as TextView
    }

    /**
     * This must run after inflation because it uses the cached views. It refreshes the hint
     * immediately so the row is correct before any user event arrives.
     */
    fun showMyRanking() {
        myRankingLabel.visibility = View.VISIBLE
        myRankingDivider.visibility = View.VISIBLE
        commonDivider.visibility = View.GONE
        MarsUserManager.getInstance().addListener(listener)
        reloadUserState()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The children exist only once inflation is finished, so the cache is filled here and not
        // in the constructors.
        initView()
    }

    /**
     * The row is its own presenter view, so presenters bind straight to these cached fields.
     */
    override fun getView(): View {
        return this
    }
}
