/*
 * Gives a presenter access to the header views of a coach profile: an avatar, a verification icon
 * and four text lines. A companion function inflates the layout, onFinishInflate then looks up the
 * children by id, and callers read the bound fields, which only this class can set. Until
 * inflation finishes, reading any field throws UninitializedPropertyAccessException. Each lookup
 * casts to a fixed widget type, so the layout must use those exact types.
 */
package cn.callalin.android.mars.refactor.business.coach.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.core.common.widget.CircleImageView
import cn.callalin.android.ui.framework.mvp.MvpView

class MicroDriverSchoolBasicInfoView : FrameLayout, MvpView {
    /**
     * Typed as CircleImageView, so the avatar element in the layout must be that widget or a
     * subclass of it, or the cast in initView fails.
     */
    lateinit var avatar: CircleImageView
        private set

    lateinit var verifyState: ImageView
        private set
    lateinit var coachName: TextView
        private set
    lateinit var teachAge: TextView
        private set
    lateinit var finishState: TextView
        private set
    lateinit var school: TextView
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * The order of the lookups does not matter here, because each one depends only on its own id.
     */
    private fun initView() {
        avatar = findViewById<View>(R.id.avatar) as CircleImageView
        verifyState = findViewById<View>(R.id.verify_state) as ImageView
        coachName = findViewById<View>(R.id.coach_name) as TextView
        teachAge = findViewById<View>(R.id.teach_age) as TextView
        school = findViewById<View>(R.id.school) as TextView
        finishState = findViewById<View>(R.id.finish_state) as TextView
    }

    override fun getView(): View {
        return this
    }

    companion object {
        /**
         * The root element of the layout must be this class for the cast to succeed.
         */
        fun inflateFromParent(parent: ViewGroup): MicroDriverSchoolBasicInfoView {
            return ViewUtils.inflate(parent, R.layout.mars__micro_driver_school_basic_info_view) as MicroDriverSchoolBasicInfoView
        }

        fun inflateFromContext(context: Context): MicroDriverSchoolBasicInfoView {
            return ViewUtils.inflate(context, R.layout.mars__micro_driver_school_basic_info_view) as MicroDriverSchoolBasicInfoView
        }
    }
}
