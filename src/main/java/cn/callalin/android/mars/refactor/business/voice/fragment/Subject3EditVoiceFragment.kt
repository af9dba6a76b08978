/*
 * Hosts two tabs that both show EditVoiceListFragment, one titled 灯光语音 and one titled 科三语音. Each
 * tab gets its own subject number through a Bundle. When the arguments hold a Subject under
 * "__extra_voice_subject_type__", that value picks which tab opens first.
 */
package cn.callalin.android.mars.refactor.business.voice.fragment

import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip

import app.tabs.TabFragment
import app.tabs.TabInfo
import cn.callalin.android.mars.coach.business.tools.voice.fragment.EditVoiceListFragment

class Subject3EditVoiceFragment : TabFragment() {

    override fun getTabInfos(): List<TabInfo> {
        val list = ArrayList<TabInfo>()
        // The two tabs differ only in their title and in the int put into their arguments.
        list.add(TabInfo(PagerSlidingTabStrip.Tab("灯光语音","灯光语音"),
                EditVoiceListFragment::class.java, createSubjectBundle(300)))
        list.add(TabInfo(PagerSlidingTabStrip.Tab("科三语音","科三语音"),
                EditVoiceListFragment::class.java, createSubjectBundle(301)))
        return list
    }

    /**
     * Every call returns a new Bundle holding only the given int under "__extra_subject__".
     */
    private fun createSubjectBundle(subjectType: Int): Bundle {
        val bundle = Bundle()
        bundle.putInt("__extra_subject__", subjectType)
        return bundle
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_tab_edit_voice
    }

    override fun getStatName(): String {
        return "科三内容设置"
    }

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        setOffscreenLimit(1)
        setSmoothScroll(true)

        // With no arguments, or no Subject in them, selectTab is never called and the default tab
        // stays selected.
        arguments?.run {
            val type = getSerializable("__extra_voice_subject_type__")
            if (type != null) {
                when(type as Subject){
                    Subject.THREE -> {
                        // Tabs are selected by the same string that was given as the tab's name in
                        // getTabInfos.
                        selectTab("科三语音", null)
                    }
                    Subject.LIGHT -> {
                        selectTab("灯光语音", null)
                    }
                    else -> {
                        // Any subject other than THREE or LIGHT also opens the 科三语音 tab.
                        selectTab("科三语音", null)
                    }
                }
            }
        }
    }

}
