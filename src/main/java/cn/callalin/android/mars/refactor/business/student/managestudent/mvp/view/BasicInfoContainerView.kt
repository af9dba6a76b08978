/*
 * Holds the child views of the student basic-info layout so a presenter can fill them in. When
 * inflation finishes, onFinishInflate looks up each child by id once and stores it in a lateinit
 * property with a private setter, so callers can read the views but not replace them. The
 * companion factories inflate the layout and cast its root to this class, and getView hands this
 * same instance back through MvpView.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

class BasicInfoContainerView : LinearLayout, MvpView {

    /**
     * All of these lateinit properties stay unset until onFinishInflate runs, and reading any of
     * them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var infoSetting: TextView
        private set
    lateinit var avatar: CallalinImageView
        private set
    lateinit var nameContainer: LinearLayout
        private set
    lateinit var userName: TextView
        private set
    lateinit var gender: ImageView
        private set
    lateinit var registerClassInfoContainer: LinearLayout
        private set
    lateinit var registerDate: TextView
        private set
    lateinit var licenceType: TextView
        private set
    lateinit var paymentInfoContainer: LinearLayout
        private set
    lateinit var totalPrices: TextView
        private set
    lateinit var arrearsPay: TextView
        private set
    lateinit var address: TextView
        private set
    lateinit var phone: ImageView
        private set
    lateinit var unregisteredStateView: LinearLayout
        private set
    lateinit var stickTag: ImageView
        private set


    /**
     * When the view is built this way in code, with no XML, onFinishInflate is not called, so none
     * of the properties above get set.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    /**
     * super runs first, and the lookups in initView depend on every child declared in the XML
     * already being attached, which is true only once inflation has finished.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        // Each cast throws if the id is missing from the layout or belongs to a view of another
        // type, so the layout and these ids must stay in step.
        infoSetting = findViewById<View>(R.id.info_setting) as TextView
        avatar = findViewById<View>(R.id.avatar) as CallalinImageView
        nameContainer = findViewById<View>(R.id.name_container) as LinearLayout
        userName = findViewById<View>(R.id.user_name) as TextView
        gender = findViewById<View>(R.id.gender) as ImageView
        registerClassInfoContainer = findViewById<View>(R.id.register_class_info_container) as LinearLayout
        registerDate = findViewById<View>(R.id.register_date) as TextView
        licenceType = findViewById<View>(R.id.licence_type) as TextView
        paymentInfoContainer = findViewById<View>(R.id.payment_info_container) as LinearLayout
        totalPrices = findViewById<View>(R.id.total_prices) as TextView
        arrearsPay = findViewById<View>(R.id.arrears_pay) as TextView
        address = findViewById<View>(R.id.address) as TextView
        phone = findViewById<View>(R.id.phone) as ImageView
        unregisteredStateView = findViewById<View>(R.id.unregistered_state_view) as LinearLayout
        stickTag = findViewById<View>(R.id.stick_tag) as ImageView
    }

    override fun getView(): View {
        return this
    }


    companion object {

        fun inflateFromParent(parent: ViewGroup): BasicInfoContainerView {
            // This cast holds only while the layout's root element is this class; otherwise it
            // throws ClassCastException.
            return LayoutInflateUtils.inflateInParent(parent, R.layout.mars__view_student_basic_info) as BasicInfoContainerView
        }

        fun inflateFromContext(context: Context): BasicInfoContainerView {
            return LayoutInflateUtils.inflateFromContext(context, R.layout.mars__view_student_basic_info) as BasicInfoContainerView
        }
    }
}
