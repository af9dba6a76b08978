/*
 * Lays out a coach thank-you image for sharing inside a scrollable container: coach name, thanks
 * text, gift icon and name, student name, acknowledge text and a QR code image. The factories
 * inflate the layout and cast its root to this class, so that root must be this ScrollView
 * subclass. onFinishInflate then binds all eight children once.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.BaseView

/**
 * 教练致谢分享图片 view。
 */
class ShareCoachAcknowledgeImageView: ScrollView, BaseView {

    /**
     * Every field here is lateinit with a private setter. Each can be read from outside only after
     * onFinishInflate, and only initView assigns it.
     */
    lateinit var tvCoachName: TextView
        private set

    lateinit var tvThanksContent: TextView
        private set

    lateinit var ivGiftIcon: ImageView
        private set

    lateinit var tvGiftName: TextView
        private set

    lateinit var tvStudentName: TextView
        private set

    lateinit var tvAcknowledgeContent: TextView
        private set

    /**
     * Points at the LinearLayout under ll_share_view, a container inside this ScrollView rather
     * than a text or image leaf.
     */
    lateinit var shareView: LinearLayout
        private set

    lateinit var ivQrCode: ImageView
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Any missing or wrongly typed id throws here during inflation, and the fields after it stay
     * unset. shareView is bound last, so a failure on any earlier lookup also leaves it
     * uninitialized.
     */
    private fun initView() {
        tvCoachName = findViewById(R.id.tv_coach_name) as TextView
        tvThanksContent = findViewById(R.id.tv_thanks_content) as TextView
        ivGiftIcon = findViewById(R.id.iv_gift_icon) as ImageView
        tvGiftName = findViewById(R.id.tv_gift_name) as TextView
        tvStudentName = findViewById(R.id.tv_student_name) as TextView
        tvAcknowledgeContent = findViewById(R.id.tv_acknowledge_content) as TextView
        ivQrCode = findViewById(R.id.iv_qr_code) as ImageView
        shareView = findViewById(R.id.ll_share_view) as LinearLayout
    }

    override fun getView(): View = this

    companion object {

        fun inflateFromParent(parent: ViewGroup?): ShareCoachAcknowledgeImageView {
            return ViewUtils.inflate(parent, R.layout.mars__view_share_coach_acknowledge_image) as ShareCoachAcknowledgeImageView
        }

        fun inflateFromContext(context: Context?): ShareCoachAcknowledgeImageView {
            return ViewUtils.inflate(context, R.layout.mars__view_share_coach_acknowledge_image) as ShareCoachAcknowledgeImageView
        }
    }
}
