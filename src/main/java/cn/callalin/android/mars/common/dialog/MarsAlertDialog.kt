/*
 * Shows a configurable alert dialog as a dialog fragment, with an optional icon, title, content
 * text, checkbox, close button, one of three button layouts, or a caller's own view in place of
 * the standard body. A caller fills a Builder, whose build() hands its Attributes object to a new
 * dialog, then calls showDialog(). When the fragment creates its dialog it inflates the layout,
 * looks up the views, binds click handlers, and then copies the attributes into the views. Button
 * handlers close the dialog and then call the caller's listeners, and onDismiss passes every close
 * on to the caller's dismiss listener.
 */
package cn.callalin.android.mars.common.dialog

import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.AppCompatCheckBox
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.R
import views.ImageViewHelper
import ui.ViewClickBinder

class MarsAlertDialog : SafeDialogFragment() {

    /**
     * Set only by Builder.build(); an instance made any other way, such as one the framework
     * recreates with the no-argument constructor, keeps null here, and bindListeners then gives
     * each button a plain close action.
     */
    private var attributes: Attributes? = null

    /**
     * SINGLE_BUTTON and BIG_SINGLE_BUTTON both show singleButtonText and call confirmListener;
     * DOUBLE_BUTTONS uses the negative and positive texts and their own listeners.
     */
    enum class ButtonMode {
        SINGLE_BUTTON,
        DOUBLE_BUTTONS,
        BIG_SINGLE_BUTTON,
    }

    /**
     * As a fun interface it lets Kotlin callers pass a lambda where a listener is expected.
     */
    fun interface ButtonClickListener {
        fun onClick()
    }

    /**
     * Both flags are copied from attributes in onCreateDialog before bindListeners and updateViews
     * read them; wrapInContent matters only when hasCustomView is true.
     */
    private var hasCustomView: Boolean = false
    private var wrapInContent: Boolean = true

    private lateinit var rootView: View
    private lateinit var windows: FrameLayout
    private lateinit var dialogContentView: LinearLayout
    /**
     * These stay null until initView runs, which is why the other methods reach them through safe
     * calls.
     */
    private var closeButton: ImageView? = null
    private var icon: ImageView? = null
    private var checkBox: AppCompatCheckBox? = null
    private var divider: View? = null

    private var title: TextView? = null
    private var content: TextView? = null
    private var singleButton: TextView? = null
    private var bigSingleButton: TextView? = null
    private var doubleButtons: LinearLayout? = null
    private var positiveButton: TextView? = null
    private var negativeButton: TextView? = null

    /**
     * Every setter writes into the one Attributes object and returns the same builder, so calls
     * can be chained in any order; a later call to the same setter or one of its aliases replaces
     * the earlier value.
     */
    class Builder {

        private val attributes: Attributes

        init {
            attributes = Attributes()
        }

        fun setTitle(title: String?): Builder {
            attributes.title = title
            return this
        }

        fun setDismissOnPositive(dismissOnPositive: Boolean): Builder {
            attributes.dismissOnPositive = dismissOnPositive
            return this
        }

        fun setPositiveButtonText(positiveButtonText: String?): Builder {
            attributes.positiveButtonText = positiveButtonText
            return this
        }

        fun setSingleButtonText(singleButtonText: CharSequence?): Builder {
            attributes.singleButtonText = singleButtonText
            return this
        }

        fun setNegativeButtonText(negativeButtonText: CharSequence?): Builder {
            attributes.negativeButtonText = negativeButtonText
            return this
        }

        // the screens call the same setter under this name too
        fun setNegativeButtonText2(negativeButtonText: CharSequence?): Builder = setNegativeButtonText(negativeButtonText)

        // the left/right/single and cancel names other screens give the same settings
        fun setLeftButtonText(text: CharSequence?): Builder = setNegativeButtonText(text)

        fun setCancelButtonText(text: CharSequence?): Builder = setNegativeButtonText(text)

        fun setRightButtonText(text: String?): Builder = setPositiveButtonText(text)

        /**
         * The left button is the negative button, so this listener fires after a tap on it in
         * DOUBLE_BUTTONS mode.
         */
        fun setLeftButtonClickListener(listener: ButtonClickListener?): Builder = setCancelListener(listener)

        fun setRightButtonClickListener(listener: ButtonClickListener?): Builder = setPositiveListener(listener)

        /**
         * This listener serves both single-button modes, since both buttons call confirmListener.
         */
        fun setSingleButtonClickListener(listener: ButtonClickListener?): Builder = setConfirmListener(listener)

        /** A dialog that isn't cancelable stays open on a tap around it. */
        fun setCancelable(cancelable: Boolean): Builder = setDismissOnOutsideClick(cancelable)

