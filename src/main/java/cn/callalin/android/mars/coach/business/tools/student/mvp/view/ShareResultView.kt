/*
 * Base view for a shareable results card that extends SaveBitmapScrollView. After inflation it
 * binds the pass count, share date, coach details, QR code, verification sign and student-date
 * container into public fields that a presenter fills. It is open so that layouts such as the
 * pass-exam variant reuse the same lookup.
 */
package cn.callalin.android.mars.coach.business.tools.student.mvp.view

import cn.callalin.android.mars.R

import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.SaveBitmapScrollView

open class ShareResultView : SaveBitmapScrollView, PresenterView {

    /**
     * All fields stay unset until onFinishInflate; reading one earlier throws.
     */
    lateinit var tvPassStudentsCount: TextView
    lateinit var tvShareDate: TextView
    lateinit var tvCoachTeachAge: TextView
    lateinit var ivQrCode: CallalinImageView
    lateinit var llStudentDateContainer: LinearLayout
    lateinit var ivVerifiedStateSign: ImageView
    lateinit var tvCoachSchool: TextView
    lateinit var tvCoachName: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View = this

    /**
     * Private, so subclasses cannot change which IDs are looked up; their layouts must supply all
     * eight.
     */
    private fun initView() {
        tvPassStudentsCount = findViewById(R.id.tv_pass_students_count) as TextView
        tvShareDate = findViewById(R.id.tv_share_date) as TextView
        tvCoachName = findViewById(R.id.tv_coach_name) as TextView
        tvCoachTeachAge = findViewById(R.id.tv_coach_teach_age) as TextView
        tvCoachSchool = findViewById(R.id.tv_coach_school) as TextView
        ivQrCode = findViewById(R.id.iv_qr_code) as CallalinImageView
        llStudentDateContainer = findViewById(R.id.ll_student_date_container) as LinearLayout
        ivVerifiedStateSign = findViewById(R.id.iv_verified_state_sign) as ImageView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }
}
