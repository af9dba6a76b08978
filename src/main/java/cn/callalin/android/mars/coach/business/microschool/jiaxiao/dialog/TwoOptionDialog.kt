/*
 * Shows a modal dialog with a title and two buttons, built from a layout that subclasses can
 * replace. Callers set the title and each button's label and listener first, then call showDialog,
 * because onCreateDialog reads those fields only once, when it builds the views. Pressing either
 * button, or clicking the root view, dismisses the dialog, and a button press then forwards the
 * click to that button's listener.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.dialog

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.common.dialog.SafeDialogFragment
import ui.ViewClickBinder

open class TwoOptionDialog : SafeDialogFragment() {
    private lateinit var rootView: View
    private lateinit var leftButton: TextView
    private lateinit var rightButton: TextView
    private lateinit var dialogTitle: TextView
    private lateinit var contentView: View

    /**
     * The setter gets the JVM name assignTitle because the property's generated setTitle(String)
     * would clash with the explicit setTitle method below.
     */
    @set:JvmName("assignTitle")
    var title: String? = null
    private var leftText: String? = null
    private var leftListener: View.OnClickListener? = null
    private var rightText: String? = null
    private var rightListener: View.OnClickListener? = null

    /**
     * The order matters: contentView must be inflated before initView looks up the lateinit views,
     * and initView must run before initButtons and initData read them.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.dlg_Theme_AppCompat_Dialog)
        contentView = LayoutInflater.from(context).inflate(getContentLayout(), null)
        setupWindow(dialog)
        dialog.setContentView(contentView)
        initView()
        initButtons()
        initData()
        return dialog
    }

    private fun initData() {
        dialogTitle.text = title
    }

    /**
     * Any layout returned by getContentLayout must contain these four ids, or the lookups and
     * casts fail.
     */
    private fun initView() {
        dialogTitle = contentView.findViewById(R.id.title) as TextView
        leftButton = contentView.findViewById(R.id.dialog_tips_left_button) as TextView
        rightButton = contentView.findViewById(R.id.dialog_tips_right_button) as TextView
        rootView = contentView.findViewById(R.id.root_view) as View
    }

    private fun initButtons() {
        leftButton.setOnClickListener(leftListener)
        // An empty or null label keeps the text from the layout.
        if (StringUtils.isNotEmpty(leftText)) {
            leftButton.text = leftText
        }
        // This listener replaces the one set above. It dismisses first and then calls the caller's
        // listener, which may be null.
        leftButton.setOnClickListener {
            dismiss()
            leftListener?.onClick(it)
        }

        if (StringUtils.isNotEmpty(rightText)) {
            rightButton.text = rightText
        }
        rightButton.setOnClickListener {
            dismiss()
            rightListener?.onClick(it)
        }

        // Clicking the root view dismisses without calling either listener.
        ViewClickBinder.onClick(rootView) {
            dismiss()
        }
    }

    open fun getContentLayout(): Int {
        return R.layout.microschool__dialog_school_initfee_tips
    }

    /**
     * Uses the current activity from CallalinConfig, with an empty tag. Exceptions thrown inside
     * the try are logged and not rethrown, so on failure the dialog is simply not shown.
     */
    fun showDialog() {
        val fragmentActivity = CallalinConfig.getCurrentActivity() as FragmentActivity
        try {
            val fm = fragmentActivity.supportFragmentManager
            this.show(fm, "")
        } catch (e: Exception) {
            Logger.logException("e", e)
        }
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setLeftButton(text: String?, listener: View.OnClickListener?) {
        this.leftText = text
        this.leftListener = listener
    }

    fun setRightButton(text: String?, listener: View.OnClickListener?) {
        this.rightText = text
        this.rightListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