        fun setButtonMode(buttonMode: MarsAlertDialog.ButtonMode): Builder {
            attributes.buttonMode = buttonMode
            return this
        }

        fun setDismissOnOutsideClick(dismissOnOutsideClick: Boolean): Builder {
            attributes.dismissOnOutsideClick = dismissOnOutsideClick
            return this
        }

        fun setContent(content: String?): Builder {
            attributes.content = content
            return this
        }

        fun setCheckBoxText(checkBoxText: CharSequence?): Builder {
            attributes.checkBoxText = checkBoxText
            return this
        }

        fun setCheckBoxChecked(checkBoxChecked: Boolean): Builder {
            attributes.checkBoxChecked = checkBoxChecked
            return this
        }

        /**
         * The annotation gives Java callers a one-argument form that wraps the view in the content
         * area; passing false makes the view replace everything inside the windows frame.
         */
        @JvmOverloads
        fun setCustomView(customView: View?, wrapInContent: Boolean = true): Builder {
            attributes.customView = customView
            attributes.wrapInContent = wrapInContent
            return this
        }

        fun setHighlightNegative(highlightNegative: Boolean): Builder {
            attributes.highlightNegative = highlightNegative
            return this
        }

        fun setImage(imageRes: Int): Builder {
            attributes.imageRes = imageRes
            return this
        }

        fun setShowCloseButton(showCloseButton: Boolean): Builder {
            attributes.isShowCloseButton = showCloseButton
            return this
        }

        fun setCheckedChangeListener(checkedChangeListener: CompoundButton.OnCheckedChangeListener): Builder {
            attributes.checkedChangeListener = checkedChangeListener
            return this
        }

        fun setConfirmListener(listener: ButtonClickListener?): Builder {
            attributes.confirmListener = listener
            return this
        }

        fun setCancelListener(listener: ButtonClickListener?): Builder {
            attributes.cancelListener = listener
            return this
        }

        /**
         * Fires after a tap on the positive button; whether the dialog closes first depends on
         * setDismissOnPositive.
         */
        fun setPositiveListener(listener: ButtonClickListener?): Builder {
            attributes.positiveListener = listener
            return this
        }

        fun setCloseListener(listener: ButtonClickListener?): Builder {
            attributes.closeListener = listener
            return this
        }

        fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener?): Builder {
            attributes.onDismissListener = onDismissListener
            return this
        }

