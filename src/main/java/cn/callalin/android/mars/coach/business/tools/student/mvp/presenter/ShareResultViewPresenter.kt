/*
 * Fills a share card with today's date, the signed-in coach's profile and verification badge, a
 * 44dp QR image and the student list. showStudents is the entry point, because bind does nothing.
 * A single student is rendered by a ShareSingleStudentView bound through
 * ShareStudentItemPresenter. Two or more students go into a two-column RecyclerView. Either one
 * replaces whatever the student container held. Coach data is read from MarsUserManager and
 * VerifyStatusManager at call time.
 */
package cn.callalin.android.mars.coach.business.tools.student.mvp.presenter

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.mars.coach.QRImageHelper
import cn.callalin.android.mars.coach.business.tools.student.adapter.ShareStudentListAdapter
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.ShareStudentItemModel
import cn.callalin.android.mars.coach.business.tools.student.mvp.view.ShareResultView
import cn.callalin.android.mars.coach.business.tools.student.mvp.view.ShareSingleStudentView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

/**
 * 功能：
 * 1. 展示学员的数据
 * 2. 显示分享内容
 */
public class ShareResultViewPresenter(view: ShareResultView) : BasePresenter<ShareResultView, BaseModel>(view) {
    /**
     * Left empty, so the base presenter's bind path renders nothing and callers must use
     * showStudents.
     */
    override fun bind(model: BaseModel?) {
        // Do nothing
    }

    /**
     * 展示学员的分享列表数据
     * 1. 多个学员时两个一行
     * 2. 单个学员时单独展示
     */
    public fun showStudents(list: List<ShareStudentItemModel>?) {
        // These three steps run before the null check, so the card's header is filled even when
        // list is null.
        bindShareDate()
        bindCoachInfo()
        presenterView.ivQrCode.setImageBitmap(QRImageHelper.createQrImage(DisplayUtils.dip2px(44f), DisplayUtils.dip2px(44f)))
        if (list != null) {
            if (list.isNotEmpty()) {
                // For example, one student gets the single view, while three students go to
                // inflateShareStudentList and fill two grid rows.
                if (list.size == 1) {
                    val view = ShareSingleStudentView.newInstance(presenterView.llStudentDateContainer)
                    val presenter = ShareStudentItemPresenter(view)
                    presenter.bind(list[0])
                    presenterView.llStudentDateContainer.removeAllViews()
                    presenterView.llStudentDateContainer.addView(view)
                } else {
                    inflateShareStudentList(list)
                }
            }
            // The count is set for empty lists too, so it shows 0 while the container keeps its
            // old views. A null list leaves the count as it was.
            presenterView.tvPassStudentsCount.setText(list.size.toString())
        }
    }

    /**
     * 绑定当前日期
     */
    private fun bindShareDate() {
        presenterView.tvShareDate.setText(DateUtils.formatDate(System.currentTimeMillis()))
    }

    /**
     * 绑定教练的个人信息
     * 包括，名字 教练证状态 驾校名称 教龄
     */
    private fun bindCoachInfo() {
        val marsUser = MarsUserManager.getInstance().marsUser
        if (marsUser != null) {
            presenterView.tvCoachName.setText(marsUser.name)
            presenterView.tvCoachTeachAge.setText("${marsUser.teachAge}年教龄")
            // The school is set only when non-null; otherwise the view keeps its current text.
            marsUser.jiaxiaoName?.let { presenterView.tvCoachSchool.setText(it) }
        }
        val verifyStatus = VerifyStatusManager.getInstance().getCurrentStatus()
        if (verifyStatus != null) {
            // The badge shows only for VERIFY_SUCCESS. A null status leaves its visibility
            // unchanged.
            presenterView.ivVerifiedStateSign.visibility = if (verifyStatus == VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS) View.VISIBLE else View.GONE
        }
    }

    /**
     * 动态添加列表view
     */
    private fun inflateShareStudentList(list: List<ShareStudentItemModel>?) {
        if (list != null) {
            val adapter = ShareStudentListAdapter()
            val view = RecyclerView(presenterView.llStudentDateContainer.context)
            // The fixed 270dp width is split across the two grid columns, about 135dp each, and
            // the height wraps the rows.
            view.layoutParams = ViewGroup.LayoutParams(DisplayUtils.dip2px(270f), ViewGroup.LayoutParams.WRAP_CONTENT)
            view.layoutManager = GridLayoutManager(presenterView.llStudentDateContainer.context, 2)
            view.addItemDecoration(object: RecyclerView.ItemDecoration() {
                // Every cell gets a 20dp top gap, first row included, and the 20dp bottom padding
                // adds the same gap under the last row.
                override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                    if (outRect != null) {
                        outRect.top = DisplayUtils.dip2px(20f)
                    }
                }
            })
            view.setPadding(0, 0, 0, DisplayUtils.dip2px(20f))
            adapter.setData(list)
            view.adapter = adapter
            presenterView.llStudentDateContainer.removeAllViews()
            presenterView.llStudentDateContainer.addView(view)
        }
    }
}
