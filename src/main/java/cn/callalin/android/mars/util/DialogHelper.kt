/*
 * Shows prompts and a bottom selection sheet, but only when the given context is an activity that
 * is still alive. When that check fails, the method returns without showing anything. Standard
 * prompts go through the support AlertDialog builder. The bottom sheet builds its own Dialog
 * holding a ListView of label rows, pinned to the bottom edge and as wide as the display. Choices
 * and button taps reach the caller through the two small listener interfaces or through
 * DialogInterface listeners, and both single-choice dialogs close themselves after reporting the
 * choice. showShareDialog hands a web page share to the shared ShareManager instead of building a
 * dialog.
 */
package cn.callalin.android.mars.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.app.AlertDialog
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import android.widget.TextView

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ContextUtils
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.ScreenUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.isActivityAlive
import cn.callalin.android.mars.coach.business.main.offer.model.OfferLabelModel
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import cn.callalin.android.mars.refactor.business.offer.mvp.model.HeaderModel
import nx.BaseModelAdapter

object DialogHelper {

    /**
     * Receives the index of the row tapped in showSingleChoiceDialog.
     */
    interface OnSingleItemClickListener {
        fun onClick(witch: Int)
    }

    fun showSingleChoiceDialog(context: Context, arrays: Array<CharSequence>, checkedItem: Int, title: CharSequence,
                               listener: OnSingleItemClickListener?) {
        // A context that is not an activity yields null here, so the dialog is skipped rather than
        // shown without an activity.
        val activity = if (ContextUtils.isActivity(context)) context as Activity else null
        if (activity == null || !isActivityAlive(activity)) return
        // checkedItem marks the preselected row, and -1 leaves every row unchecked. A tap reports
        // its index and then dismisses, so one tap both selects and closes.
        AlertDialog.Builder(context).setSingleChoiceItems(arrays, checkedItem) { dialog, witch ->
            listener?.onClick(witch)
            dialog.dismiss()
        }.setTitle(title).show()
    }

    /**
     * Receives the HeaderModel tapped in the bottom sheet list.
     */
    interface OnHeaderItemClickListener {
        fun onClick(headerModel: HeaderModel)
    }

    fun showBottomSingleChoiceDialog(context: Context, labelModel: OfferLabelModel, index: Int, cancelable: Boolean,
                                     listener: OnHeaderItemClickListener?) {
        // An empty item list ends the call before any view or dialog is created, so an empty sheet
        // never appears.
        val itemList = labelModel.getItemList()
        if (CollectionUtils.isEmpty(itemList)) return
        val activity: Activity? = if (ContextUtils.isActivity(context)) context as Activity else null
        if (activity == null || !isActivityAlive(activity)) {
            return
        }
        // The dialog style and the window animation set further down together give the sheet its
        // look and its slide behaviour.
        val dialog = Dialog(context, R.style.core__share_bottom_dialog)
        val view = View.inflate(context, R.layout.mars__dialog_ask_price_bottom, null)
        // The view is inflated without a parent, so it gets explicit full-width, wrap-height
        // params.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val listView = view.findViewById(R.id.list_view) as ListView
        // The title and subtitle views keep whatever text the layout gives them when the model's
        // strings are empty.
        if (StringUtils.isNotEmpty(labelModel.getTitle())) {
            (view.findViewById(R.id.title) as TextView).text = labelModel.getTitle()
        }
        if (StringUtils.isNotEmpty(labelModel.getSubTitle())) {
            (view.findViewById(R.id.subtitle) as TextView).text = labelModel.getSubTitle()
        }

        // A single params object with a 48dp row height, converted to pixels once, is shared by
        // every row.
        val params = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(48f))

        listView.adapter = object : BaseModelAdapter<HeaderModel>(itemList) {
            // Each call builds a fresh centred TextView and ignores reuseView, so each row's look
            // is set entirely here.
            override fun getItemView(itemModel: HeaderModel, index: Int, reuseView: View?, parent: ViewGroup): View {
                val textView = TextView(context)
                textView.setBackgroundResource(R.color.mars__white)
                textView.setTextColor(Color.parseColor("#333333"))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                textView.gravity = Gravity.CENTER
                textView.text = itemModel.getLabelName()
                textView.layoutParams = params
                return textView
            }
        }
        // position indexes itemList directly because the adapter was built from that same list in
        // the same order.
        listView.setOnItemClickListener { parent, view, position, id ->
            listener?.onClick(itemList[position])
            dialog.dismiss()
        }

