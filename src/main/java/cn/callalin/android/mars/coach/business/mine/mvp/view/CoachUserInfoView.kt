/*
 * Builds the header of the coach's own page: the avatar, name, school, teaching age, verified and
 * gold coach marks, login button and the two sign-in buttons. The companion's get operators
 * inflate the header layout and cast its root to this class. Android then calls onFinishInflate,
 * and initView fills every lateinit field from that layout. If a field is read before that, or if
 * the view is built with a constructor and not from a layout, the read throws
 * UninitializedPropertyAccessException. Callers can read each child view, but only this class can
 * assign the fields.
 */
package cn.callalin.android.mars.coach.business.mine.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.pay.R
import cn.callalin.android.ui.framework.mvp.BaseView

class CoachUserInfoView : RelativeLayout, BaseView {

    lateinit var avatar: CallalinImageView
        private set // 头像
    lateinit var userName: TextView
        private set // 用户姓名
    lateinit var schoolName: TextView
        private set // 驾校名
    lateinit var teachAge: TextView
        private set // 教龄
    lateinit var verifiedSign: ImageView
        private set // 已认证
    lateinit var userInfoContainer: View
        private set // 用户信息容器
    lateinit var loginBtn: View
        private set // 登录按钮
    lateinit var goldCoachSign: ImageView
        private set
    lateinit var defaultSignInButton: TextView
        private set // 默认签到按钮
    lateinit var configurationSignInButton: CallalinImageView
        private set // 配置签到按钮

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Android calls this only after the children of an inflated layout exist, so the lookups in
     * initView can find them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Each id must exist in the inflated layout as the cast type. A missing id gives null, and the
     * cast to a non-null type then throws, which leaves every later field unset.
     */
    private fun initView() {
        avatar = findViewById(R.id.avatar) as CallalinImageView
        userName = findViewById(cn.callalin.android.mars.R.id.user_name) as TextView
        schoolName = findViewById(cn.callalin.android.mars.R.id.school_name) as TextView
        teachAge = findViewById(cn.callalin.android.mars.R.id.teach_age) as TextView
        verifiedSign = findViewById(cn.callalin.android.mars.R.id.verified_sign) as ImageView
        userInfoContainer = findViewById(cn.callalin.android.mars.R.id.user_info_container) as View
        loginBtn = findViewById(cn.callalin.android.mars.R.id.login) as View
        goldCoachSign = findViewById(cn.callalin.android.mars.R.id.gold_coach_sign) as ImageView
        defaultSignInButton = findViewById(cn.callalin.android.mars.R.id.default_sign_in_button) as TextView
        configurationSignInButton = findViewById(cn.callalin.android.mars.R.id.configuration_sign_in_button) as CallalinImageView
    }

    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * The operator form lets a caller write CoachUserInfoView[parent]. The cast throws
         * ClassCastException if the layout's root is some other view type.
         */
        operator fun get(parent: ViewGroup?): CoachUserInfoView {
            val result = ViewUtils.inflate(parent, cn.callalin.android.mars.R.layout.mars__view_my_page_user_info_head) as CoachUserInfoView
            return result
        }

        operator fun get(context: Context?): CoachUserInfoView {
            val result = ViewUtils.inflate(context, cn.callalin.android.mars.R.layout.mars__view_my_page_user_info_head) as CoachUserInfoView
            return result
        }
    }
}
