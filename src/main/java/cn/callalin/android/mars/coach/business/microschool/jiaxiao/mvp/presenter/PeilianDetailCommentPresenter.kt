/*
 * Turns a CommentItemData into its row: content, star rating, score, day, author and attached
 * pictures. bind fills the simple fields first, then runs bindUserInfo, bindImages and
 * bindImageClick, and finally hides the bottom divider on the last item. Image taps are passed to
 * itemContentClickListener, which the owner assigns after construction; until then taps do
 * nothing.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils

import app.presenter.BasePresenter2

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter.CommentAdapter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.PeilianDetailCommentView
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemData
import cn.callalin.android.mars.uicore.view.CustomGridView

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Presenter of a comment item on the peilian detail page.
 */
class PeilianDetailCommentPresenter : BasePresenter2<PeilianDetailCommentView, CommentItemData> {

    /**
     * Formats createTime as year-month-day with no time part. It is kept as a field so every bind
     * reuses one formatter.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    var itemContentClickListener: CommentAdapter.OnItemContentClickListener? = null

    constructor(view: PeilianDetailCommentView) : super(view)

    private fun bindImages(model: CommentItemData) {
        if (CollectionUtils.isNotEmpty(model.images)) {
            val imageViews = ArrayList<CallalinImageView>()
            for (index in 0..(model.images.size - 1)) {
                val imageView = CallalinImageView(view.context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP

                    if (model.dianpingId > 0) {
                        // 网络图片
                        displayImage(model.images[index], R.drawable.saturn__default_img)
                    } else {
                        // 本地图片
                        displayImage("file:///" + model.images[index], R.drawable.saturn__default_img)
                    }

                    // FrameLayout.LayoutParams takes raw pixels, so each thumbnail is 100 by 100
                    // pixels whatever the screen density.
                    layoutParams = FrameLayout.LayoutParams(100, 100)
                }
                imageViews.add(imageView)
            }
            view.gridviewImage.display(imageViews)
        } else {
            // Passing null clears pictures left over from a previous comment in a recycled row.
            view.gridviewImage.display(null)
        }
    }

    private fun bindUserInfo(model: CommentItemData) {
        if (model.isAnonymity) {
            // Hash parity picks one of two stock avatars, so a given userId always gets the same
            // image. For example, a hash of -7 gives 7, which is odd, so the second image is used.
            if (Math.abs(model.userId.hashCode()) % 2 == 0) {
                view.ivUserLogo.displayImage("http://avatar-callalin.b0.upaiyun.com/default-avatar/niming_icon_lanse.png", -1)
            } else {
                view.ivUserLogo.displayImage("http://avatar-callalin.b0.upaiyun.com/default-avatar/niming_icon_chengse.png", -1)
            }
            view.tvCommentTitle.text = "匿名用户"
        } else {
            view.ivUserLogo.displayImage(model.avatar, R.drawable.saturn__mine_default_avatar)
            view.tvCommentTitle.text = model.nickname
        }
    }

    private fun bindImageClick(model: CommentItemData) {
        // Only images with a positive dianpingId get a tap handler. Rows with local images or no
        // images have the listener cleared, so a recycled row cannot report a stale index.
        if (CollectionUtils.isNotEmpty(model.images) && model.dianpingId > 0) {
            view.gridviewImage.setOnGridViewClickListener(object : CustomGridView.OnGridItemClickListener {
                override fun onGridItemClick(index: Int) {
                    itemContentClickListener?.onItemContentClick(model, index)
                }
            })
        } else {
            view.gridviewImage.setOnGridViewClickListener(null)
        }
    }

    override fun bind(model: CommentItemData?) {
        model?.let {
            view.tvCommentContent.text = model.content
            view.viewScorestaritem.setRating(model.avgScore)
            // Rounds to one decimal place, so an avgScore of 4.67 shows as 4.7 followed by the
            // suffix.
            view.tvScore.text = String.format(Locale.CHINA, "%.1f分", model.avgScore)
            view.tvCommentDate.text = dateFormat.format(model.createTime)

            bindUserInfo(model)
            bindImages(model)
            bindImageClick(model)
            view.bottomDivider.visibility = if (model.isLast) View.GONE else View.VISIBLE
        }
    }
}
