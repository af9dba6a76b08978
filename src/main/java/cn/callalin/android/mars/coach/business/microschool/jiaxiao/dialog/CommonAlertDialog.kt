/*
 * Shows a dialog with a title, a possibly clickable text body, a done button and a close icon.
 * Callers set the texts and an optional done listener, then call showDialog. The view is built in
 * onCreateDialog in a fixed order: find the views, attach the dismiss listeners, then apply the
 * stored data. Subclasses may supply another layout through getContentLayout.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.dialog

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.Logger
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.common.dialog.SafeDialogFragment

/**
 * 通用提示对话框
 */
open class CommonAlertDialog : SafeDialogFragment() {

    private lateinit var contentView: View
    private lateinit var ivClose: ImageView
    private lateinit var dialogContent: TextView
    private lateinit var btnDone: TextView
    private lateinit var dialogTitle: TextView
    private lateinit var rootView: View

    /**
     * The JVM setter names are changed because the generated setTitle and setContent would clash
     * with the explicit setters of the same signature further down.
     */
    @set:JvmName("assignTitle")
    var title: String? = null
    @set:JvmName("assignContent")
    var content: SpannableString? = null
    private var doneText: String? = null
    private var doneListener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The texts and the done listener live only in fields and can't be saved, so a dialog
        // that the system recreates (a rotation) has none: it closes unseen instead of showing
        // an empty message whose button only dismisses.
        if (savedInstanceState != null) {
            showsDialog = false
            dismiss()
        }
    }

    /**
     * initData runs after bindListeners, so a done listener set through setDoneButton replaces the
     * default dismiss on that button and must dismiss the dialog itself if needed.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.AlertDialogTheme)
        contentView = LayoutInflater.from(context).inflate(getContentLayout(), null)

        setupWindow(dialog)
        dialog.setContentView(contentView)
        initView()
        bindListeners()
        initData()
        return dialog
    }

    /**
     * Any layout returned here needs views with every id that initView looks up, because each one
     * is stored in a non-null lateinit field.
     */
    open fun getContentLayout() : Int {
        return R.layout.mars_student_common_alert_dialog
    }

    private fun initView() {
        dialogTitle = (contentView.findViewById<TextView>(R.id.tv_title))
        dialogContent = (contentView.findViewById<TextView>(R.id.tv_content))
        // Lets clickable spans inside the SpannableString body respond to taps.
        dialogContent?.movementMethod = LinkMovementMethod.getInstance()
        btnDone = (contentView.findViewById<TextView>(R.id.btn_done))
        ivClose = (contentView.findViewById<ImageView>(R.id.iv_close))
        rootView = (contentView.findViewById<View>(R.id.root_view))
    }

    private fun bindListeners() {
        btnDone?.setOnClickListener {
            dismiss()
        }
        ivClose?.setOnClickListener {
            dismiss()
        }
    }

    private fun initData() {
        // A null title keeps the layout's own text, whereas the body is always assigned, even when
        // it is null.
        title?.apply {
            dialogTitle.text = this
        }
        dialogContent?.text = content
        doneText?.apply {
            btnDone.text = this
        }
        doneListener?.apply {
            btnDone.setOnClickListener(this)
        }

        // The close icon follows isCancelable, so a dialog that can't be cancelled offers only the
        // done button.
        if (isCancelable) {
            ivClose.visibility = View.VISIBLE
        } else {
            ivClose.visibility = View.GONE
        }
    }

    /**
     * The setters only store values; they must be called before the dialog is shown, because
     * initData reads them once when the view is built.
     */
    fun setTitle(title: String?) {
        this.title = title
    }

    fun setContent(content: SpannableString?) {
        this.content = content
    }

    fun setDoneButton(doneText: String?, doneListener: View.OnClickListener?) {
        this.doneText = doneText
        this.doneListener = doneListener
    }

    /**
     * 显示弹窗
     */
    fun showDialog() {
        // The dialog attaches to the app's current activity, which must be a FragmentActivity; an
        // exception thrown by show is logged rather than passed to the caller.
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        try {
            this.show(activity.supportFragmentManager, "")
        } catch (e: Exception) {
            Logger.error("e", e)
        }
    }

}
