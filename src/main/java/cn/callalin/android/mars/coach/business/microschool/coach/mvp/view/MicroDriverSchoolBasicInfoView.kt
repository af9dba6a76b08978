/*
 * Holds the coach's basic info header for the micro driving school: avatar, verification badge,
 * name, teaching age, school and a finish state label. Both factories inflate
 * microschool__view_microschool_draw_basic_info and cast the root to this class. After the
 * children are inflated, onFinishInflate looks them up by id into lateinit fields that a presenter
 * then fills. Reading any field before that step throws.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.mars.uicore.view.MarsCircleImageView

class MicroDriverSchoolBasicInfoView : FrameLayout, PresenterView {

    lateinit var avatar: MarsCircleImageView
    lateinit var verifyState: ImageView
    lateinit var coachName: TextView
    lateinit var teachAge: TextView
    lateinit var school: TextView
    lateinit var finishState: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        avatar = findViewById<View>(R.id.avatar) as MarsCircleImageView
        verifyState = findViewById<View>(R.id.verify_state) as ImageView
        coachName = findViewById<View>(R.id.coach_name) as TextView
        teachAge = findViewById<View>(R.id.teach_age) as TextView
        school = findViewById<View>(R.id.school) as TextView
        // Unlike the other ids here, this one carries the microschool_ prefix, so renaming it in
        // the layout requires a matching change here.
        finishState = findViewById<View>(R.id.microschool_finish_state) as TextView
    }

    /**
     * Runs only after the inflated children are attached, so the lookups in initView find them.
     * Direct construction skips this call.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View = this

    companion object {

        fun newInstance(parent: ViewGroup): MicroDriverSchoolBasicInfoView {
            return ViewInflater.inflateInParent(parent,
                    R.layout.microschool__view_microschool_draw_basic_info) as MicroDriverSchoolBasicInfoView
        }

        fun newInstance(context: Context): MicroDriverSchoolBasicInfoView {
            return ViewInflater.inflateFromContext(context,
                    R.layout.microschool__view_microschool_draw_basic_info) as MicroDriverSchoolBasicInfoView
        }
    }

}
