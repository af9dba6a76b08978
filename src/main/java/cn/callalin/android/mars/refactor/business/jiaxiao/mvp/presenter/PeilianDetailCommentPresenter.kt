/*
 * Binds one comment to a comment row: its text, its average score as stars and as a one-decimal
 * number, its date, the user, a grid of photos and photo clicks. The bottom divider is hidden for
 * the last item. itemContentClickListener is read only when a photo is tapped, so it can be set
 * before or after bind. A null item leaves the view untouched.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.presenter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemData
import cn.callalin.android.mars.refactor.business.jiaxiao.adapter.CommentAdapter
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.PeilianDetailCommentView
import cn.callalin.android.mars.uicore.view.CustomGridView
import cn.callalin.android.ui.framework.mvp.BasePresenter

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class PeilianDetailCommentPresenter(view: PeilianDetailCommentView) : BasePresenter<PeilianDetailCommentView, CommentItemData>(view) {
    var itemContentClickListener: CommentAdapter.OnItemContentClickListener? = null
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    override fun bind(itemData: CommentItemData?) {
        if (itemData != null) {
            view.tvCommentContent.text = itemData.getContent()
            view.viewScorestaritem.rating = itemData.getAvgScore()
            // For example, an average of 4.26 shows as "4.3分".
            view.tvScore.text = String.format(Locale.CHINA, "%.1f分", itemData.getAvgScore())
            view.tvCommentDate.text = dateFormat.format(itemData.getCreateTime())
            bindUserInfo(itemData)
            bindImages(itemData)
            bindImageClick(itemData)
            view.bottomDivider.visibility = if (itemData.isLast()) View.GONE else View.VISIBLE
        }
    }

    private fun bindUserInfo(itemData: CommentItemData) {
        if (itemData.isAnonymity()) {
            // Anonymous users get one of two default avatars, chosen by user id
            if (Math.abs(itemData.getUserId().hashCode()) % 2 == 0) {
                view.ivUserLogo.displayImage("http://avatars.example/default-avatar/niming_icon_lanse.png", -1)
            } else {
                view.ivUserLogo.displayImage("http://avatars.example/default-avatar/niming_icon_chengse.png", -1)
            }
            view.tvCommentTitle.text = "匿名用户"
        } else {
            view.ivUserLogo.displayImage(itemData.getAvatar(), R.drawable.jiaolian_default_avatar)
            view.tvCommentTitle.text = itemData.getNickname()
        }
    }

    private fun bindImages(itemData: CommentItemData) {
        if (CollectionUtils.isNotEmpty(itemData.images)) {
            val imageViewList = ArrayList<CallalinImageView>()
            run {
                var i = 0
                // The do-while checks the old value of i before incrementing it, so the body runs
                // once for each index 0..eMax. For example, with 3 images eMax is 2: the body runs
                // for i = 0, 1 and 2, and the check 2 != 2 then stops the loop.
                val eMax = itemData.images.size - 1
                if (i <= eMax) run {
                    do {
                        val imageView = CallalinImageView(view.context)
                        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        // Images of a saved review are remote, otherwise they are local files
                        if (itemData.getDianpingId() > 0) {
                            imageView.displayImage(itemData.images[i] as String?, R.drawable.mars_student__ic_image_loading)
                        } else {
                            // `as` binds tighter than `+`, so only the image entry is cast and
                            // then prefixed.
                            imageView.displayImage("file:///" + itemData.images[i] as String, R.drawable.mars_student__ic_image_loading)
                        }
                        // Each thumbnail is 100 by 100 pixels.
                        imageView.layoutParams = FrameLayout.LayoutParams(100, 100)
                        imageViewList.add(imageView)
                    } while (i++ != eMax)
                }
            }
            view.gridviewImage.display(imageViewList)
        } else {
            view.gridviewImage.display(null)
        }
    }

    private fun bindImageClick(itemData: CommentItemData) {
        // Photo taps are wired only for a saved review that has images. The else branch clears any
        // listener left from an earlier bind, and taps do nothing while itemContentClickListener
        // is null.
        if (CollectionUtils.isNotEmpty(itemData.images) && itemData.getDianpingId() > 0) {
            view.gridviewImage.setOnGridViewClickListener(object : CustomGridView.OnGridItemClickListener {
                override fun onGridItemClick(position: Int) {
                    if (itemContentClickListener != null) {
                        itemContentClickListener!!.onItemContentClick(itemData, position)
                    }
                }
            })
        } else {
            view.gridviewImage.setOnGridViewClickListener(null)
        }
    }
}
