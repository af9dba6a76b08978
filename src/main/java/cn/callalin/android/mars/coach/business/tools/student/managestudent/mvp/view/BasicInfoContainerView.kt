/*
 * Holds the student info card inflated from mars_view_manage_student_info and exposes its widgets
 * as public lateinit fields for a presenter to fill. The widgets cover the avatar, name, gender,
 * registration, payment, address, call button, unregistered state and the stick flag. The fields
 * are looked up by id in onFinishInflate, so they can be read only after inflation has finished.
 * Reading one earlier throws UninitializedPropertyAccessException.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view

import cn.callalin.android.core.utils.ViewInflater

import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.coach.R

class BasicInfoContainerView: LinearLayout, PresenterView {

    lateinit var infoSetting: TextView

    lateinit var avatar: CallalinImageView
    lateinit var userName: TextView
    lateinit var gender: ImageView
    lateinit var stickTag: ImageView
    lateinit var nameContainer: LinearLayout

    lateinit var registerClassInfoContainer: LinearLayout
    lateinit var registerDate: TextView
    lateinit var licenceType: TextView

    lateinit var paymentInfoContainer: LinearLayout
    lateinit var totalPrices: TextView
    lateinit var arrearsPay: TextView

    lateinit var address: TextView
    lateinit var phone: ImageView

    lateinit var unregisteredStateView: LinearLayout

    /**
     * Both constructors only call the superclass. The widget fields are set later, in
     * onFinishInflate, not here.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Each id must be found inside this view's own inflated hierarchy. The lookups are
     * independent, so their order has no effect.
     */
    private fun initView() {
        infoSetting = findViewById(R.id.info_setting)

        avatar = findViewById(R.id.student_avatar)
        nameContainer = findViewById(R.id.student_name_container)
        userName = findViewById(R.id.student_name)
        gender = findViewById(R.id.student_gender)

        registerClassInfoContainer = findViewById(R.id.register_class_type_container)
        registerDate = findViewById(R.id.register_class_register_date)
        licenceType = findViewById(R.id.register_class_type)

        paymentInfoContainer = findViewById(R.id.payment_info_container)
        totalPrices = findViewById(R.id.student_total_money)
        arrearsPay = findViewById(R.id.student_un_pay_money)

        address = findViewById(R.id.student_phone_address)
        phone = findViewById(R.id.call_phone)

        unregisteredStateView = findViewById(R.id.un_registered_state_view)

        stickTag = findViewById(R.id.sticked_flag)
    }

    companion object {
        /**
         * Both overloads inflate the same layout and cast the result. The layout's root element
         * must therefore be this class, or the cast throws ClassCastException.
         */
        fun newInstance(parent: ViewGroup): BasicInfoContainerView {
            return ViewInflater.fromParent(parent, R.layout.mars_view_manage_student_info) as BasicInfoContainerView
        }

        fun newInstance(context: Context): BasicInfoContainerView {
            return ViewInflater.fromContext(context, R.layout.mars_view_manage_student_info) as BasicInfoContainerView
        }
    }

    /**
     * Returns the widget itself, so presenters bound to this view work directly on this layout.
     */
    override fun getView(): View {
        return this
    }

    /**
     * The fields are bound here rather than in a constructor because the child views only exist
     * once inflation has finished.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }
}
