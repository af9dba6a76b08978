/*
 * Fills an inquiry card from an InquiryInfo. bind skips null data; refreshView writes the name,
 * pickup address, source, relative inquiry time, distance, avatar, license type, two personal
 * labels and demand tags, and hides each optional group when its value is empty. The note row
 * comes last: showLeadNote either shows the whole note or clamps it to one line and, after layout,
 * decides whether the expand icon appears. The expanded flag is only read here, so keeping expand
 * state across rebinds is up to the caller of bind.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter

import android.view.View

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.InquiryRoleInfoView
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.common.activity.BaiduMapActivity
import cn.callalin.android.mars.common.util.MarsUtils

class InquiryRoleInfoViewHolder(val roleInfoView: InquiryRoleInfoView) {

    private fun refreshView(info: InquiryInfo, expanded: Boolean) {
        roleInfoView.name.text = info.userCallName
        // The listener is attached on every refresh and checks the address again at click time, so
        // an empty address opens no map.
        roleInfoView.vgAddress.setOnClickListener {
            if (StringUtils.isEmpty(info.pickUpAddress)) {
                return@setOnClickListener
            }

            val context = it.context
            BaiduMapActivity.startWithTip(context, info.pickUpAddress, info.longitude, info.latitude)
        }
        if (StringUtils.isNotEmpty(info.pickUpAddress)) {
            roleInfoView.address.text = info.pickUpAddress
            roleInfoView.vgAddress.visibility = View.VISIBLE
        } else {
            roleInfoView.vgAddress.visibility = View.GONE
        }
        // A null source name falls back to the placeholder text; an empty but non-null name prints
        // the label with nothing after it.
        roleInfoView.inquirySource.text = "来源：${info.sourceName ?: "暂无"}"
        roleInfoView.inquiryDate.text = "询价时间：" + MarsUtils.formatRelativeTime(info.inquiryTime, false)
        roleInfoView.distance.text = info.distanceStr
        if (StringUtils.isNotEmpty(info.avatar)) {
            MarsImageUtils.loadPlaceholderImage(roleInfoView.avatar, info.avatar)
        } else {
            roleInfoView.avatar.setImageResource(getAvatarPlaceholder(info))
        }
        roleInfoView.driveLicenseType.text = "驾照类型：" + info.driveLicenseType

        // Label 0 feeds the gender chip and label 1 the job chip, and each chip is hidden when its
        // label is empty.
        if (StringUtils.isNotEmpty(info.getPersonalLabel(0))) {
            roleInfoView.tvGender.text = info.getPersonalLabel(0)
            roleInfoView.tvGender.visibility = View.VISIBLE
        } else {
            roleInfoView.tvGender.visibility = View.GONE
        }
        if (StringUtils.isNotEmpty(info.getPersonalLabel(1))) {
            roleInfoView.tvJob.text = info.getPersonalLabel(1)
            roleInfoView.tvJob.visibility = View.VISIBLE
        } else {
            roleInfoView.tvJob.visibility = View.GONE
        }
        if (CollectionUtils.isNotEmpty(info.demandLabels)) {
            roleInfoView.inquiryTags.setTagList(info.demandLabels)
            roleInfoView.inquiryTags.visibility = View.VISIBLE
        } else {
            roleInfoView.inquiryTags.visibility = View.GONE
        }

        showLeadNote(info.leadComments, expanded)
    }

    private fun showLeadNote(note: String?, expanded: Boolean) {
        if (note == null || note.isBlank()) {
            roleInfoView.vgInquiryNote.visibility = View.GONE
            return
        }

        val content = "备注： $note"
        roleInfoView.vgInquiryNote.visibility = View.VISIBLE
        roleInfoView.ivInquiryNoteExpand.visibility = View.GONE
        roleInfoView.tvInquiryNote.text = content
        if (expanded) {
            // A cap of 999 lines lets any realistic note show in full.
            roleInfoView.tvInquiryNote.maxLines = 999
        } else {
            roleInfoView.tvInquiryNote.maxLines = 1
            // Show the expand icon only when the note does not fit on one line
            roleInfoView.tvInquiryNote.post(Runnable {
                // Posting defers the measurement until the TextView is laid out, so its width is
                // the real size rather than 0. The whole note is measured as one line, so 400px of
                // text in a 300px view shows the icon.
                val paint = roleInfoView.tvInquiryNote.paint
                paint.textSize = roleInfoView.tvInquiryNote.textSize
                val noteWidth = paint.measureText(content)
                if (noteWidth > roleInfoView.tvInquiryNote.width) {
                    roleInfoView.ivInquiryNoteExpand.visibility = View.VISIBLE
                } else {
                    roleInfoView.ivInquiryNoteExpand.visibility = View.GONE
                }
            })

            roleInfoView.tvInquiryNote.setOnClickListener {
                // Tapping expands the note only while the icon is showing; expanding hides the
                // icon, so later taps do nothing until the next bind.
                if (roleInfoView.ivInquiryNoteExpand.visibility == View.VISIBLE) {
                    roleInfoView.tvInquiryNote.maxLines = 999
                    roleInfoView.ivInquiryNoteExpand.visibility = View.GONE
                }
            }
        }
    }

    // Picks one of four default avatars from the signup id
    private fun getAvatarPlaceholder(info: InquiryInfo): Int {
        // Id 7 gives 7 % 4 = 3 and the fourth drawable; an id divisible by 4, or a negative
        // remainder, falls to the first drawable.
        return when ((info.baomingId % 4).toInt()) {
            1 -> R.drawable.mars__consult__avatar_bg2
            2 -> R.drawable.mars__consult__avatar_bg3
            3 -> R.drawable.mars__consult__avatar_bg4
            else -> R.drawable.mars__consult__avatar_bg1
        }
    }

    /**
     * A null info returns without touching the views, so they keep what the last bind wrote.
     */
    fun bind(info: InquiryInfo?, expanded: Boolean = false) {
        info?.let {
            refreshView(
                    info = (it),
                    expanded = expanded
            )
        }
    }
}
