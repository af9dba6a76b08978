/*
 * Shows a dialog with a title, a close icon and a four-column grid of voice items, building its
 * own Dialog instead of a fragment view. Callers create it with newInstance and call setDialogData
 * before showing it. The title and listener are only stored at that point and are applied when
 * onCreateDialog inflates the content and runs initView, while the list goes straight into the
 * adapter. Tapping the close icon dismisses the dialog.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.fragment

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

import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.VoiceGridAdapter
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.presenter.VoiceItemPresenter

import ui.ViewClickBinder

class EditVoiceDialogFragment: DialogFragment() {
    companion object {
        fun newInstance(): EditVoiceDialogFragment {
            return EditVoiceDialogFragment().apply {
                arguments = Bundle()
            }
        }
    }

    private lateinit var contentView: View
    private lateinit var close: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var title: TextView

    /**
     * Created with the fragment so setDialogData can fill it before any view exists.
     */
    private var adapter: VoiceGridAdapter = VoiceGridAdapter()
    private var titleText: String? = null
    private var onItemClickListener: VoiceItemPresenter.OnItemClickListener? = null

    private fun initCloseListener() {
        ViewClickBinder.onClick(close) {
            dismiss()
        }
    }

    /**
     * Shortcut for show() that uses the activity's support fragment manager.
     */
    fun showInActivity(activity: FragmentActivity) {
        super.show(activity.supportFragmentManager, "")
    }

    /**
     * Needs contentView to be inflated first, as onCreateDialog does before calling it.
     */
    fun initView() {
        close = contentView.findViewById<View>(R.id.close) as ImageView
        recyclerView = contentView.findViewById<View>(R.id.fragment_tools_voice_route_edit_grid) as RecyclerView
        title = contentView.findViewById<View>(R.id.fragment_tools_voice_route_edit_title) as TextView
        title.text = titleText
        // Four voice items per row.
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        recyclerView.adapter = adapter
        // Null when the system recreates the dialog without setDialogData; no listener is set then.
        onItemClickListener?.let { adapter.setOnItemClickListener(it) }
    }

    /**
     * Views are looked up and wired before setContentView, so the dialog opens with title, grid
     * and close handler in place.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.CallalinTheme_Dialog)
        contentView = LayoutInflater.from(context).inflate(2131558837, null)
        initView()
        initCloseListener()

        dialog.setContentView(contentView)
        return dialog
    }

    /**
     * 设置内容
     * @param title 标题
     * @param list 列表数据
     * @param onItemClickListener 点击事件
     */
    fun setDialogData(title: String, list: List<VoiceModel>?, onItemClickListener: VoiceItemPresenter.OnItemClickListener) {
        this.titleText = title
        this.onItemClickListener = onItemClickListener
        // A null list leaves whatever data the adapter already holds.
        if (list != null) {
            adapter.setData(list)
        }
    }

}
