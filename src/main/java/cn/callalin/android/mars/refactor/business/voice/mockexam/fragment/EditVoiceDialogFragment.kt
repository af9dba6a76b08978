/*
 * Shows a dialog with a title, a close button and a four-column grid of VoiceModel items. Callers
 * must call setDialogData before the dialog is created, because onCreateDialog inflates the layout
 * and initView then copies the stored title, list and click listener into the views and the
 * adapter once. Values passed to setDialogData after that are only stored and never reach the
 * views. show2 is a shortcut that shows the dialog through the activity's support fragment
 * manager.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.fragment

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
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.VoiceGridAdapter
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.presenter.VoiceItemPresenter
import cn.callalin.android.mars.refactor.business.voice.mvp.model.VoiceModel
import org.jetbrains.anko.onClick

class EditVoiceDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(): EditVoiceDialogFragment {
            val bundle = Bundle()
            val fragment = EditVoiceDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var contentView: View
    private lateinit var close: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var title: TextView

    /**
     * Holds the title until initView writes it to the TextView; a null value leaves the title
     * empty.
     */
    private var titleText: String? = null

    private var data: List<VoiceModel>? = null
    private var onItemClickListener: VoiceItemPresenter.OnItemClickListener? = null

    /**
     * Created with the fragment, so it exists before any view does and initView only attaches it
     * to the RecyclerView.
     */
    private val gridAdapter = VoiceGridAdapter()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.core__base_dialog)
        // Inflated with no parent because the Dialog becomes its container through setContentView.
        contentView = LayoutInflater.from(context).inflate(R.layout.mars__dialog_edit_order, null)

        // initView must run first: it assigns the lateinit close view that initListeners uses,
        // which would otherwise throw.
        initView()
        initListeners()

        dialog.setContentView(contentView)
        return dialog
    }

    fun initView() {
        close = contentView.findViewById(R.id.close) as ImageView
        recyclerView = contentView.findViewById(R.id.item_container) as RecyclerView
        title = contentView.findViewById(R.id.title) as TextView

        title.text = titleText
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        recyclerView.adapter = gridAdapter
        // A null list from setDialogData is passed to the adapter as is.
        gridAdapter.data = data
        // Left unset if setDialogData was not called, as when the fragment is re-created.
        onItemClickListener?.let { gridAdapter.onItemClickListener = it }

    }

    fun initListeners() {
        close.onClick {
            dismiss()
        }
    }

    fun show2(activity: FragmentActivity) {
        // Uses an empty tag, so this fragment can't be told apart from others by tag.
        show(activity.supportFragmentManager, "")
    }

    /**
     * Only stores the values; initView applies them when the dialog is next created.
     */
    fun setDialogData(title: String, data: List<VoiceModel>?, onItemClickListener: VoiceItemPresenter.OnItemClickListener) {
        this.titleText = title
        this.data = data
        this.onItemClickListener = onItemClickListener
    }


}
