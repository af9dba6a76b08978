/*
 * Builds and shows a dialog that lists text options above a cancel button, configured through a
 * Builder. The Builder setters fill one Attributes object, and build gives that same object to the
 * new dialog, which reads it only when its view is created. onViewCreated binds the views, styles
 * and wires the cancel button, then creates one TextView per option with dividers between them.
 * Option clicks report the index and text to onItemClickListener, and cancel clicks go to
 * itemClickListener. Either click, or a click on the root view, dismisses the dialog.
 */
package cn.callalin.android.mars.common.dialog

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.R
import views.ViewBackgroundUtils
import org.jetbrains.anko.onClick

class NewCommonOptionDialog : SafeDialogFragment() {
    /**
     * Holds the same instance as the Builder that built this dialog, so setter calls made on that
     * Builder after build still change what this dialog shows if they happen before its view is
     * created.
     */
    private var attributes: Attributes? = null

    private lateinit var rootView: View
    private lateinit var llOptionContainer: LinearLayout
    private lateinit var tvCancelButton: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Clears the window background so only the inflated layout is drawn.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.mars_dialog_common_option_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        // Clicks on the root view that no child view consumes dismiss the dialog.
        rootView.onClick { dialog.dismiss() }
        // initView must come first because both inflate steps use the lateinit views it assigns.
        initView()
        onInflateView()
        onInflateOption()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun showDialog() {
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        try {
            show(activity.supportFragmentManager, "")
        } catch (e: Exception) {
            Logger.e("e", e)
        }
    }

    private fun onInflateView() {
        // When attributes is null, the cancel button keeps its layout text and colour and gets no
        // click handler.
        attributes?.let { attributes ->
            if (StringUtils.isNotEmpty(attributes.cancelText)) {
                tvCancelButton.text = attributes.cancelText
            }
            if (StringUtils.isNotEmpty(attributes.cancelColor)) {
                // Color.parseColor throws IllegalArgumentException if the string is not a valid
                // colour.
                ViewBackgroundUtils.setTextColor(tvCancelButton, Color.parseColor(attributes.cancelColor))
            }
            tvCancelButton.onClick {
                // The listener is read at click time through the dialog's attributes, so changes
                // made after display still take effect.
                this@NewCommonOptionDialog.attributes?.run {
                    itemClickListener?.onCancelClicked()
                }
                dismiss()
            }
        }
    }


    private fun initView() {
        llOptionContainer = rootView.findViewById(2131364506) as LinearLayout
        tvCancelButton = rootView.findViewById(2131367127) as TextView
    }

    private fun onInflateOption() {
        // Null or empty options leave the container as the layout defines it.
        attributes?.options?.let { options ->
            if (CollectionUtils.isEmpty(options)) return

            llOptionContainer.removeAllViews()
            options.forEachIndexed { index, optionItemModel ->
                if (index > 0) {
                    llOptionContainer.addView(getDivider())
                }
                createOptionView(optionItemModel)?.let {
                    it.onClick {
                        // Reports the option's position in the original list, counting null
                        // entries, then its text, and then dismisses.
                        attributes?.run {
                            onItemClickListener?.run {
                                onItemClicked(index)
                                onOptionTextClicked(optionItemModel?.text)
                            }
                        }
                        dismiss()
                    }
                    llOptionContainer.addView(it)
                }
            }
        }
    }

    private fun createOptionView(optionItem: OptionItemModel?): TextView? {
        optionItem ?: return null
        return TextView(llOptionContainer.context).apply {
            // Width -1 is MATCH_PARENT, and the height is 50dp converted to pixels.
            layoutParams = ViewGroup.LayoutParams(-1, DensityUtils.dip2px(50f))
            gravity = Gravity.CENTER
            textSize = 17f
            // An empty textColor falls back to the default colour; a malformed one makes
            // parseColor throw.
            ViewBackgroundUtils.setTextColor(this, if (StringUtils.isNotEmpty(optionItem.textColor))
                Color.parseColor(optionItem.textColor)
            else
                Color.parseColor(DEFAULT_OPTION_COLOR))
            text = optionItem.text
        }
    }

    private fun getDivider(): View {
        return View(llOptionContainer.context).apply {
            // The divider is 0.5dp tall, spans the full width and is inset 15dp on each side.
            val deviderHeight = DensityUtils.dip2px(0.5f)
            val layoutParams = LinearLayout.LayoutParams(-1, deviderHeight)
            layoutParams.setMargins(DensityUtils.dip2px(15f),0,DensityUtils.dip2px(15f), 0)
            setBackgroundColor(Color.parseColor("#EEEEEE"))
            this.layoutParams = layoutParams

        }
    }

    /**
     * Private, so it can only be filled through the Builder.
     */
    private class Attributes {
        var options: List<OptionItemModel>? = null
        var cancelText: String? = null
        var cancelColor: String? = null
        var itemClickListener: OnItemClickListener? = null /* notified when the cancel button is clicked */
        var onItemClickListener: OnItemClickListener? = null /* notified with the index and text of a clicked option */
    }

    class Builder {
        /**
         * One instance per Builder, shared with every dialog that this Builder builds.
         */
        private val attributes: Attributes = Attributes()

        fun setOptions(options: List<OptionItemModel>?): Builder {
            attributes.options = options
            return this
        }

        fun setCancelText(cancelText: String?): Builder {
            attributes.cancelText = cancelText
            return this
        }

        fun setItemClickListener(itemClickListener: OnItemClickListener?): Builder{
            attributes.itemClickListener = itemClickListener
            return this
        }

        fun setOnItemClickListener(listener: OnItemClickListener?): Builder{
            attributes.onItemClickListener = listener
            return this
        }

        fun setCancelColor(cancelColor: String?): Builder {
            attributes.cancelColor = cancelColor
            return this
        }

        fun build(): NewCommonOptionDialog {
            return NewCommonOptionDialog().apply {
                this.attributes = this@Builder.attributes
                // Sets a title-less style before the dialog is shown.
                setStyle(STYLE_NO_TITLE, 2131821205)
            }
        }
    }

    class OptionItemModel{

        constructor(optionText: String?) {
            text = optionText
        }
        constructor()

        var text : String? = null

        /**
         * Non-null and preset to the default, so an option shows in that colour unless it is given
         * a non-empty colour.
         */
        var textColor : String = DEFAULT_OPTION_COLOR
    }

    /**
     * Every callback has an empty default body, so callers override only the ones they need.
     */
    open class OnItemClickListener{
        open fun onItemClicked(optionIndex: Int) {}

        open fun onOptionTextClicked(text: String?){}

        open fun onCancelClicked(){}
    }

    companion object {
        /**
         * Used both as the model's initial textColor and as the fallback in createOptionView.
         */
        private const val DEFAULT_OPTION_COLOR = "#333333"
    }

}
