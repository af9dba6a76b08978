/*
 * A scrollable gift image built from one layout: after inflation it looks up the coach name, a
 * content list, a has-more label, a QR image and the share area, and exposes them as fields for a
 * presenter to fill.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.view

import cn.callalin.android.mars.R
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

class DisplayStudentGiftImageView : ScrollView, PresenterView {

    /**
     * These lateinit fields are set only in onFinishInflate; reading one on a view built by a
     * constructor alone throws.
     */
    lateinit var tvCoachName: TextView
    lateinit var lfContentView: LinearLayout
    lateinit var tvHasMoreView: TextView
    lateinit var ivQrCode: ImageView
    /**
     * Holds ll_share_view, an inner block rather than the whole scroll view.
     */
    lateinit var shareView: LinearLayout

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initView() {
        tvCoachName = findViewById(R.id.tv_coach_name) as TextView
        lfContentView = findViewById(R.id.lf_content_view) as LinearLayout
        tvHasMoreView = findViewById(R.id.tv_has_more_view) as TextView
        ivQrCode = findViewById(R.id.iv_qr_code) as ImageView
        shareView = findViewById(R.id.ll_share_view) as LinearLayout
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun newInstance(parent: ViewGroup?): DisplayStudentGiftImageView {
            // The cast requires the layout's root to be this class.
            return ViewInflater.inflate(parent,
                    R.layout.mars_coach__view_display_student_gift_image) as DisplayStudentGiftImageView
        }

        fun newInstance(context: Context?): DisplayStudentGiftImageView {
            return ViewInflater.inflate(context,
                    R.layout.mars_coach__view_display_student_gift_image) as DisplayStudentGiftImageView
        }
    }
}
