/*
 * Binds the registration section of a student detail screen. It holds a setting label, a container
 * for the info rows, and text fields for registration date, school name, source, address, live
 * state, ID card number and file number. There are also copy labels beside the last two fields and
 * an empty-state label. Inflating through a newInstance factory triggers onFinishInflate, which
 * fills every lateinit field once. Until then, reading any of them throws
 * UninitializedPropertyAccessException. The presenter gets the view itself from getView.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

class RegisterInfoContainerView : LinearLayout, PresenterView {

    lateinit var registerSetting: TextView
    lateinit var infoContentContainer: LinearLayout
    lateinit var registerDate: TextView
    lateinit var registerSchoolName: TextView
    lateinit var studentSource: TextView
    lateinit var studentAddress: TextView
    lateinit var liveState: TextView
    lateinit var idCardNumber: TextView
    /**
     * copyIdCard and copyFileNumber are only bound as TextViews here; no click handling is
     * attached in this class.
     */
    lateinit var copyIdCard: TextView
    lateinit var fileNumber: TextView
    lateinit var copyFileNumber: TextView
    lateinit var registerInfoEmptyView: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The lookups are independent of each other, but a failed cast on any one aborts the rest and
     * leaves every later field uninitialized.
     */
    private fun initView() {
        registerSetting = findViewById(R.id.register_setting) as TextView
        infoContentContainer = findViewById(R.id.info_content_container) as LinearLayout
        registerDate = findViewById(R.id.register_date) as TextView
        registerSchoolName = findViewById(R.id.register_school_name) as TextView
        studentSource = findViewById(R.id.student_source) as TextView
        studentAddress = findViewById(R.id.student_address) as TextView
        liveState = findViewById(R.id.live_state) as TextView
        idCardNumber = findViewById(R.id.id_card_number) as TextView
        copyIdCard = findViewById(R.id.copy_id_card) as TextView
        fileNumber = findViewById(R.id.file_number) as TextView
        copyFileNumber = findViewById(R.id.copy_file_number) as TextView
        registerInfoEmptyView = findViewById(R.id.register_info_empty_view) as TextView
    }

    /**
     * The framework calls this only when the view comes from XML inflation; a view built directly
     * with a constructor in code never runs initView.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun newInstance(parent: ViewGroup): RegisterInfoContainerView {
            // Both factories use the same layout and differ only in being given a parent or just a
            // context.
            return ViewInflater.inflate(parent, R.layout.mcom__manage_student_detail_info_register_view) as RegisterInfoContainerView
        }

        fun newInstance(context: Context): RegisterInfoContainerView {
            return ViewInflater.inflateFromContext(context, R.layout.mcom__manage_student_detail_info_register_view) as RegisterInfoContainerView
        }
    }
}
