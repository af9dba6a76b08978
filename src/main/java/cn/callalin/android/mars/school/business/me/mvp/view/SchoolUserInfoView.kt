/*
 * Shows a school's profile header: an avatar, a verified mark, the school name, a text view for
 * turning to verification and an info line. All five are bound by id in onFinishInflate, so they
 * can be read only on an instance built by inflating the user-info layout through the factories or
 * from XML. Each factory casts the inflated root to this class, and getView returns the view
 * itself.
 */
package cn.callalin.android.mars.school.business.me.mvp.view

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.image.view.CallalinCircleImageView

class SchoolUserInfoView : ConstraintLayout, PresenterView {
    override fun getView(): View {
        return this
    }

    /**
     * The avatar element in the layout must be a CallalinCircleImageView, or the cast in initView
     * throws.
     */
    lateinit var ivSchoolAvatar: CallalinCircleImageView
    lateinit var ivVerifiedSign: ImageView
    lateinit var tvSchoolName: TextView
    lateinit var tvTurnVerify: TextView
    lateinit var tvSchoolInfo: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Calling super first lets the base layout finish its own inflation work before the children
     * are looked up.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        ivSchoolAvatar = findViewById(R.id.iv_school_avatar) as CallalinCircleImageView
        ivVerifiedSign = findViewById(R.id.iv_verified_sign) as ImageView
        tvSchoolName = findViewById(R.id.tv_school_name) as TextView
        tvTurnVerify = findViewById(R.id.tv_turn_verify) as TextView
        tvSchoolInfo = findViewById(R.id.tv_school_info) as TextView
    }

    companion object {
        fun newInstance(context: Context?): SchoolUserInfoView {
            return ViewInflater.inflateWithContext(context, R.layout.mars__view_school_user_info) as SchoolUserInfoView
        }

        /**
         * The parent is nullable here, unlike the InfoManage factories, and is passed on to
         * ViewInflater unchanged.
         */
        fun newInstance(parent: ViewGroup?): SchoolUserInfoView {
            return ViewInflater.inflateInParent(parent, R.layout.mars__view_school_user_info) as SchoolUserInfoView
        }
    }
}
