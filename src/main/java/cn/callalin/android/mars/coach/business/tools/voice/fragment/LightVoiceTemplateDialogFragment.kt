/*
 * Shows a dialog that lists light voice templates in a vertical RecyclerView. The factory sets a
 * control type and a listener, and withVoiceItems can supply items before display. onCreateDialog
 * inflates the layout, applies setupWindow and then runs initViews, which passes the stored items,
 * listener and control type to a new VoiceTemplateAdapter once. Items must therefore arrive before
 * the dialog is created. showDialog attaches the fragment to the current activity's support
 * fragment manager.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.tools.voice.TemplateControlType
import cn.callalin.android.mars.coach.business.tools.voice.adapter.VoiceTemplateAdapter
import cn.callalin.android.mars.coach.business.tools.voice.listener.VoiceTemplateListener
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel
import cn.callalin.android.mars.common.dialog.SafeDialogFragment

import ui.onClick

class LightVoiceTemplateDialogFragment: SafeDialogFragment() {

    private lateinit var contentView: View
    /**
     * Public and lateinit: it is assigned in initViews, so reading it before onCreateDialog runs
     * throws.
     */
    lateinit var voiceTemplateContainer: RecyclerView
    private lateinit var titleView: TextView
    private var adapter: VoiceTemplateAdapter? = null
    /**
     * Lazily created map from view id to a view found under the fragment's root view; it is
     * emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View>? = null
    private var controlType: TemplateControlType? = null
    private var voiceItems: List<LightVoiceItemModel>? = null
    private var listener: VoiceTemplateListener? = null

    companion object {
        /**
         * Sets the fields directly on the new instance rather than through arguments; either value
         * may be null.
         */
        fun newInstance(type: TemplateControlType?, listener: VoiceTemplateListener?): LightVoiceTemplateDialogFragment {
            return LightVoiceTemplateDialogFragment().apply {
                this.controlType = type
                this.listener = listener
            }
        }
    }

    private fun initViews() {
        // tapping the dialog's content closes it
        contentView.onClick {
            dismissSelf()
        }

        voiceTemplateContainer = contentView.findViewById(R.id.voice_template_container)
        titleView = contentView.findViewById(R.id.dialogTitle)
        voiceTemplateContainer.layoutManager = LinearLayoutManager(context)
        adapter = VoiceTemplateAdapter().apply {
            // The adapter gets voiceItems as they are at this moment, which is null if
            // withVoiceItems never received a non-empty list.
            setData(voiceItems)
            listener = this@LightVoiceTemplateDialogFragment.listener
            controlType = this@LightVoiceTemplateDialogFragment.controlType
        }
        voiceTemplateContainer.adapter = adapter
    }

    fun dismissSelf() {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.Mars_Light_Dialog)
        contentView = LayoutInflater.from(context).inflate(R.layout.mars__dialog_voice_template, null)
        dialog.setContentView(contentView)
        setupWindow(dialog)
        initViews()
        return dialog
    }

    /**
     * Keeps the current items when given null or an empty list, so such a call never clears them.
     * It returns this for chaining, as in newInstance(type, l).withVoiceItems(items).showDialog().
     */
    fun withVoiceItems(it: List<LightVoiceItemModel>?): LightVoiceTemplateDialogFragment {
        if (it != null && CollectionUtils.isNotEmpty(it)) {
            voiceItems = it
        }
        return this
    }

    fun showDialog() {
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        // Failures from show are logged rather than propagated to the caller.
        try {
            show(activity.supportFragmentManager, "")
        } catch (e: Exception) {
            Logger.error("e", e)
        }
    }

    override fun findCachedView(i: Int): View? {
        // Checks the cache first. On a miss it searches the root view and stores any match, so
        // repeated ids cost one findViewById. It returns null without caching when there is no
        // root view or no view with that id.
        var containerView = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        return containerView.get(i) ?:
                view?.findViewById<View>(i)?.apply {
                    containerView!![i] = this
                }
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
