/*
 * Shows a caller-supplied view in a full-screen dialog above four share channel buttons, and
 * shares a bitmap of that view to the tapped channel. newInstance keeps the view in a field.
 * onCreateDialog then finds the containers, binds channels to the button children by index, wires
 * the clicks and finally places the view in its container. Sharing captures the container's first
 * child at tap time, so the bitmap reflects the view as currently laid out.
 */
package cn.callalin.android.mars.common.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.utils.ViewUtils
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.SaveBitmapScrollView
import cn.callalin.android.mars.common.dialog.mvp.ShareChannelItemView
import cn.callalin.android.mars.common.util.shareImage
import cn.callalin.android.share.callalin_share_sdk.resource.ShareResource
import cn.callalin.android.share.callalin_share_sdk.resource.ShareResources
import cn.callalin.android.share.refactor.ShareChannel

import org.jetbrains.anko.onClick

class ShareViewDialog : DialogFragment() {
    private lateinit var contentView: View
    private var shareView: View? = null
    private lateinit var shareViewContainer: LinearLayout
    private lateinit var shareViewChannelContainer: ViewGroup
    private lateinit var shareCancelButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // shareView lives only in a field and can't be saved, so a dialog that the system
        // recreates has none: it closes unseen instead of showing an empty container.
        if (shareView == null) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val mDialog = Dialog(context, R.style.core__base_dialog)
        contentView = LayoutInflater.from(context).inflate(R.layout.mars__dialog_share_view, null)
        mDialog.setContentView(contentView)

        val window = mDialog.window

        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes.windowAnimations = 0

        // A new LayoutParams replaces the window attributes so that the window spans the full
        // screen width and height.
        val wl = WindowManager.LayoutParams()
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        wl.height = WindowManager.LayoutParams.MATCH_PARENT

        window.attributes = wl
        // initView must run first because bindChannels, initListeners and setShareContent all use
        // the containers it looks up.
        initView()
        bindChannels()
        initListeners()
        setShareContent(shareView)

        return mDialog
    }

    private fun initView() {
        shareViewContainer = contentView.findViewById(R.id.view_share_container) as LinearLayout
        shareViewChannelContainer = contentView.findViewById(R.id.view_share_channel_container) as ViewGroup
        shareCancelButton = contentView.findViewById(R.id.btn_share_cancel) as Button
    }

    private fun bindChannels() {
        // Channels pair with the container's children by position. Channels beyond the child count
        // are skipped, and extra children keep whatever channel they already had.
        val shareChannels = listOf(ShareChannel.WEIXIN, ShareChannel.WEIXIN_MOMENT, ShareChannel.QQ, ShareChannel.QQ_ZONE)
        shareChannels.forEachIndexed { index, channel ->
            if (index < shareViewChannelContainer.childCount) {
                val child = shareViewChannelContainer.getChildAt(index)
                (child as ShareChannelItemView).setChannelData(channel)
            }
        }
    }

    private fun initListeners() {
        contentView.setOnClickListener {
            dismiss()
        }
        shareCancelButton.onClick {
            dismiss()
        }
        (0 until shareViewChannelContainer.childCount).forEach {
            // Inside this lambda, it is the clicked view, not the loop index, so the cast reads
            // that child's channel.
            shareViewChannelContainer.getChildAt(it).onClick {
                val channel = (it as ShareChannelItemView).channel
                // A child with no channel, or an empty share container, makes the tap do nothing.
                // A tap that does share leaves the dialog open.
                if (channel != null && shareViewContainer.childCount > 0) {
                    val shareSV = shareViewContainer.getChildAt(0)

                    // A scrolling share view is captured over the full height of its content
                    val resource = if (shareSV is SaveBitmapScrollView) {
                        val v = shareSV.getChildAt(0)
                        // The first child's height is the full content height, e.g. 2400px even
                        // when only 800px are visible.
                        val h = v.height
                        ShareResources.fromBitmap(shareSV.createBitmapOfHeight(h))
                    } else {
                        ShareResources.fromBitmap(ViewUtils.captureViewWithFooter(shareViewContainer, null))
                    }
                    // The fromBitmap result is cast to ShareResource<Any> to match shareImage's
                    // parameter.
                    @Suppress("UNCHECKED_CAST")
                    shareImage(resource as ShareResource<Any>, channel)
                }
            }
        }
    }

    fun showDialog() {
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity

        try {
            show(activity.supportFragmentManager, "")
        } catch (e: Exception) {
            LogUtils.d("e", e)
        }
    }

    private fun setShareContent(shareView: View?) {
        // Clearing first keeps the share view as the only child, which the click handler relies on
        // when it reads index 0.
        shareViewContainer.removeAllViews()
        if (shareView != null) {
            shareViewContainer.addView(shareView)
        }
    }


    companion object {

        /**
         * The view is set on the instance before it is shown, so onCreate finds it the first time
         * and does not dismiss.
         */
        fun newInstance(shareView: View?): ShareViewDialog {
            return ShareViewDialog().apply {
                this.shareView = shareView
            }
        }
    }
}