        // cancelable governs both the back key and taps outside the sheet.
        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.setCancelable(cancelable)
        dialog.setContentView(view)

        // Window settings are applied after setContentView and before show. The empty
        // ColorDrawable replaces the default window background, so only the inflated layout's own
        // background is drawn.
        val window = dialog.window
        window.setWindowAnimations(R.style.core__share_bottom_dialog_window_anim)
        window.setBackgroundDrawable(ColorDrawable())
        val attrs = window.attributes
        attrs.gravity = Gravity.BOTTOM
        // Bottom gravity plus the full display width make the sheet span the screen along the
        // bottom edge.
        attrs.width = DisplayUtils.getDisplayMetrics().widthPixels

        dialog.show()
    }

    /**
     * 提示弹框,单个button
     */
    fun showTipsDialog(context: Context,
                       message: CharSequence?,
                       title: CharSequence = "温馨提示",
                       buttonText: CharSequence = "我知道了",
                       cancelable: Boolean = true) {
        // message may be null, and title and button text fall back to the default strings.
        val activity = if (ContextUtils.isActivity(context)) context as Activity else null
        if (activity == null || !isActivityAlive(activity)) return
        AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText) { dialog, witch ->
                    dialog.dismiss()
                }.show()
    }

    fun showConfirmDialog(context: Context, title: CharSequence, message: CharSequence,
                          buttonCancel: CharSequence, buttonOk: CharSequence, cancelable: Boolean = true, onClickListener: DialogInterface.OnClickListener,
                          listener: DialogInterface.OnClickListener? = null) {
        val activity: Activity? = if (ContextUtils.isActivity(context)) context as Activity else null
        if (activity == null || !isActivityAlive(activity)) return

        // When no cancel listener is passed, the negative button just dismisses. This local name
        // shadows the parameter.
        val listener = listener ?: DialogInterface.OnClickListener { dialog, witch -> dialog.dismiss() }
        with(AlertDialog.Builder(context)) {
            setTitle(title)
            setMessage(message)
            setCancelable(cancelable)
            // The positive button reports to onClickListener, and AlertDialog closes the dialog
            // after the click.
            setPositiveButton(buttonOk, onClickListener)
            setNegativeButton(buttonCancel, listener)
            show()
        }
    }

    fun showSingleButtonDialog(context: Context, title: CharSequence, message: CharSequence?, buttonText:
    CharSequence,
                               onClickListener: DialogInterface.OnClickListener) {
        val activity: Activity? = if (ContextUtils.isActivity(context)) context as Activity else null
        if (activity == null || !isActivityAlive(activity)) return

        // No cancelable setting is made here, so the builder default applies.
        with(AlertDialog.Builder(context)) {
            setTitle(title)
            setMessage(message)
            setPositiveButton(buttonText, onClickListener)
            show()
        }
    }

    fun showHtmlMessageDialog(context: Context,
                              clickListener: DialogInterface.OnClickListener,
                              titleInfo: String,
                              messageInfo: String) {
        // An empty message shows nothing. Any '<' sends the text through Html.fromHtml, so plain
        // text such as "a < b" is also parsed as markup, while text without '<' is shown
        // unchanged.
        if (TextUtils.isEmpty(messageInfo)) {
            return
        }
        var info: CharSequence = messageInfo
        if (messageInfo.contains("<")) {
            info = Html.fromHtml(messageInfo)
        }
        val activity = if (ContextUtils.isActivity(context)) context as Activity else null
        // Here only isFinishing is checked, not isActivityAlive as in the other methods.
        if (activity == null || activity.isFinishing()) {
            return
        }
        AlertDialog.Builder(context)
                .setTitle(titleInfo)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", clickListener)
                .setMessage(info)
                .show()
    }

    /**
     * The share dialog for a web page: the user picks a channel and the link goes there.
     */
    fun showShareDialog(context: Context, url: String) {
        val activity: Activity? = if (ContextUtils.isActivity(context)) context as Activity else null
        if (activity == null || !isActivityAlive(activity)) return

        // Only the share type and the URL are set; no channel is chosen here. The activity itself
        // is never passed on.
        val params = ShareManager.Params()
        params.setShareType(ShareType.SHARE_WEBPAGE)
        params.setShareUrl(url)
        ShareManager.getInstance().share(params)
    }
}
