/*
 * Shows the students from StudentManager's subject23Student list with a letter index bar and
 * letter section headers, or an invite panel when that list is empty. onInflated registers a data
 * listener, builds the RecyclerView and index bar, then calls initData. Every later change that
 * StudentManager reports hides the invite panel and runs initData again. initData flags students
 * found in the selected set as bookable, replaces the section decoration, sorts the list and
 * rebuilds letterPositions, which the index bar's touch callback reads to scroll. The listener is
 * removed in onDestroy.
 */
package cn.callalin.android.mars.refactor.business.reservation.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.refactor.business.explore.StudentManager
import cn.callalin.android.mars.refactor.business.student.adapter.PendingAdapter
import cn.callalin.android.mars.refactor.business.welfare.ShareContainerModel
import cn.callalin.android.mars.refactor.business.welfare.ShareContainerPresenter
import cn.callalin.android.mars.refactor.business.welfare.view.ShareContainerView
import cn.callalin.android.mars.refactor.common.recycle_view.LetterIndexBar
import cn.callalin.android.mars.refactor.common.recycle_view.SectionDecoration
import cn.callalin.android.mars.util.MarsUtils

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

/**
 * 约课学员管理
 */
class StudentBookableSettingFragment : MarsAsyncLoadFragment() {

    companion object {
        fun newInstance(): StudentBookableSettingFragment {
            return StudentBookableSettingFragment()
        }
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var letterIndexBar: LetterIndexBar

    private lateinit var adapter: PendingAdapter

    /**
     * Kept so initData can remove the previous decoration before adding a new one; it stays null
     * until the first non-empty load.
     */
    private var sectionDecoration: SectionDecoration? = null

    /** 字母索引数据在列表中的位置  */
    private val letterPositions = HashMap<String, Int>()

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_student_list_waiting_training
    }

    override fun onInflated(view: View, bundle: Bundle?) {
        // Each notification from this listener re-runs initData through
        // hideShareContainerAndReload, so the list can be rebuilt many times during the fragment's
        // life.
        StudentManager.getInstance().addDataListener(studentDataListener)

        recyclerView = view.findViewById(R.id.recycle_view) as RecyclerView
        letterIndexBar = view.findViewById(R.id.letter_index_bar) as LetterIndexBar

        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = PendingAdapter()
        recyclerView.adapter = adapter

        letterIndexBar.setOnTouchingLetterChangedListener(object : LetterIndexBar.OnTouchingLetterChangedListener {
            override fun onTouchReleased() {

            }

            // Both calls take the first list position for the touched letter from letterPositions.
            // scrollToPositionWithOffset with offset 0 puts that row at the top of the list.
            override fun onLetterChanged(s: String, position: Int) {
                recyclerView.scrollToPosition(findPositionForLetter(s))
                val mLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                mLayoutManager.scrollToPositionWithOffset(findPositionForLetter(s), 0)
            }
        })

        initData()

        MarsUtils.onEvent("页面-约课学员管理")
    }

    /**
     * Walks the list in order and keeps only the first occurrence of each first letter, so the
     * list must already be sorted. Example: letters A, A, B, C, C give the index [A, B, C] and the
     * positions A→0, B→2, C→3. The map is cleared first so letters from an earlier load do not
     * linger, and an empty list gives an empty index.
     */
    private fun getLetterIndexData(allStudentItems: List<StudentItem>): List<String> {
        letterPositions.clear()
        val letters = ArrayList<String>()
        for ((index, item) in allStudentItems.withIndex()) {
            if (!letters.contains(item.firstLetter)) {
                letters.add(item.firstLetter)
                letterPositions.put(item.firstLetter, index)
            }
        }
        return letters
    }

    private fun findPositionForLetter(s: String): Int {
        return letterPositions[s]!!
    }

    private fun initData() {
        val studentManager = StudentManager.getInstance()
        val list = studentManager.subject23Student

        if (CollectionUtils.isEmpty(list)) {  // 判断学员为空
            // Empty case: hides the title, shows the invite container with its tip and binds the
            // invite model. The index bar and adapter then get an empty list, which clears rows
            // and letters from an earlier load.
            val containerView = findViewById<ShareContainerView>(R.id.share_container)
            (contentView.findViewById(R.id.title) as View).visibility = View.GONE
            containerView.containerTitle.visibility = View.GONE
            containerView.visibility = View.VISIBLE
            containerView.tipsWithDrawable.visibility = View.VISIBLE
            val shareContainerPresenter = ShareContainerPresenter(containerView)
            val shareContainerModel = createShareModel()
            shareContainerPresenter.bindShareModel(shareContainerModel)
            val emptyList = ArrayList<StudentItem>()
            updateLetterIndex(emptyList)
            adapter.setData(emptyList)
            adapter.notifyDataSetChanged()
        } else {
            // 根据约课设置来标记可约课的学员
            markBookableStudents(list)
            // 学员按首字母分组
            sectionDecoration?.let { recyclerView.removeItemDecoration(it) }
            // The callbacks capture the same list that is sorted below, so group ids follow the
            // sorted order. A student with no first letter falls into group "-1" with an empty
            // title. The old decoration is removed first so repeated loads do not stack headers.
            sectionDecoration = SectionDecoration(list, context,
                    object : SectionDecoration.DecorationCallback {
                        override fun getGroupId(position: Int): String {
                            return if (list[position].firstLetter != null)
                                list[position].firstLetter
                            else
                                "-1"
                        }

                        override fun getGroupTitle(position: Int): String {
                            return if (list[position].firstLetter != null)
                                list[position].firstLetter
                            else
                                ""
                        }
                    })
            recyclerView.addItemDecoration(sectionDecoration!!)
            // 排序
            Collections.sort(list)
            // 初始化字母索引
            updateLetterIndex(list)
            // 列表数据重置
            adapter.setData(list)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Builds the invite model for the empty state from the prompt text and the share link, which
     * is passed as the second argument.
     */
    private fun createShareModel(): ShareContainerModel {
        val shareText = "您还没有绑定的学员呢，邀请其他学员约课"
        val shareTitle = "http://share.m.example/activity.share.example/jiaolianbaodian-yykc?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-yykc&placeKey=jiaolianbaodian-yykc"
        return ShareContainerModel(shareText, shareTitle)
    }

    /**
     * Sets isBookable on each student that the selected set contains, so StudentItem equality
     * decides the match. Students not in the set are left as they were and are not reset to false.
     */
    private fun markBookableStudents(list: List<StudentItem>) {
        val students = StudentManager.getInstance().selectedStudents
        val retain = list.filter {
            students.contains(it)
        }
        retain.forEach {
            it.isBookable = true
        }
    }

    private fun updateLetterIndex(list: List<StudentItem>) {
        letterIndexBar.setLetterIdxData(getLetterIndexData(list))
    }

    private val studentDataListener = object : StudentManager.StudentDataListener {
        override fun onStudentDataChanged() {
            hideShareContainerAndReload()
        }
    }

    /**
     * The non-empty branch of initData never hides the invite container, so it is hidden here in
     * case an earlier empty load showed it.
     */
    private fun hideShareContainerAndReload() {
        findViewById<ShareContainerView>(R.id.share_container).visibility = View.GONE
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        StudentManager.getInstance().removeDataListener(studentDataListener)
    }
}
