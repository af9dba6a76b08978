/*
 * Shows a dialog with a title, a four-column grid of voice items and a close button. configure
 * supplies the content, and onCreateDialog inflates the layout and then calls initView and
 * initListener on it. show2 displays the dialog through the activity's support fragment manager.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.VoiceGridAdapter
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.VoiceItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import org.jetbrains.anko.onClick

/**
 * configure must run before the dialog is created. initView sets the listener only when one is
 * present and reads the title and data once.
 */
class EditVoiceDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateDialog. initView and initListener read it, so both must run after the
     * inflation there.
     */
    private lateinit var contentView: View
    private lateinit var close: ImageView
    private lateinit var title: TextView
    private lateinit var recyclerView: RecyclerView
    /**
     * Created with the fragment and filled only when initView calls setData.
     */
    private val gridAdapter: VoiceGridAdapter = VoiceGridAdapter()

    /**
     * If configure has not run, the title is set to null text and the grid gets null data.
     */
    fun initView() {
        close = contentView.findViewById<View>(R.id.close) as ImageView
        recyclerView = contentView.findViewById<View>(R.id.item_container) as RecyclerView
        title = contentView.findViewById<View>(R.id.title) as TextView
        title.text = titleText
        // The span count of 4 puts four voice items in each row.
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        recyclerView.adapter = gridAdapter
        gridAdapter.setData(data)
        itemClickListener?.let { gridAdapter.setOnItemClickListener(it) }
    }

    /**
     * Uses close, which initView assigns, so the call order in onCreateDialog matters.
     */
    fun initListener() {
        close.onClick {
            dismiss()
        }
    }

    /**
     * Together with the two fields below, this is set only by configure and kept in memory rather
     * than in the arguments bundle.
     */
    private var itemClickListener: VoiceItemPresenter.OnItemClickListener? = null
    private var titleText: String? = null
    private var data: List<VoiceModel>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds a plain Dialog with the shared base dialog style rather than using the default
        // DialogFragment dialog.
        val dialog = Dialog(context, R.style.core__base_dialog)
        // Inflated with no parent, so the dialog's setContentView supplies the layout container.
        contentView = LayoutInflater.from(context).inflate(R.layout.mars__dialog_edit_order, null)
        initView()
        initListener()
        dialog.setContentView(contentView)
        return dialog
    }

    fun show2(activity: FragmentActivity) {
        // Uses an empty tag, so this fragment cannot be looked up by a meaningful tag.
        show(activity.supportFragmentManager, "")
    }


    fun configure(title: String, data: List<VoiceModel>?, onItemClickListener: VoiceItemPresenter.OnItemClickListener) {
        this.titleText = title
        this.data = data
        this.itemClickListener = onItemClickListener
    }

    companion object {

        /**
         * The arguments bundle is empty, and all content comes from configure.
         */
        fun newInstance(): EditVoiceDialogFragment {
            val arguments = Bundle()
            val fragment = EditVoiceDialogFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
