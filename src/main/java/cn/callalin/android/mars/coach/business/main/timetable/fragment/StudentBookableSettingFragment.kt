/*
 * Shows the coach's active students in a list grouped by first letter, and marks the students that
 * are already selected as bookable. onInflated sets up the RecyclerView, the adapter and the
 * letter index bar, registers a StudentManager listener and calls initData. Each data change hides
 * the share container and runs initData again. initData either shows an invite share panel over an
 * emptied list, or marks, sorts and indexes the students and rebuilds the section headers.
 * letterPositions is filled while indexing and lets a touch on the index bar jump to the first
 * student with that letter.
 */
package cn.callalin.android.mars.coach.business.main.timetable.fragment

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.CollectionUtils

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.callalin.android.mars.coach.business.main.timetable.adapter.PendingAdapter
import cn.callalin.android.mars.coach.business.tools.student.StudentManager
import cn.callalin.android.mars.coach.business.welfare.mvp.model.ShareContainerModel
import cn.callalin.android.mars.coach.business.welfare.mvp.presenter.ShareContainerPresenter
import cn.callalin.android.mars.coach.business.welfare.mvp.view.ShareContainerView
import cn.callalin.android.mars.coach.common.recycle_view.LetterIndexBar
import cn.callalin.android.mars.coach.common.recycle_view.SectionDecoration
import cn.callalin.android.mars.common.api.pojo.StudentItem
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment

import java.util.Collections

class StudentBookableSettingFragment : MarsNoneLoadFragment() {
    private lateinit var recyclerView: RecyclerView
    lateinit var letterIndexBar: LetterIndexBar
    lateinit var adapter: PendingAdapter
    /**
     * Maps each first letter to the row of the first student with that letter in the sorted list.
     * It is rebuilt on every indexing pass.
     */
    private var letterPositions: HashMap<String, Int> = HashMap()
    private var sectionDecoration: SectionDecoration<*>? = null

    /**
     * Registered in onInflated and removed in onDestroy, so this fragment reloads only while it is
     * alive.
     */
    val listener = object : StudentManager.StudentDataListener {
        override fun onDataChanged() {
            hideShareContainer()
        }
    }

    private fun hideShareContainer() {
        val containerView = findViewById<ShareContainerView>(R.id.share_container)
        containerView.visibility = View.GONE
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        StudentManager.getInstance().removeDataListener(listener)
    }

    /**
     * Sets bookable to true only on items that StudentManager also reports as selected. Items that
     * are not selected keep whatever value they already had.
     */
    private fun markBookableStudents(list: List<StudentItem>) {
        val selectedStudents = StudentManager.getInstance().getSelectedStudents()

        val temp = mutableListOf<StudentItem>()
        list.forEach {
            if (selectedStudents.contains(it)) {
                temp.add(it)
            }
        }
        temp.forEach {
            it.bookable = true
        }
    }

    private fun updateLetterIndex(list: List<StudentItem>) {
        letterIndexBar.setLetterIdxData(getLetterIndexData(list))
    }

    /**
     * Keeps letters in order of first appearance. For example, first letters [A, A, B] give data
     * [A, B] and positions A→0, B→2.
     */
    private fun getLetterIndexData(allStudentItems: List<StudentItem>): MutableList<String> {
        letterPositions.clear()
        val data = mutableListOf<String>()
        allStudentItems.forEachIndexed { index, studentItem ->
            if (!data.contains(studentItem.firstLetter)) {
                data.add(studentItem.firstLetter)
                letterPositions.put(studentItem.firstLetter, index)
            }
        }
        return data
    }

    private fun findLetterIndex(s: String): Int {
        // The non-null assertion throws if the letter was not recorded by the last
        // getLetterIndexData call.
        return letterPositions[s]!!
    }

    private fun initData() {
        val list = StudentManager.getInstance().activeStudents

        // With no students, the share panel replaces the list. The letter bar and adapter are also
        // cleared so rows left over from an earlier load disappear.
        if (CollectionUtils.isEmpty(list)) {
            // 显示空数据界面
            val containerView = findViewById<ShareContainerView>(R.id.share_container)
            contentView.findViewById<View>(R.id.empty_container).visibility = View.GONE
            containerView.containerTitle.visibility = View.GONE
            containerView.visibility = View.VISIBLE
            containerView.tipsWithDrawable.visibility = View.VISIBLE
            val model = buildShareModel()
            ShareContainerPresenter(containerView).bind(model)
            val emptyList = ArrayList<StudentItem>()
            updateLetterIndex(emptyList)
            adapter.setData(emptyList)
            adapter.notifyDataSetChanged()
        } else {
            markBookableStudents(list)
            // Removes the previous decoration first, so repeated reloads do not stack duplicate
            // section headers.
            sectionDecoration?.let { recyclerView.removeItemDecoration(it) }
            // The callbacks read list by position when drawing, so they see the order produced by
            // the in-place sort below.
            val decoration = SectionDecoration(list, context, object : SectionDecoration.DecorationCallback {
                override fun getGroupId(position: Int): String {
                    // Students with a null first letter share the group "-1" and get an empty
                    // title.
                    return if (list[position].firstLetter != null) list[position].firstLetter else "-1"
                }

                override fun getGroupTitle(position: Int): String {
                    return if (list[position].firstLetter != null) list[position].firstLetter else ""
                }
            })
            sectionDecoration = decoration
            recyclerView.addItemDecoration(decoration)
            // Sorting must come before updateLetterIndex, because letterPositions stores indices
            // into the sorted order that the adapter shows.
            Collections.sort(list)
            updateLetterIndex(list)

            adapter.setData(list)
            adapter.notifyDataSetChanged()
        }
    }

    private fun buildShareModel(): ShareContainerModel {
        val shareTitle = "您还没有绑定的学员呢，邀请其他学员约课"
        val shareUrl = "https://share.example/activity.example/jiaolianbaodian-yykc?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-yykc&placeKey=jiaolianbaodian-yykc"
        return ShareContainerModel(shareTitle, shareUrl)
    }

    override fun getContentLayout(): Int {
        return R.layout.mars__coach_fragment_student_bookable_setting
    }

    override fun onInflated(contentView: View, bundle: Bundle?) {
        super.onInflated(this.contentView, bundle)

        StudentManager.getInstance().addDataListener(listener)

        recyclerView = contentView.findViewById(R.id.recycler_view)
        letterIndexBar = contentView.findViewById(R.id.letter_index_bar)
        recyclerView.layoutManager = LinearLayoutManager(context)

        adapter = PendingAdapter()
        recyclerView.adapter = adapter

        //设置字母索引触摸监听
        letterIndexBar.setOnTouchingLetterChangedListener(object : LetterIndexBar.OnTouchingLetterChangedListener {
            override fun onTouchEnd() {
            }

            override fun onLetterChanged(s: String, position: Int) {
                // The offset of 0 places the letter's first student at the top of the list.
                recyclerView.scrollToPosition(findLetterIndex(s))
                (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(findLetterIndex(s), 0)
            }
        })

        // 绑定数据
        initData()
        MarsUtils.onEventPage("约课学员管理")
    }

    companion object {
        fun newInstance(): StudentBookableSettingFragment {
            return StudentBookableSettingFragment()
        }
    }
}
