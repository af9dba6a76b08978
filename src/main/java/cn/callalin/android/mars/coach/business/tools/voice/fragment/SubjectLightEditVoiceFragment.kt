/*
 * Hosts two tabs, combined instructions and single instructions. Each tab gets the LIGHT subject's
 * voice package id under "__extra_subject__". On inflation the starting tab comes from the
 * "__extra_tab_index_" argument. View lookups are cached and cleared in onDestroyView.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import cn.callalin.android.mars.R
import android.os.Bundle
import android.view.View
import app.tabs.TabFragment
import app.tabs.TabInfo
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.activity.EditSingleInstructListFragment
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import kotlin.math.min

/**
 * 修改指令Fragment：组合指令，单项指令
 */
class SubjectLightEditVoiceFragment : TabFragment() {

    private var viewCache: HashMap<Int, View?>? = null

    override fun getTabInfos(): MutableList<TabInfo> {
        return ArrayList<TabInfo>().apply {
            // Both tabs get identical arguments, and they differ only in the fragment class they
            // open.
            add(TabInfo(PagerSlidingTabStrip.Tab("组合指令", "组合指令"), EditVoiceListFragment::class.java, createArguments(Subject.LIGHT.voicePackageId)))
            add(TabInfo(PagerSlidingTabStrip.Tab("单项指令", "单项指令"), EditSingleInstructListFragment::class.java, createArguments(Subject.LIGHT.voicePackageId)))
        }
    }

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)

        this.setOnlyCurrentVisible(true)

        arguments?.let {
            val selectIndex = it.getInt("__extra_tab_index_", 0)
            // min caps the index at 1, the last tab: for example 3 becomes 1. A missing key gives
            // 0, a negative value is passed through unchanged, and with no arguments at all
            // setCurrentItem is not called.
            this.setCurrentItem(min(selectIndex, 1))
        }
    }

    /**
     * The parameter named subject receives a voice package id, not a Subject.
     */
    private fun createArguments(subject: Int): Bundle {
        return Bundle().apply {
            putInt("__extra_subject__", subject)
        }
    }

    override fun getStatName(): String {
        return "科三灯光设置"
    }

    /**
     * Same lazy cache as the subject fragment: null results are stored but retried, and nothing is
     * found before the view exists.
     */
    fun getCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![resId]
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_edit_voice_subject_light
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
