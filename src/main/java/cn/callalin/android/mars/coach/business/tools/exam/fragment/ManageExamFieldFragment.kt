/*
 * Lists the known exam fields for one subject and hands the one the coach taps back to the calling
 * activity as its result. newInstance packs the current field id and subject. onInflated reads
 * them, finds the list view and binds the click handler, and each onResume then loads the fields
 * in the background. setExamFields either shows the empty view, whose tap hides it and loads
 * again, or flags the current field as selected and fills the list.
 */
package cn.callalin.android.mars.coach.business.tools.exam.fragment

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.CollectionUtils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView

import cn.callalin.android.mars.coach.business.tools.exam.adapter.ExamFieldAdapter
import cn.callalin.android.mars.coach.business.tools.exam.http.request.ExamFieldApi
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamRoomAddressModel
import cn.callalin.android.mars.coach.common.view.BogusListView
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment

import java.io.Serializable

import ui.ViewClickBinder

/**
 * 已知考试场地列表
 */
class ManageExamFieldFragment : MarsNoneLoadFragment() {
    private lateinit var bogusListView: BogusListView
    private val adapter = ExamFieldAdapter()
    /**
     * Stays 0 when no arguments are set; Bundle.getLong also yields 0 for a missing key.
     */
    private var selectedFieldId: Long? = 0
    private var subject: Int = -1

    companion object {
        fun newInstance(examFieldId: Long, subject: Int): ManageExamFieldFragment {
            val fragment = ManageExamFieldFragment()
            val bundle = Bundle()
            bundle.putLong("EXTRA.ExamFieldId", examFieldId);
            bundle.putInt("EXTRA.Subject", subject);
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.tools__fragment_manage_exam_field
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        arguments?.let {
            selectedFieldId = it.getLong("EXTRA.ExamFieldId")
            // -1 when the subject key is missing.
            subject = it.getInt("EXTRA.Subject", -1)
        }
        initView()
        bindItemClick()

    }

    // Returns the clicked field to the calling activity
    private fun bindItemClick() {
        bogusListView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val intent = Intent()
                // position indexes adapter.data, which setExamFields filled; the item must be
                // Serializable or the cast throws.
                intent.putExtra("EXTRA.ManageFieldItemModel", adapter.data[position] as Serializable)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
                MarsUtils.onEvent("已知考试场地-管理考试场地")
            }
        }
    }

    private fun initView() {
        bogusListView = view?.findViewById<View>(R.id.lv_exam_field) as BogusListView
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    private fun initData() {
        // listExamFields runs off the main thread and its list is handed to setExamFields.
        runInBackgroundFragment({ ExamFieldApi().listExamFields(subject) },
                { responseData -> setExamFields(responseData) }, true, false)
    }

    // An empty list is loaded again when its empty view is tapped
    private fun onEmptyViewClick() {
        (view?.findViewById<View>(R.id.warp_empty_view) as View).visibility = View.GONE
        initData()
    }

    private fun setExamFields(data: List<ExamRoomAddressModel>) {
        if (CollectionUtils.isEmpty(data)) {
            val warp = view?.findViewById<View>(R.id.warp_empty_view) as View
            warp.visibility = View.VISIBLE
            ViewClickBinder.click(warp) { onEmptyViewClick() }
            return
        }
        val selectedList: MutableList<ExamRoomAddressModel> = mutableListOf()
        // Only items whose id equals selectedFieldId get selected set to true; others keep the
        // flag they came with. Example: with selectedFieldId 12 and ids 5, 12, 20, just the second
        // item is marked.
        data.forEach {
            if (it.id == selectedFieldId) {
                selectedList.add(it)
            }
        }
        selectedList.forEach {
            it.selected = true
        }
        // The adapter is given the data before it is attached to the list.
        adapter.data = data
        bogusListView.dividerHeight = 10f
        bogusListView.adapter = adapter
    }
}
