/*
 * Shows the driving school's shuttle bus lines as a horizontal list under a title row that shows
 * the line count. The view is inflated from its layout, and onFinishInflate then wires the child
 * views and sets up the RecyclerView. setData2View binds a CoachBusLineModel and builds one
 * OnSelectBusLine callback, which both the adapter and the title click use. A selection either
 * opens SchoolBusMapActivity, checking location first when the current activity is a
 * CallalinActivity, or shows a dialog that leads to a WeChat share; the model's code field decides
 * which.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.presenter.PresenterView
import cn.callalin.android.core.config.CallalinActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.adapter.JiaXiaoDetailBusAdapter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.LocationRequiredManager
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolBusMapActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.dialog.CommonAlertDialog
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.CoachBusLineModel
import cn.callalin.android.mars.coach.common.LogHelper
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.ViewInflater

class SchoolBusView : LinearLayout, PresenterView {
    companion object {
        /**
         * Built from the simple class name, so the tag matches the class; setData2View uses it
         * when it logs layout params it cannot use.
         */
        private val TAG = SchoolBusView::class.java.simpleName

        fun getLogTag() = SchoolBusView.TAG

        /**
         * The inflated root is cast with `as`, so the root of view_school_bus must be a
         * SchoolBusView or a ClassCastException is thrown.
         */
        fun newInstance(context: Context?): SchoolBusView {
            return ViewInflater.inflateFromContext(context, R.layout.view_school_bus) as SchoolBusView
        }

        fun newInstance(parent: ViewGroup?): SchoolBusView {
            return ViewInflater.inflate(parent, R.layout.view_school_bus) as SchoolBusView
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * These child views stay null until initView runs from onFinishInflate, and each stays null if
     * its id is missing from the layout, so every use goes through a safe call.
     */
    var rvList: RecyclerView? = null
        private set
    var vgTitle: ViewGroup? = null
        private set
    var tvBusLineCount: TextView? = null
        private set
    var divider: View? = null
        private set

    /**
     * Builds fresh params on each call, always with the WeChat channel; the link span and the done
     * button in the no-permission dialog both share through it.
     */
    private fun createShareParams(): ShareManager.Params {
        var shareParams = ShareManager.Params("jiakaobaodian-ruzhu")
        shareParams.setShareChannel(ShareChannel.WEIXIN)
        return shareParams
    }

    fun initView() {
        rvList = findViewById(R.id.recycle_view)
        vgTitle = findViewById(R.id.title_view)
        tvBusLineCount = findViewById(R.id.bus_line_count)
        divider = findViewById(R.id.divider)
        // Gives each item 4dp on its left and right, so neighbouring items are 8dp apart and the
        // first and last items are 4dp from the edges.
        rvList?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.left = DensityUtils.dip2px(4f)
                outRect.right = DensityUtils.dip2px(4f)
            }
        })
        rvList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * initView has to run after the children are inflated; any earlier call to findViewById would
     * leave every field null.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun getView(): View {
        return this
    }

    /**
     * On a null model or an empty shuttleBusList the method returns without touching anything, so
     * the count, adapter and title listener from the previous call stay in place.
     */
    fun setData2View(busLineListModel: CoachBusLineModel?) {
        if (busLineListModel == null || CollectionUtils.isEmpty(busLineListModel.shuttleBusList)) {
            return
        }
        // One callback serves both the adapter's items and the title row; a negative id stands for
        // all lines, as the two log branches show.
        val onSelect = object : SchoolBusView.OnSelectBusLine {
            override fun onBusLineSelected(busLineId: Long) {
                if (busLineId < 0) {
                    LogHelper.logMessage("首页-查看所有线路")
                } else {
                    LogHelper.logMessage("首页-查看单条线路")
                }
                // The map is reachable only when code equals 1; any other value shows the
                // no-permission dialog.
                if (busLineListModel.code == 1) {
                    // The location check runs only when the current activity is a CallalinActivity;
                    // otherwise the map opens with no check.
                    if (CallalinConfig.getCurrentActivity() is CallalinActivity) {
                        val locationRequiredManager = LocationRequiredManager(CallalinConfig.getCurrentActivity() as CallalinActivity, null)
                        if (locationRequiredManager.canLocate()) {
                            SchoolBusMapActivity.startWithSelectedId(context, busLineId)
                        } else {
                            // 弹窗提示开启定位权限
                            val dialog = CommonAlertDialog()
                            val spannableString = SpannableString("需要获取您的位置信息，否则将无法正常使用班车路线功能")
                            dialog.title = "提示"
                            dialog.content = spannableString
                            // The dialog can't be cancelled, so the user can leave it only through
                            // the done button, which requests location and then dismisses.
                            dialog.setCancelable(false)
                            dialog.setDoneButton("开启权限", View.OnClickListener {
                                locationRequiredManager.requestLocation()
                                dialog.dismiss()
                            })
                            dialog.showDialog()
                        }
                    } else {
                        SchoolBusMapActivity.startWithSelectedId(context, busLineId)
                    }
                } else {
                    // A new dialog is built on each selection, and the span and button closures
                    // capture it so that each can dismiss it after sharing.
                    val noPermissionDialog = CommonAlertDialog()
                    val spannableString = SpannableString("点击下方按钮，联系你的驾校管理员登录" + "驾考宝典企业版-员工管理" + ",添加你的身份信息")
                    // The link span and the done button do the same thing: share through
                    // createShareParams and dismiss the dialog.
                    applyClickableSpan(spannableString, "驾考宝典企业版-员工管理", object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            ShareManager.getInstance().shareWithDialog(createShareParams(), null)
                            noPermissionDialog.dismiss()
                        }

                        // linkColor is set before super runs because ClickableSpan.updateDrawState
                        // colours the text from ds.linkColor; a null paint is skipped.
                        override fun updateDrawState(ds: TextPaint?) {
                            if (ds == null) {
                                return
                            }
                            ds.linkColor = Color.parseColor("#1DACF9")
                            super.updateDrawState(ds)
                        }
                    })
                    noPermissionDialog.title = "暂无权限"
                    noPermissionDialog.content = spannableString
                    noPermissionDialog.setDoneButton("联系驾校管理员", View.OnClickListener {
                        ShareManager.getInstance().shareWithDialog(createShareParams(), null)
                        noPermissionDialog.dismiss()
                    })
                    noPermissionDialog.showDialog()
                }
            }
        }
        // For example, a list of 3 lines gives "查看3条线路".
        tvBusLineCount?.text = "查看${busLineListModel.shuttleBusList.size}条线路"
        // A new adapter is created on each call, holding the model and the shared callback.
        rvList?.adapter = JiaXiaoDetailBusAdapter(busLineListModel, onSelect)
        // The local value shadows the view property. It is RecyclerView.LayoutParams only when
        // this view is an item of a parent RecyclerView; in that case the height becomes wrap
        // content and a layout pass is requested, and otherwise an error is logged.
        val layoutParams = layoutParams
        if (layoutParams is RecyclerView.LayoutParams) {
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            requestLayout()
        } else {
            Logger.e(TAG, "SchoolBusView lps:" + layoutParams + " 不合法")
        }
        // Tapping the title passes -1, which takes the all-lines log branch and opens the map with
        // that id.
        vgTitle?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onSelect.onBusLineSelected(-1)
            }
        })
    }

    /**
     * Only the first match gets the span, and the string is left as it is if the keyword is
     * absent. In the dialog text the keyword starts at index 18 and is 12 chars long, so the span
     * covers 18 to 30, end exclusive.
     */
    private fun applyClickableSpan(string: SpannableString, keyword: String, span: ClickableSpan) {
        val text = string.toString()
        if (text.contains(keyword)) {
            val indexOfNumber = text.indexOf(keyword)
            string.setSpan(span, indexOfNumber, indexOfNumber + keyword.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Implemented in setData2View and handed to JiaXiaoDetailBusAdapter; it receives the selected
     * line id, or a negative id for all lines.
     */
    interface OnSelectBusLine {
        fun onBusLineSelected(busLineId: Long)
    }
}