        /**
         * The new dialog gets this builder's Attributes object itself, so building twice gives two
         * dialogs that share it, and setters called after build still change what the dialog shows
         * if it has not yet created its views.
         */
        fun build(): MarsAlertDialog {
            return MarsAlertDialog().apply {
                attributes = this@Builder.attributes
            }
        }
    }

    private class Attributes {
        var title: String? = null
        var content: String? = null
        var positiveButtonText: String? = null
        var negativeButtonText: CharSequence? = null
        var singleButtonText: CharSequence? = null
        var checkBoxText: CharSequence? = null
        var isShowCloseButton = false
        var highlightNegative = false
        var checkBoxChecked = false
        /**
         * Only read by the handler on the root view, so it governs taps outside the dialog box,
         * not the back key.
         */
        var dismissOnOutsideClick = true
        var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
        var confirmListener: ButtonClickListener? = null
        var cancelListener: ButtonClickListener? = null
        var positiveListener: ButtonClickListener? = null
        var closeListener: ButtonClickListener? = null
        /**
         * Zero means no image, and updateViews then hides the icon.
         */
        var imageRes: Int = 0
        var buttonMode = ButtonMode.SINGLE_BUTTON
        var customView: View? = null
        var wrapInContent = true
        /**
         * When false, a positive tap leaves the dialog open and the caller must close it, for
         * example with dismissDialog().
         */
        var dismissOnPositive = true
        var onDismissListener: DialogInterface.OnDismissListener? = null
    }

    private fun updateViews() {
        // With no attributes the layout keeps its own defaults.
        val attrs = this.attributes ?: return

        // INVISIBLE rather than GONE keeps the button's space in the layout when it is hidden.
        this.closeButton?.visibility = if (attrs.isShowCloseButton) View.VISIBLE else View.INVISIBLE
        // A custom view takes over the body, so icon, title, content, checkbox and buttons are
        // left as the layout has them; the return skips all of that setup.
        if (hasCustomView) {
            attrs.customView?.let {
                // Removing the old children first leaves the caller's view as the only child of
                // whichever container it replaces.
                if (wrapInContent) {
                    dialogContentView.removeAllViews()
                    dialogContentView.addView(it)
                } else {
                    windows.removeAllViews()
                    windows.addView(it)
                }
            }
            return
        }
        this.icon?.let { iconView ->
            if (attrs.imageRes != 0) {
                // Context.getDrawable exists from Lollipop on; older versions go through
                // Resources.getDrawable instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ImageViewHelper.setImageDrawable(
                        iconView,
                        context?.getDrawable(attrs.imageRes)
                    )
                } else {
                    ImageViewHelper.setImageDrawable(
                        iconView,
                        context?.resources?.getDrawable(attrs.imageRes)
                    )
                }
                iconView.visibility = View.VISIBLE
            } else {
                iconView.visibility = View.GONE
            }
        }
        this.title?.let {
            if (StringUtils.isNotEmpty(attrs.title)) {
                it.text = attrs.title
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
        // Empty content leaves the layout's own text in place rather than clearing it.
        if (StringUtils.isNotEmpty(attrs.content)) {
            this@MarsAlertDialog.content?.text = attrs.content
        }
        this.checkBox?.let {
            if (!TextUtils.isEmpty(attrs.checkBoxText)) {
                // Detaching the listener before setting the initial state stops the caller's
                // listener from firing for a change the caller did not make.
                it.setOnCheckedChangeListener(null)
                it.isChecked = attrs.checkBoxChecked
                it.setOnCheckedChangeListener(attrs.checkedChangeListener)
                it.text = attrs.checkBoxText
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        // Each branch shows its own button set and hides the others; only DOUBLE_BUTTONS and
        // SINGLE_BUTTON show the divider.
        when (attrs.buttonMode) {
            MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS -> {
                this.doubleButtons?.visibility = View.VISIBLE
                this.divider?.visibility = View.VISIBLE
                this.singleButton?.visibility = View.GONE
                this.bigSingleButton?.visibility = View.GONE

                // Only non-empty texts replace the layout's default labels, so a null or empty
                // text keeps the default.
                if (!TextUtils.isEmpty(attrs.negativeButtonText)) {
                    this.negativeButton?.text = attrs.negativeButtonText
                }
                if (StringUtils.isNotEmpty(attrs.positiveButtonText)) {
                    this.positiveButton?.text = attrs.positiveButtonText
                }
                if (attrs.highlightNegative) {
                    this.negativeButton?.setTextColor(Color.parseColor("#007AFF"))
                }
            }
            MarsAlertDialog.ButtonMode.BIG_SINGLE_BUTTON -> {
                this.bigSingleButton?.visibility = View.VISIBLE
                this.singleButton?.visibility = View.GONE
                this.divider?.visibility = View.GONE
                this.doubleButtons?.visibility = View.GONE

                if (!TextUtils.isEmpty(attrs.singleButtonText)) {
                    this.bigSingleButton?.text = attrs.singleButtonText
                }
            }
            MarsAlertDialog.ButtonMode.SINGLE_BUTTON -> {
                this.singleButton?.visibility = View.VISIBLE
                this.divider?.visibility = View.VISIBLE
                this.bigSingleButton?.visibility = View.GONE
                this.doubleButtons?.visibility = View.GONE

                if (!TextUtils.isEmpty(attrs.singleButtonText)) {
                    this.singleButton?.text = attrs.singleButtonText
                }
            }
        }
    }

    /**
     * Runs before updateViews, and its choice of handlers depends on hasCustomView and on whether
     * attributes is set.
     */
    private fun bindListeners() {
        this.closeButton?.let {
            // The close listener runs before the dialog closes, which is the opposite of the order
            // used by the other buttons.
            ViewClickBinder.bind(it) {
                this@MarsAlertDialog.attributes?.closeListener?.onClick()
                this@MarsAlertDialog.dismiss()
            }
        }
        // With a custom view no button or outside-tap handler is bound, so the caller's view has
        // to close the dialog itself through dismissDialog().
        if (hasCustomView) {
            // do nothing
        } else if (this.attributes == null) {
            // Without attributes there are no caller listeners, so each button only closes the
            // dialog.
            this.singleButton?.let {
                ViewClickBinder.bind(it) {
                    this@MarsAlertDialog.dismiss()
                }
            }
            this.bigSingleButton?.let {
                ViewClickBinder.bind(it) {
                    this@MarsAlertDialog.dismiss()

                }
            }
            this.positiveButton?.let {
                ViewClickBinder.bind(it) {
                    this@MarsAlertDialog.dismiss()
                }
            }
            this.negativeButton?.let {
                ViewClickBinder.bind(it) {
                    this@MarsAlertDialog.dismiss()
                }
            }
        } else {
            // The root view fills the area around the dialog box, so a tap there closes the dialog
            // unless dismissOnOutsideClick is false.
            this.rootView.setOnClickListener {
                if (!attributes!!.dismissOnOutsideClick) return@setOnClickListener
                this.dismiss()
            }
            // Setting a click listener, even null, makes a view clickable, so taps inside the
            // dialog box are consumed here and never reach the root view's outside-tap handler.
            this.windows.setOnClickListener(null)
            this.singleButton?.let {
                // The dialog closes first and the caller's listener runs afterwards, so a listener
                // that shows another dialog does so after this one is gone.
                ViewClickBinder.bind(it) {
                    this@MarsAlertDialog.dismiss()
                    this.attributes?.confirmListener?.onClick()
                }
            }
            this.bigSingleButton?.let {
                ViewClickBinder.bind(it) {
                    this@MarsAlertDialog.dismiss()
                    this.attributes?.confirmListener?.onClick()
                }
            }
            this.negativeButton?.let {
                ViewClickBinder.bind(it) {
                    this@MarsAlertDialog.dismiss()
                    this.attributes?.cancelListener?.onClick()
                }
            }
            this.positiveButton?.let {
                ViewClickBinder.bind(it) {
                    // Unlike the other buttons, this one can keep the dialog open, and the
                    // listener still runs either way.
                    if (attributes!!.dismissOnPositive) {
                        this@MarsAlertDialog.dismiss()
                    }
                    this.attributes?.positiveListener?.onClick()
                }
            }
            // updateViews later clears this listener, sets the stored checked state, and attaches
            // it again.
            if (this.attributes?.checkedChangeListener != null) {
                this.checkBox?.setOnCheckedChangeListener(this.attributes?.checkedChangeListener)
            }
        }
    }

    private fun initView() {
        // Each id must exist in the inflated layout, because a missing one gives null and the
        // non-null cast then throws.
        this.windows = rootView.findViewById(R.id.windows) as FrameLayout
        this.dialogContentView = rootView.findViewById(R.id.content_view) as LinearLayout
        this.closeButton = rootView.findViewById(R.id.close_btn) as ImageView
        this.icon = rootView.findViewById(R.id.icon) as ImageView
        this.title = rootView.findViewById(R.id.dialog_title) as TextView
        this.content = rootView.findViewById(R.id.content) as TextView
        this.checkBox = rootView.findViewById(R.id.check_box) as AppCompatCheckBox
        this.divider = rootView.findViewById(R.id.divider) as View
        this.singleButton = rootView.findViewById(R.id.single_button) as TextView
        this.bigSingleButton = rootView.findViewById(R.id.big_single_button) as TextView
        this.doubleButtons = rootView.findViewById(R.id.double_buttons) as LinearLayout
        this.negativeButton = rootView.findViewById(R.id.negative_button) as TextView
        this.positiveButton = rootView.findViewById(R.id.positive_button) as TextView
    }

    /**
     * Public way to close the dialog for callers that keep it open or supply their own view.
     */
    fun dismissDialog() {
        dismiss()
    }

    /**
     * Reads false when the checkbox has not been looked up yet or is hidden because no checkbox
     * text was set; the field stays set after dismissal, so listeners that run after the close can
     * still read it.
     */
    val isCheckBoxChecked: Boolean
        get() = checkBox?.takeIf { it.visibility == View.VISIBLE }?.isChecked ?: false

    /**
     * The steps run in a fixed order: rootView is assigned before initView reads from it, the
     * custom-view flags are set before binding and updating, and views are bound before
     * updateViews fills them.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.mars__common_dialog__AlertDialog_AppCompat)
        rootView = LayoutInflater.from(context).inflate(R.layout.mars__common_alert_dialog, null)
        dialog.setContentView(rootView)
        setupWindow(dialog)

        // A custom view counts only when one was actually set, so setCustomView(null) keeps the
        // standard layout.
        attributes?.let {
            if (it.customView != null) {
                hasCustomView = true
                wrapInContent = it.wrapInContent
            }
        }

        // The caller's dismiss listener is also forwarded from onDismiss, so it fires for every kind
        // of dismissal: button, close icon, outside tap or back.
        attributes?.let { dialog.setOnDismissListener(it.onDismissListener) }

        initView()
        bindListeners()
        updateViews()

        return dialog
    }

    /**
     * super runs first so the fragment finishes its own dismissal before the caller's listener is
     * called.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        attributes?.onDismissListener?.onDismiss(dialog)
    }

    fun showDialog() {
        // The current activity must be a FragmentActivity, since the cast sits outside the try;
        // any exception from show is caught and passed to Logger.e rather than thrown to the
        // caller.
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        try {
            show(activity.supportFragmentManager, "")
        } catch (e: Exception) {
            Logger.e("e", e)
        }
    }
}
