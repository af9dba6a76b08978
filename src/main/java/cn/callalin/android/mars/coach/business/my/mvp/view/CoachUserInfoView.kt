/*
 * Binds the children of the coach user-info layout to fields once inflation finishes, so a
 * presenter can fill them in through getView. Instances come from the companion factories, which
 * inflate the layout and cast its root to this class. The fields are usable only after
 * onFinishInflate has run.
 */
package cn.callalin.android.mars.coach.business.my.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R

class CoachUserInfoView : RelativeLayout, PresenterView {

    /**
     * Every field here is lateinit and set only in initView, so reading one before onFinishInflate
     * throws UninitializedPropertyAccessException.
     */
    lateinit var avatar: CallalinImageView
    lateinit var userName: TextView
    lateinit var schoolName: TextView
    lateinit var teachAge: TextView
    lateinit var verifiedSign: ImageView
    lateinit var biaobing: ImageView
    lateinit var userInfoContainer: View
    lateinit var loginBtn: View
    lateinit var goldCoachSign: ImageView
    lateinit var defaultSignInButton: TextView
    lateinit var configurationSignInButton: CallalinImageView


    /**
     * Building the view in code with this constructor inflates no children and never runs
     * onFinishInflate, so the fields stay unset.
     */
    constructor(context: Context) : super(context)

    /**
     * Layout inflation calls this constructor and passes the XML attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        avatar = findViewById(R.id.avatar)
        userName = findViewById(R.id.user_name)
        schoolName = findViewById(R.id.school_name)
        teachAge = findViewById(R.id.teach_age)
        verifiedSign = findViewById(R.id.verified_sign)
        biaobing = findViewById(R.id.biaobing)
        userInfoContainer = findViewById(R.id.user_info_container)
        loginBtn = findViewById(R.id.login)
        goldCoachSign = findViewById(R.id.gold_coach_sign)
        defaultSignInButton = findViewById(R.id.default_sign_in_button)
        configurationSignInButton = findViewById(R.id.configuration_sign_in_button)
    }

    /**
     * Android calls this after all children from the XML are attached, which is the earliest point
     * where findViewById can find them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Returns the layout itself, so the presenter works directly on this view's fields.
     */
    override fun getView(): View {
        return this
    }


    companion object {

        fun newInstance(context: Context?): CoachUserInfoView {
            // The cast throws ClassCastException unless the layout's root element is this class.
            return ViewInflater.inflate(context, R.layout.mars_coach__coach_user_info) as CoachUserInfoView
        }

        /**
         * This overload takes a parent instead of a context. It uses the same layout and the same
         * cast as the one above.
         */
        fun newInstance(parent: ViewGroup?): CoachUserInfoView {
            return ViewInflater.inflate(parent, R.layout.mars_coach__coach_user_info) as CoachUserInfoView
        }
    }

}
