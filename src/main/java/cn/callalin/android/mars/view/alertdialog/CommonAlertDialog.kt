/*
 * A full-screen dialog fragment that shows an optional image, title, message and checkbox above
 * one of three button layouts, all driven by an Attributes object. Callers fill Attributes through
 * Builder, whose build() attaches them to a new instance, and then call showDialog. When the
 * fragment creates its dialog, it inflates the layout and stretches the window. It then runs
 * initView, initListener and initData in that order: bind the views, wire the clicks, then apply
 * the attributes. If no attributes are present, every button and the root view only dismiss.
 */
package cn.callalin.android.mars.view.alertdialog

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.AppCompatCheckBox
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.R

import org.jetbrains.anko.onClick

/**
 * The checkbox state can be read back through isDialogChecked after the dialog has been created.
 */
class CommonAlertDialog : DialogFragment() {

    /**
     * Null selects the dismiss-only fallback in initListener and makes initData do nothing. The
     * value is read only while the dialog is being created, so changes made after that are not
     * applied.
     */
    var attributes: CommonAlertDialog.Attributes? = null

    /**
     * These views are all assigned in initView during onCreateDialog. Reading any of them earlier,
     * for example calling isDialogChecked before the dialog is shown, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentView: View
    private lateinit var dialogRootView: FrameLayout
    private lateinit var windows: View
    private lateinit var closeButton: ImageView
    private lateinit var dialogImage: ImageView
    private lateinit var dialogTitle: TextView
    private lateinit var dialogContent: TextView
    private lateinit var dialogCheckBox: AppCompatCheckBox
    private lateinit var buttonDividerLine: View
    private lateinit var confirmButton: TextView
    private lateinit var bigConfirmButton: TextView
    private lateinit var doubleButtonContainer: LinearLayout
    private lateinit var negativeButton: TextView
    private lateinit var positiveButton: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The attributes and their listeners live only in a field and can't be saved, so a dialog
        // that the system recreates (a rotation) has none: it closes unseen instead of showing
        // the layout defaults with buttons that only dismiss.
        if (savedInstanceState != null) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.core__base_dialog)
        contentView = LayoutInflater.from(context).inflate(R.layout.mars__view_common_alert_dialog, null)
        dialog.setContentView(contentView)

        // The fresh LayoutParams set last replace the window's attributes with MATCH_PARENT width
        // and height. The dialog therefore covers the screen, and contentView acts as the
        // full-screen area whose clicks count as outside taps.
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes.windowAnimations = 0
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams

        // initView must run first because the other two steps use the lateinit views. initData
        // runs after initListener, so it can detach and reattach the checkbox listener around the
        // preset checked value.
        initView()
        initListener()
        initData()

        return dialog
    }

    private fun initView() {
        dialogRootView = contentView.findViewById(R.id.root_view) as FrameLayout
        windows = contentView.findViewById(R.id.windows_view) as View
        closeButton = contentView.findViewById(R.id.dialog_close) as ImageView
        dialogImage = contentView.findViewById(R.id.dialog_image) as ImageView
        dialogTitle = contentView.findViewById(R.id.dialog_title) as TextView
        dialogContent = contentView.findViewById(R.id.dialog_content) as TextView
        dialogCheckBox = contentView.findViewById(R.id.dialog_check_box) as AppCompatCheckBox
        buttonDividerLine = contentView.findViewById(R.id.button_divider_line) as View
        confirmButton = contentView.findViewById(R.id.dialog_confirm_button) as TextView
        bigConfirmButton = contentView.findViewById(R.id.big_dialog_confirm_button) as TextView
        doubleButtonContainer = contentView.findViewById(R.id.double_button_container) as LinearLayout
        negativeButton = contentView.findViewById(R.id.negative_button) as TextView
        positiveButton = contentView.findViewById(R.id.positive_button) as TextView
    }

    /**
     * With attributes present, the close button calls its listener before dismissing. The single,
     * big and negative buttons dismiss first and then call their listeners. The positive button
     * dismisses only when dismissOnPositive is true, so a false value keeps the dialog open while
     * its listener runs.
     */
    private fun initListener() {
        // Makes the dialog body consume clicks so they don't reach the views behind it
        windows.setOnClickListener(null)
        if (attributes == null) {
            dialogRootView.onClick { this.dismiss() }
            confirmButton.onClick { this.dismiss() }
            bigConfirmButton.onClick { this.dismiss() }
            positiveButton.onClick { this.dismiss() }
            negativeButton.onClick { this.dismiss() }
        } else {
            closeButton.onClick {
                attributes?.closeListener?.onClick()
                dismiss()
            }
            confirmButton.onClick {
                dismiss()
                attributes?.singleButtonListener?.onClick()
            }
            bigConfirmButton.onClick {
                dismiss()
                attributes?.singleButtonListener?.onClick()
            }
            negativeButton.onClick {
                dismiss()
                attributes?.negativeListener?.onClick()
            }
            positiveButton.onClick {
                if (attributes?.dismissOnPositive!!) {
                    this.dismiss()
                }
                attributes?.positiveListener?.onClick()
            }
            attributes?.checkedChangeListener?.let { listener ->
                dialogCheckBox.setOnCheckedChangeListener(listener)
            }
            // Taps on the dialog body are consumed by windows, so only taps on the surrounding
            // full-screen area reach this listener. When cancelOnTouchOutside is false, those taps
            // do nothing.
            if (attributes!!.cancelOnTouchOutside) {
                contentView.setOnClickListener { dismiss() }
            }
        }
    }

