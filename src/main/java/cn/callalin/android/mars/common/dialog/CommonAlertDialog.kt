/*
 * Shows an alert as a DialogFragment whose window fills the screen, configured through a Builder.
 * The Builder records every setting in one Attributes object, and create() hands that object to a
 * new fragment. When the dialog is built, onCreateDialog inflates the layout and then runs
 * initView, setupListeners and bindViews in that order. bindViews either places a caller's custom
 * view into the content area or the whole window, or fills the icon, title, text and checkbox and
 * shows one of three button layouts. Clicks dismiss the dialog and call the matching
 * ButtonClickListener, and dismissal is forwarded to the optional dismiss listener.
 */
package cn.callalin.android.mars.common.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.AppCompatCheckBox
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.mars.R
import org.jetbrains.anko.onClick
import java.util.HashMap

/**
 * Every view field stays null or uninitialised until onCreateDialog runs, so none of them can be
 * read before the dialog exists.
 */
class CommonAlertDialog : DialogFragment() {
    /**
     * Created on first lookup in findCachedView and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var titleView: TextView? = null
    private var closeButton: ImageView? = null
    private lateinit var windowsContainer: FrameLayout
    private lateinit var contentContainer: LinearLayout
    private var imageView: ImageView? = null
    private var contentText: TextView? = null
    private var checkBox: AppCompatCheckBox? = null
    private var buttonDivider: View? = null
    private var confirmButton: TextView? = null
    private var bigConfirmButton: TextView? = null
    private var doubleButtonContainer: LinearLayout? = null
    private var negativeButton: TextView? = null
    private var positiveButton: TextView? = null
    /**
     * Set only by Builder.create. It is read once in onCreateDialog, so setter calls made on the
     * Builder before that point still take effect.
     */
    private var attributes: Attributes? = null
    /**
     * Decided once in onCreateDialog. When true, setupListeners attaches no button or checkbox
     * handlers and bindViews skips all the standard bindings.
     */
    private var hasCustomView: Boolean = false
    private lateinit var rootView: View
    // true: the custom view replaces the content area; false: it replaces the whole window
    private var inContentView: Boolean = true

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
        // The dialog's content is built by hand from an inflated layout rather than by the
        // fragment's onCreateView, and rootView is kept for the later lookups.
        val dialog = Dialog(context, R.style.core__base_dialog)
        rootView = LayoutInflater.from(context).inflate(R.layout.mars__view_common_alert_dialog, null)
        dialog.setContentView(rootView)
        val window = dialog.window
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        //去除dialog进出动画
        window.attributes.windowAnimations = 0
        // A fresh LayoutParams of MATCH_PARENT by MATCH_PARENT makes rootView cover the whole
        // screen, so its click listener receives taps that land outside the dialog body.
        val params = WindowManager.LayoutParams()
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
        // hasCustomView is set only for a non-null custom view, and inContentView is read only in
        // that case. Otherwise it keeps its default of true, which nothing reads.
        attributes?.let {
            if (it.getCustomView() != null) {
                hasCustomView = true
                inContentView = it.isContentInView()
            }
        }
        attributes?.let {
            dialog.setOnDismissListener(it.getOnDismissListener())
        }
        // initView assigns the lateinit containers that the next two calls use, so calling either
        // of them first would throw UninitializedPropertyAccessException.
        initView()
        setupListeners()
        bindViews()
        return dialog
    }

    private fun initView() {
        windowsContainer = rootView.findViewById(R.id.windows_view) as FrameLayout
        contentContainer = rootView.findViewById(R.id.content_view) as LinearLayout
        closeButton = rootView.findViewById(R.id.dialog_close) as ImageView
        imageView = rootView.findViewById(R.id.dialog_image) as ImageView
        titleView = rootView.findViewById(R.id.dialog_title) as TextView
        contentText = rootView.findViewById(R.id.dialog_content) as TextView
        checkBox = rootView.findViewById(R.id.dialog_check_box) as AppCompatCheckBox
        buttonDivider = rootView.findViewById(R.id.button_divider_line) as View
        confirmButton = rootView.findViewById(R.id.dialog_confirm_button) as TextView
        bigConfirmButton = rootView.findViewById(R.id.big_dialog_confirm_button) as TextView
        doubleButtonContainer = rootView.findViewById(R.id.double_button_container) as LinearLayout
        negativeButton = rootView.findViewById(R.id.negative_button) as TextView
        positiveButton = rootView.findViewById(R.id.positive_button) as TextView
    }

    /**
     * Attributes only come from Builder.create (a dialog that the system recreates closes in
     * onCreate). Without them every button and an outside tap only dismiss.
     */
    private fun setupListeners() {
        // rootView spans the full window, so this catches taps outside the body. With no
        // attributes it always dismisses, which matches the default of dismissOnOutside.
        rootView.setOnClickListener {
            if (attributes == null || attributes!!.isDismissOnOutside()) {
                dismiss()
            }
        }
        // Setting any listener, even null, makes the container clickable. Taps on the dialog body
        // are then consumed there and do not reach rootView's dismiss handler.
        windowsContainer.setOnClickListener(null)
        // The close listener runs before dismiss, the reverse of the other buttons, and the dialog
        // is dismissed whether or not a listener is set.
        closeButton?.onClick {
            attributes?.let {
                it.getCloseListener()?.onClick()
            }
            dismiss()
        }
        // A custom view may supply its own controls, so the standard buttons and checkbox get no
        // handlers in that case.
        if (!hasCustomView) {
            if (attributes == null) {
                confirmButton?.onClick {
                    dismiss()
                }
                bigConfirmButton?.onClick {
                    dismiss()
                }
                positiveButton?.onClick {
                    dismiss()
                }
                negativeButton?.onClick {
                    dismiss()
                }
            } else {
                // SINGLE_BUTTON and BIG_SINGLE_BUTTON share the single-button listener. Only one
                // of the two is visible at a time, depending on the mode.
                confirmButton?.onClick {
                    dismiss()
                    attributes?.let {
                        it.getSingleButtonListener()?.onClick()
                    }
                }
                bigConfirmButton?.onClick {
                    dismiss()
                    attributes?.let {
                        it.getSingleButtonListener()?.onClick()
                    }
                }
                negativeButton?.onClick {
                    dismiss()
                    attributes?.let {
                        it.getNegativeListener()?.onClick()
                    }
                }
                // This is the only button whose dismissal can be turned off. With dismissOnConfirm
                // false the dialog stays open, so the positive listener can, for example, read
                // isCheckBoxChecked and decide for itself.
                positiveButton?.onClick {
                    if (attributes!!.isDismissOnConfirm()) {
                        dismiss()
                    }
                    attributes?.let {
                        it.getPositiveListener()?.onClick()
                    }
                }
                // bindViews applies the preset checked state with this listener taken off, so a preset
                // of true fires nothing during creation.
                attributes?.let {
                    it.getCheckBoxListener()?.let {
                        checkBox?.setOnCheckedChangeListener(it)
                    }
                }
            }
        }
    }

    private fun bindViews() {
        // Without attributes nothing is bound, and the layout's own texts and visibilities are
        // shown unchanged.
        attributes?.let { attrs ->
            closeButton?.visibility = if (attrs.isShowCloseButton()) View.VISIBLE else View.INVISIBLE
            if (hasCustomView) {
                attrs.getCustomView()?.let {
                    // addView throws if the custom view already has a parent, so it is detached
                    // from any earlier container first.
                    (it.parent as? ViewGroup)?.removeView(it)
                    if (inContentView) {
                        contentContainer.removeAllViews()
                        contentContainer.addView(it)
                    } else {
                        windowsContainer.removeAllViews()
                        windowsContainer.addView(it)
                    }
                }
            } else {
                imageView?.let {
                    // Resource id 0 means no icon was set, so the image is removed from the
                    // layout.
                    if (attrs.getIconRes() != 0) {
                        // Context.getDrawable exists only from API 21, so older devices use the
                        // deprecated Resources call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imageView?.setImageDrawable(context?.getDrawable(attrs.getIconRes()))
                        } else {
                            @Suppress("DEPRECATION")
                            imageView?.setImageDrawable(context?.resources?.getDrawable(attrs.getIconRes()))
                        }
                        imageView?.visibility = View.VISIBLE
                    } else {
                        imageView?.visibility = View.GONE
                    }
                }
                titleView?.let {
                    // A null or empty title removes the title view, for example when the Builder
                    // never called setTitle2.
                    if (StringUtils.isNotEmpty(attrs.getTitle())) {
                        titleView?.text = attrs.getTitle()
                        titleView?.visibility = View.VISIBLE
                    } else {
                        titleView?.visibility = View.GONE
                    }
                }
                // Empty content leaves the layout's default text and visibility in place, unlike
                // the title, which is hidden.
                if (StringUtils.isNotEmpty(attrs.getContent())) {
                    contentText?.text = attrs.getContent()
                }
                checkBox?.let {
                    // The checkbox appears only when its text is non-empty. TextUtils.isEmpty
                    // treats null and "" alike, so a preset checked state without text is never
                    // shown.
                    if (!TextUtils.isEmpty(attributes!!.getCheckBoxText())) {
                        it.setOnCheckedChangeListener(null)
                        it.isChecked = attributes!!.isCheckBoxChecked()
                        it.setOnCheckedChangeListener(attributes!!.getCheckBoxListener())
                        it.text = attributes!!.getCheckBoxText()
                        it.visibility = View.VISIBLE
                    } else {
                        it.visibility = View.GONE
                    }
                }
                // Each mode shows exactly one button group and hides the other two. The divider is
                // hidden only in BIG_SINGLE_BUTTON.
                when (attrs.getButtonMode()) {
                    DialogButtonMode.SINGLE_BUTTON -> {
                        confirmButton?.visibility = View.VISIBLE
                        buttonDivider?.visibility = View.VISIBLE
                        bigConfirmButton?.visibility = View.GONE
                        doubleButtonContainer?.visibility = View.GONE
                        // Empty button text keeps the label defined in the layout.
                        if (StringUtils.isNotEmpty(attrs.getSingleButtonText())) {
                            confirmButton?.text = attrs.getSingleButtonText()
                        }
                    }
                    DialogButtonMode.DOUBLE_BUTTONS -> {
                        doubleButtonContainer?.visibility = View.VISIBLE
                        buttonDivider?.visibility = View.VISIBLE
                        confirmButton?.visibility = View.GONE
                        bigConfirmButton?.visibility = View.GONE
                        if (StringUtils.isNotEmpty(attrs.getNegativeText())) {
                            negativeButton?.text = attrs.getNegativeText()
                        }
                        if (StringUtils.isNotEmpty(attrs.getPositiveText())) {
                            positiveButton?.text = attrs.getPositiveText()
                        }
                        // The colour is only ever applied here and never reset, so a false flag
                        // keeps the layout's colour.
                        if (attrs.isNegativeTextBlue()) {
                            negativeButton?.setTextColor(Color.parseColor("#007AFF"))
                        }
                    }
                    DialogButtonMode.BIG_SINGLE_BUTTON -> {
                        bigConfirmButton?.visibility = View.VISIBLE
                        confirmButton?.visibility = View.GONE
                        buttonDivider?.visibility = View.GONE
                        doubleButtonContainer?.visibility = View.GONE
                        if (StringUtils.isNotEmpty(attrs.getSingleButtonText())) {
                            bigConfirmButton?.text = attrs.getSingleButtonText()
                        }
                    }
                }
            }
        }
    }

    /**
     * A hidden checkbox reads as false even if it is checked. For example, a dialog built with
     * setCheckBoxChecked(true) but no checkbox text returns false, because bindViews set the
     * checkbox to GONE.
     */
    fun isCheckBoxChecked(): Boolean {
        return checkBox != null && checkBox!!.visibility == View.VISIBLE && checkBox!!.isChecked
    }

    /**
     * The fragment is shown on whatever activity CallalinConfig reports as current, under an empty
     * tag. Any exception from show is logged at debug level and swallowed, so the caller is not
     * told that the show failed.
     */
    fun showDialog() {
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        try {
            show(activity.supportFragmentManager, "")
        } catch (e: Exception) {
            LogUtils.d("e", e)
        }
    }

    /**
     * Same as dismiss. Dismissal still reaches onDismiss and therefore the dismiss listener.
     */
    fun dismissDialog() {
        dismiss()
    }

    /**
     * Misses are not remembered, because a stored null reads the same as an absent key and the id
     * is looked up again. This returns null while the fragment has no dialog.
     */
    fun findCachedView(viewId: Int): View? {
        // The map is created lazily, so clearViewCache before the first lookup does nothing.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!!.get(viewId)
        if (v == null) {
            // Lookups search the Dialog's view hierarchy, which holds rootView, rather than the
            // fragment's own view, because this fragment builds its content in onCreateDialog.
            val fragmentView = dialog ?: return null
            v = fragmentView.findViewById(viewId)
            viewCache!!.put(viewId, v)
        }
        return v
    }

    /**
     * Emptying the cache here keeps later lookups from returning views that belonged to the
     * destroyed dialog.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * The dismiss listener runs after the fragment's own dismissal handling. It receives the
     * DialogInterface passed in, which may be null.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        attributes?.getOnDismissListener()?.onDismiss(dialog)
    }

    /**
     * The map is kept and reused, and only its entries are removed.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Each Builder owns one Attributes instance, and create passes that same instance by
     * reference. Two dialogs created from one Builder therefore share settings, and later setter
     * calls change dialogs that have not yet built their views.
     */
    class Builder {
        private val attributes = Attributes()

        /**
         * Kept on the Builder rather than in Attributes because create applies it straight to the
         * fragment's isCancelable, which governs Back and cancellation.
         */
        private var cancelable = true

        /** Whether Back closes the dialog; true unless set. */
        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setButtonMode(buttonMode: DialogButtonMode): Builder {
            attributes.setButtonMode(buttonMode)
            return this
        }

        fun setShowCloseButton(showCloseButton: Boolean): Builder {
            attributes.setShowCloseButton(showCloseButton)
            return this
        }

        fun setIconRes(iconRes: Int): Builder {
            attributes.setIconRes(iconRes)
            return this
        }

        /**
         * Null or empty hides the title view. Any other text shows it.
         */
        fun setTitle2(title: String?): Builder {
            attributes.setTitle(title)
            return this
        }

        /**
         * Null or empty leaves the layout's content text unchanged.
         */
        fun setContent2(content: String?): Builder {
            attributes.setContent(content)
            return this
        }

        /**
         * Non-empty text is the only thing that makes the checkbox visible. The listener and the
         * checked preset have no effect without it.
         */
        fun setCheckBoxText(checkBoxText: CharSequence?): Builder {
            attributes.setCheckBoxText(checkBoxText)
            return this
        }

        /**
         * The listener is attached with the preset state already applied, so it fires only for
         * changes the user makes.
         */
        fun setCheckBoxListener(checkBoxListener: CompoundButton.OnCheckedChangeListener): Builder {
            attributes.setCheckBoxListener(checkBoxListener)
            return this
        }

        /**
         * Applied while the checkbox listener is detached, so the listener is not called for this
         * initial value.
         */
        fun setCheckBoxChecked(checkBoxChecked: Boolean): Builder {
            attributes.setCheckBoxChecked(checkBoxChecked)
            return this
        }

        fun setSingleButtonText(singleButtonText: String?): Builder {
            attributes.setSingleButtonText(singleButtonText)
            return this
        }

        /**
         * Called after dismiss from either the normal or the big single button.
         */
        fun setSingleButtonListener(singleButtonListener: ButtonClickListener?): Builder {
            attributes.setSingleButtonListener(singleButtonListener)
            return this
        }

        fun setNegativeText(negativeText: String?): Builder {
            attributes.setNegativeText(negativeText)
            return this
        }

        /**
         * Called after the dialog is dismissed by the negative button in DOUBLE_BUTTONS mode.
         */
        fun setNegativeListener(negativeListener: ButtonClickListener?): Builder {
            attributes.setNegativeListener(negativeListener)
            return this
        }

        fun setPositiveText(positiveText: String?): Builder {
            attributes.setPositiveText(positiveText)
            return this
        }

        /**
         * Called after the positive button is pressed. The dialog is dismissed first only when
         * dismissOnConfirm is true.
         */
        fun setPositiveListener(positiveListener: ButtonClickListener?): Builder {
            attributes.setPositiveListener(positiveListener)
            return this
        }

        /**
         * Called before the dialog is dismissed, whenever the close button is tapped.
         */
        fun setCloseListener(closeListener: ButtonClickListener?): Builder {
            attributes.setCloseListener(closeListener)
            return this
        }

        /**
         * The default is true. False ignores taps outside the body, while Back still follows
         * setCancelable.
         */
        fun setDismissOnOutside(dismissOnOutside: Boolean): Builder {
            attributes.setDismissOnOutside(dismissOnOutside)
            return this
        }

        /**
         * The default is true and it affects only the positive button. Every other button always
         * dismisses.
         */
        fun setDismissOnConfirm(dismissOnConfirm: Boolean): Builder {
            attributes.setDismissOnConfirm(dismissOnConfirm)
            return this
        }

        /**
         * The listener is set on the Dialog in onCreateDialog and is also called from the
         * fragment's onDismiss.
         */
        fun setOnDismissListener2(onDismissListener: DialogInterface.OnDismissListener?): Builder {
            attributes.setOnDismissListener(onDismissListener)
            return this
        }

        /**
         * Read only in DOUBLE_BUTTONS mode. When true it gives the negative button a fixed text
         * colour.
         */
        fun setNegativeTextBlue(negativeTextBlue: Boolean): Builder {
            attributes.setNegativeTextBlue(negativeTextBlue)
            return this
        }

        /**
         * Defaults to placing the view in the content area, the same as passing true.
         */
        fun setCustomView(customView: View?): Builder {
            return setCustomView(customView, true)
        }

        /**
         * A non-null view turns off every standard binding and button handler. Only the close
         * button's visibility, the close handler and the outside-tap handling still apply. Passing
         * null restores the standard dialog.
         */
        fun setCustomView(customView: View?, contentInView: Boolean): Builder {
            attributes.setCustomView(customView)
            attributes.setContentInView(contentInView)
            return this
        }

        /**
         * Attributes are read later in onCreateDialog, not here, so this only wires the shared
         * settings object and the cancelable flag into a new fragment.
         */
        fun create(): CommonAlertDialog {
            val dialog = CommonAlertDialog()
            dialog.attributes = attributes
            dialog.isCancelable = cancelable
            return dialog
        }
    }

    /**
     * A mutable holder with no logic. Its defaults are SINGLE_BUTTON, dismissal on outside taps
     * and on confirm, content-area placement, no icon (0), unchecked, and no texts or listeners.
     */
    private class Attributes {
        private var customView: View? = null
        private var showCloseButton: Boolean = false
        private var iconRes: Int = 0
        private var singleButtonText: String? = null
        private var singleButtonListener: ButtonClickListener? = null
        private var negativeText: String? = null
        private var negativeListener: ButtonClickListener? = null
        private var positiveText: String? = null
        private var positiveListener: ButtonClickListener? = null
        private var closeListener: ButtonClickListener? = null
        private var onDismissListener: DialogInterface.OnDismissListener? = null
        private var checkBoxText: CharSequence? = null
        private var checkBoxListener: CompoundButton.OnCheckedChangeListener? = null
        private var checkBoxChecked: Boolean = false
        private var negativeTextBlue: Boolean = false
        private var content: String? = null
        private var title: String? = null
        /**
         * SINGLE_BUTTON is the default, so bindViews shows the normal confirm button unless
         * another mode is set.
         */
        private var buttonMode = DialogButtonMode.SINGLE_BUTTON
        private var dismissOnOutside = true
        private var dismissOnConfirm = true
        /**
         * Read only when customView is non-null. True places the view in the content area, false
         * in the whole window container.
         */
        private var contentInView = true

        fun getButtonMode(): DialogButtonMode {
            return buttonMode
        }

        fun setButtonMode(buttonMode: DialogButtonMode) {
            this.buttonMode = buttonMode
        }

        fun setShowCloseButton(showCloseButton: Boolean) {
            this.showCloseButton = showCloseButton
        }

        fun isShowCloseButton(): Boolean {
            return showCloseButton
        }

        fun getIconRes(): Int {
            return iconRes
        }

        fun setIconRes(iconRes: Int) {
            this.iconRes = iconRes
        }

        fun getTitle(): String? {
            return title
        }

        fun setTitle(title: String?) {
            this.title = title
        }

        fun getContent(): String? {
            return content
        }

        fun setContent(content: String?) {
            this.content = content
        }

        fun getSingleButtonText(): String? {
            return singleButtonText
        }

        fun setSingleButtonText(singleButtonText: String?) {
            this.singleButtonText = singleButtonText
        }

        fun getSingleButtonListener(): ButtonClickListener? {
            return singleButtonListener
        }

        fun setSingleButtonListener(singleButtonListener: ButtonClickListener?) {
            this.singleButtonListener = singleButtonListener
        }

        fun getNegativeText(): String? {
            return negativeText
        }

        fun setNegativeText(negativeText: String?) {
            this.negativeText = negativeText
        }

        fun getNegativeListener(): ButtonClickListener? {
            return negativeListener
        }

        fun setNegativeListener(negativeListener: ButtonClickListener?) {
            this.negativeListener = negativeListener
        }

        fun getPositiveText(): String? {
            return positiveText
        }

        fun setPositiveText(positiveText: String?) {
            this.positiveText = positiveText
        }

        fun getPositiveListener(): ButtonClickListener? {
            return positiveListener
        }

        fun setPositiveListener(positiveListener: ButtonClickListener?) {
            this.positiveListener = positiveListener
        }

        fun getCloseListener(): ButtonClickListener? {
            return closeListener
        }

        fun setCloseListener(closeListener: ButtonClickListener?) {
            this.closeListener = closeListener
        }

        fun getOnDismissListener(): DialogInterface.OnDismissListener? {
            return onDismissListener
        }

        fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener?) {
            this.onDismissListener = onDismissListener
        }

        fun isDismissOnOutside(): Boolean {
            return dismissOnOutside
        }

        fun setDismissOnOutside(dismissOnOutside: Boolean) {
            this.dismissOnOutside = dismissOnOutside
        }

        fun getCheckBoxText(): CharSequence? {
            return checkBoxText
        }

        fun setCheckBoxText(checkBoxText: CharSequence?) {
            this.checkBoxText = checkBoxText
        }

        fun getCheckBoxListener(): CompoundButton.OnCheckedChangeListener? {
            return checkBoxListener
        }

        fun setCheckBoxListener(checkBoxListener: CompoundButton.OnCheckedChangeListener?) {
            this.checkBoxListener = checkBoxListener
        }

        fun isCheckBoxChecked(): Boolean {
            return checkBoxChecked
        }

        fun setCheckBoxChecked(checkBoxChecked: Boolean) {
            this.checkBoxChecked = checkBoxChecked
        }

        fun isDismissOnConfirm(): Boolean {
            return dismissOnConfirm
        }

        fun setDismissOnConfirm(dismissOnConfirm: Boolean) {
            this.dismissOnConfirm = dismissOnConfirm
        }

        fun getCustomView(): View? {
            return customView
        }

        fun setCustomView(customView: View?) {
            this.customView = customView
        }

        fun isNegativeTextBlue(): Boolean {
            return negativeTextBlue
        }

        fun setNegativeTextBlue(negativeTextBlue: Boolean) {
            this.negativeTextBlue = negativeTextBlue
        }

        fun isContentInView(): Boolean {
            return contentInView
        }

        fun setContentInView(contentInView: Boolean) {
            this.contentInView = contentInView
        }
    }

    /**
     * bindViews switches on this value to choose which single button group is visible.
     */
    enum class DialogButtonMode {
        SINGLE_BUTTON,
        DOUBLE_BUTTONS,
        BIG_SINGLE_BUTTON
    }

    /**
     * A fun interface, so Kotlin callers can pass a lambda wherever a ButtonClickListener is
     * expected.
     */
    fun interface ButtonClickListener {
        fun onClick()
    }
}
