/*
 * A ScrollView that serves as the presenter view for a shareable acknowledgement image, holding
 * the coach name, thanks text, gift icon and name, student name, acknowledgement text and a QR
 * code. The child views are looked up once inflation finishes and kept in public fields for
 * presenters to fill in. The companion factories inflate the layout either into a parent or from a
 * context.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import cn.callalin.android.mars.R

class ShareCoachAcknowledgeImageView : ScrollView, PresenterView {
    /**
     * Each lateinit field is assigned in initView, so reading one before onFinishInflate has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var ivGiftIcon: ImageView
    lateinit var ivQrCode: ImageView
    lateinit var shareView: LinearLayout
    lateinit var tvAcknowledgeContent: TextView
    lateinit var tvCoachName: TextView
    lateinit var tvGiftName: TextView
    lateinit var tvStudentName: TextView
    lateinit var tvThanksContent: TextView

    constructor(context: Context) : super(context) {}

    /**
     * Layout inflation from XML calls this two-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    private fun initView() {
        tvCoachName = findViewById(R.id.tv_coach_name) as TextView
        tvThanksContent = findViewById(R.id.tv_thanks_content) as TextView
        ivGiftIcon = findViewById(R.id.iv_gift_icon) as ImageView
        tvGiftName = findViewById(R.id.tv_gift_name) as TextView
        tvStudentName = findViewById(R.id.tv_student_name) as TextView
        tvAcknowledgeContent = findViewById(R.id.tv_acknowledge_content) as TextView
        ivQrCode = findViewById(R.id.iv_qr_code) as ImageView
        shareView = findViewById(R.id.share_view) as LinearLayout
    }

    /**
     * The children exist only after inflation completes, which is why the lookups happen here and
     * not in a constructor.
     */
    public override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * The view is its own root, so presenters work on this same instance.
     */
    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * The cast holds only while the layout's root element is this class; any other root throws
         * ClassCastException.
         */
        fun newInstance(parent: ViewGroup?): ShareCoachAcknowledgeImageView {
            return ViewInflater.inflate(parent, R.layout.view_acknowledgement_coach_image) as ShareCoachAcknowledgeImageView
        }


        fun newInstance(context: Context?): ShareCoachAcknowledgeImageView {
            return ViewInflater.inflateFromContext(context, R.layout.view_acknowledgement_coach_image) as ShareCoachAcknowledgeImageView
        }
    }
}
