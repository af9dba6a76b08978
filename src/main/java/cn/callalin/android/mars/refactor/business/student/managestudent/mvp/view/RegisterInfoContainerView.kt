/*
 * Binds the child widgets of the student registration-info layout to read-only properties so that
 * other code can fill them in and react to them. The framework calls onFinishInflate after the
 * layout's XML is inflated. That runs initView, which looks up each child by id. The companion
 * factories inflate the same layout and cast the result to this class. The properties are set only
 * on that inflate path, so a view built with a constructor alone leaves them uninitialized, and
 * any read throws UninitializedPropertyAccessException.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * 此 View 展示的是当前报名的一些信息
 */
class RegisterInfoContainerView : LinearLayout, MvpView {
    /**
     * The setter is private, so callers may read and configure the widget, but only initView
     * assigns it.
     */
    lateinit var registerSetting: TextView
        private set

    lateinit var infoContentContainer: LinearLayout
        private set

    lateinit var registerDate: TextView
        private set

    lateinit var registerSchoolName: TextView
        private set

    lateinit var studentSource: TextView
        private set

    lateinit var studentAddress: TextView
        private set

    lateinit var liveState: TextView
        private set

    lateinit var idCardNumber: TextView
        private set

    lateinit var copyIdCard: TextView
        private set

    lateinit var fileNumber: TextView
        private set

    lateinit var copyFileNumber: TextView
        private set

    lateinit var registerInfoEmptyView: TextView
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Children exist only from this point on, so the lookups cannot move into the constructors.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Each lookup is cast with as, so a missing id or a widget of another type makes the cast
     * throw during inflation.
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

    override fun getView(): View = this

    companion object {
        /**
         * Throws ClassCastException if the inflated view is not a RegisterInfoContainerView.
         */
        fun inflateWithParent(parent: ViewGroup): RegisterInfoContainerView =
                LayoutInflateUtils.inflateFromParent(parent, R.layout.mars__view_student_register_info) as RegisterInfoContainerView

        fun inflateWithContext(context: Context): RegisterInfoContainerView =
                LayoutInflateUtils.inflateFromContext(context, R.layout.mars__view_student_register_info) as RegisterInfoContainerView
    }
}