    private fun initData() {
        if (attributes != null) {
            // INVISIBLE rather than GONE keeps the close button's space in the layout, so the
            // header looks the same whether or not the button is shown.
            closeButton.visibility = if (attributes!!.isShowCloseButton) View.VISIBLE else View.INVISIBLE
            // A resource id of 0 means no image, which is also the Attributes default.
            if (attributes!!.imageResId != 0) {
                // Context.getDrawable(Int) exists only from API 21, so older devices go through
                // Resources.getDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val drawable = context?.getDrawable(attributes!!.imageResId)
                    dialogImage.setImageDrawable(drawable)
                } else {
                    dialogImage.setImageDrawable(context?.resources?.getDrawable(attributes!!.imageResId))
                }
                // A dialog with an image always uses the big single button
                attributes!!.buttonMode = CommonAlertDialog.DialogButtonMode.BIG_SINGLE_BUTTON
                dialogImage.visibility = View.VISIBLE
            } else {
                dialogImage.visibility = View.GONE
            }
            if (StringUtils.isNotEmpty(attributes!!.title)) {
                dialogTitle.text = attributes!!.title
                dialogTitle.visibility = View.VISIBLE
            } else {
                dialogTitle.visibility = View.GONE
            }
            // Empty content leaves the layout's default text in place, and the content view's
            // visibility is never changed.
            if (StringUtils.isNotEmpty(attributes!!.content)) {
                dialogContent.text = attributes!!.content
            }
            if (StringUtils.isNotEmpty(attributes!!.checkBoxText)) {
                // The listener is detached before setting the preset value, so applying
                // checkBoxChecked does not fire the caller's callback. It is then reattached.
                dialogCheckBox.setOnCheckedChangeListener(null)
                dialogCheckBox.isChecked = attributes!!.checkBoxChecked
                dialogCheckBox.setOnCheckedChangeListener(attributes!!.checkedChangeListener)
                dialogCheckBox.text = attributes!!.checkBoxText
                dialogCheckBox.visibility = View.VISIBLE
            } else {
                dialogCheckBox.visibility = View.GONE
            }
            // Each branch shows exactly one button set and hides the other two. The divider is
            // visible for SINGLE_BUTTON and DOUBLE_BUTTONS and hidden for BIG_SINGLE_BUTTON. When
            // a button's text is empty, the layout's default label stays.
            when (attributes!!.buttonMode) {
                CommonAlertDialog.DialogButtonMode.SINGLE_BUTTON -> {
                    confirmButton.visibility = View.VISIBLE
                    buttonDividerLine.visibility = View.VISIBLE
                    bigConfirmButton.visibility = View.GONE
                    doubleButtonContainer.visibility = View.GONE
                    if (StringUtils.isNotEmpty(attributes!!.singleButtonText)) {
                        confirmButton.text = attributes!!.singleButtonText
                    }
                }
                CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS -> {
                    doubleButtonContainer.visibility = View.VISIBLE
                    buttonDividerLine.visibility = View.VISIBLE
                    confirmButton.visibility = View.GONE
                    bigConfirmButton.visibility = View.GONE
                    if (StringUtils.isNotEmpty(attributes!!.negativeButtonText)) {
                        negativeButton.text = attributes!!.negativeButtonText
                    }
                    if (StringUtils.isNotEmpty(attributes!!.positiveButtonText)) {
                        positiveButton.text = attributes!!.positiveButtonText
                    }
                }
                CommonAlertDialog.DialogButtonMode.BIG_SINGLE_BUTTON -> {
                    bigConfirmButton.visibility = View.VISIBLE
                    confirmButton.visibility = View.GONE
                    buttonDividerLine.visibility = View.GONE
                    doubleButtonContainer.visibility = View.GONE
                    if (StringUtils.isNotEmpty(attributes!!.singleButtonText)) {
                        bigConfirmButton.text = attributes!!.singleButtonText
                    }
                }
            }
        }
    }

    /**
     * Returns false whenever the checkbox is hidden, which happens when checkBoxText is empty,
     * even if checkBoxChecked was set to true.
     */
    fun isDialogChecked(): Boolean {
        return if (dialogCheckBox.visibility == View.VISIBLE) {
            dialogCheckBox.isChecked
        } else {
            false
        }
    }

    /**
     * Shows the dialog on the activity reported by CallalinConfig, using an empty tag. Exceptions
     * from show, such as a transaction after the activity saved its state, are logged instead of
     * thrown.
     */
    fun showDialog() {
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        try {
            show(activity.supportFragmentManager, "")
        } catch (e: Exception) {
            Logger.d("e", e)
        }
    }

    /**
     * Callback for the dialog buttons; it takes no arguments, so callers learn only which button
     * was pressed.
     */
    interface ButtonClickListener {
        fun onClick()
    }

    /**
     * Defaults: no image, SINGLE_BUTTON, no close button, outside taps dismiss, and the positive
     * button dismisses.
     */
    class Attributes {
        var title: String? = null
        var content: String? = null
        var isShowCloseButton = false
        var checkBoxText: String? = null
        var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
        var checkBoxChecked = false
        var imageResId: Int = 0
        var buttonMode = CommonAlertDialog.DialogButtonMode.SINGLE_BUTTON
        var singleButtonText: String? = null
        var singleButtonListener: ButtonClickListener? = null
        var negativeButtonText: String? = null
        var negativeListener: ButtonClickListener? = null
        var positiveButtonText: String? = null
        var positiveListener: ButtonClickListener? = null
        var closeListener: ButtonClickListener? = null
        var cancelOnTouchOutside = true
        var dismissOnPositive = true
    }

    /**
     * Every setter writes into one Attributes instance and returns the same Builder so calls can
     * be chained.
     */
    class Builder {
        private val attributes = Attributes()

        fun setButtonMode(buttonMode: CommonAlertDialog.DialogButtonMode): Builder {
            attributes.buttonMode = buttonMode
            return this
        }

        fun setShowCloseButton(showCloseButton: Boolean): Builder {
            attributes.isShowCloseButton = showCloseButton
            return this
        }

        fun setImageResId(imageResId: Int): Builder {
            attributes.imageResId = imageResId
            return this
        }

        fun setTitle(title: String?): Builder {
            attributes.title = title
            return this
        }

        fun setContent(content: String?): Builder {
            attributes.content = content
            return this
        }

        // the name other screens give the same setter
        fun setContent2(content: String?): Builder = setContent(content)

        fun setCheckBoxText(checkBoxText: String?): Builder {
            attributes.checkBoxText = checkBoxText
            return this
        }

        fun setCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener): Builder {
            attributes.checkedChangeListener = listener
            return this
        }

        fun setCheckBoxChecked(checked: Boolean): Builder {
            attributes.checkBoxChecked = checked
            return this
        }

        fun setSingleButtonText(singleButtonText: String?): Builder {
            attributes.singleButtonText = singleButtonText
            return this
        }

        fun setSingleButtonListener(listener: ButtonClickListener?): Builder {
            attributes.singleButtonListener = listener
            return this
        }

        fun setNegativeButtonText(negativeButtonText: String?): Builder {
            attributes.negativeButtonText = negativeButtonText
            return this
        }

        fun setNegativeListener(listener: ButtonClickListener?): Builder {
            attributes.negativeListener = listener
            return this
        }

        fun setPositiveButtonText(positiveButtonText: String?): Builder {
            attributes.positiveButtonText = positiveButtonText
            return this
        }

        fun setPositiveListener(listener: ButtonClickListener?): Builder {
            attributes.positiveListener = listener
            return this
        }

        fun setCancelOnTouchOutside(canCanceledOnTouchOutside: Boolean): Builder {
            attributes.cancelOnTouchOutside = canCanceledOnTouchOutside
            return this
        }

        fun setCloseListener(listener: ButtonClickListener?): Builder {
            attributes.closeListener = listener
            return this
        }

        fun setDismissOnPositive(dismissOnPositive: Boolean): Builder {
            attributes.dismissOnPositive = dismissOnPositive
            return this
        }

        /**
         * The Builder's own Attributes object is attached, not a copy. Calling build twice gives
         * two dialogs that share it, including any buttonMode change made by initData.
         */
        fun build(): CommonAlertDialog {
            val dialog = CommonAlertDialog()
            dialog.attributes = this.attributes
            return dialog
        }
    }

    /**
     * SINGLE_BUTTON shows the small confirm button with a divider, DOUBLE_BUTTONS shows the
     * negative and positive pair, and BIG_SINGLE_BUTTON shows the big confirm button without a
     * divider.
     */
    enum class DialogButtonMode {
        SINGLE_BUTTON,
        DOUBLE_BUTTONS,
        BIG_SINGLE_BUTTON
    }
}
