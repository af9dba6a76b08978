/*
 * Binds the inquirer detail block inside an inquiry row: avatar, name, distance, dates, address,
 * licence type, gender, job, tags, source and a note with an expand icon. Inflating
 * mars__inquiry_info_view triggers onFinishInflate, which looks up each child by id into a
 * lateinit field that outside code then reads and fills. InquiryItemView reaches vgAddress through
 * its roleInfoView field to enable or disable it, so that id must stay in this layout.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.tools.comment.mvp.view.MultiLineTagsView
import cn.callalin.android.mars.uicore.view.MarsCircleImageView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.mars.coach.R

class InquiryRoleInfoView @JvmOverloads constructor(context: Context
                                                    , attrs: AttributeSet? = null
                                                    , defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), PresenterView {

    lateinit var avatar: MarsCircleImageView
        private set

    lateinit var distance: TextView
        private set

    lateinit var inquiryDate: TextView
        private set

    lateinit var traceDate: TextView
        private set

    /**
     * Its enabled state is switched from InquiryItemView.setCancelledState and
     * restoreEnabledState, not from this class.
     */
    lateinit var vgAddress: View
        private set

    lateinit var name: TextView
        private set

    lateinit var address: TextView
        private set

    lateinit var driveLicenseType: TextView
        private set

    lateinit var tvInquiryLabel: TextView
        private set

    lateinit var tvGender: TextView
        private set

    lateinit var tvJob: TextView
        private set

    /**
     * Typed as MultiLineTagsView, so the view with id inquiry_tags must be that class, or binding
     * fails with ClassCastException.
     */
    lateinit var inquiryTags: MultiLineTagsView
        private set

    lateinit var inquirySource: TextView
        private set

    lateinit var vgInquiryNote: ViewGroup
        private set

    lateinit var tvInquiryNote: TextView
        private set

    lateinit var ivInquiryNoteExpand: ImageView
        private set

    /**
     * Unlike the sibling views this is public; calling it again repeats the lookups and reassigns
     * the same children.
     */
    fun initView() {
        avatar = findViewById(R.id.avatar)
        distance = findViewById(R.id.i_offered_position_distance)
        inquiryDate = findViewById(R.id.ask_price_time)
        traceDate = findViewById(R.id.trace_time)
        vgAddress = findViewById(R.id.vg_inquiry_address)
        name = findViewById(R.id.i_offered_name)
        address = findViewById(R.id.i_offered_position_text)
        driveLicenseType = findViewById(R.id.drive_license_type)
        tvInquiryLabel = findViewById(R.id.label)
        tvGender = findViewById(R.id.tv_gender)
        tvJob = findViewById(R.id.tv_job)
        inquiryTags = findViewById(R.id.inquiry_tags)
        inquirySource = findViewById(R.id.inquiry_source)
        vgInquiryNote = findViewById(R.id.vg_inquiry_note)
        tvInquiryNote = findViewById(R.id.tv_inquiry_note)
        ivInquiryNoteExpand = findViewById(R.id.iv_note_expand)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    companion object {

        /**
         * Both factories cast the inflated root, so the layout's root element must be an
         * InquiryRoleInfoView.
         */
        fun newInstance(parent: ViewGroup): InquiryRoleInfoView {
            return ViewInflater.inflate(parent, R.layout.mars__inquiry_info_view) as InquiryRoleInfoView
        }

        fun newInstance(context: Context): InquiryRoleInfoView {
            return ViewInflater.inflateFromContext(context, R.layout.mars__inquiry_info_view) as InquiryRoleInfoView
        }
    }
}
