/*
 * Hosts the light-voice screen as two tabs, combined and single instructions, and passes this
 * fragment's arguments to both children. Its header buttons stop text-to-speech before opening the
 * self-help page or the hand-judge dialog. A tab switch stops text-to-speech unless the random
 * manager is reading, and only forced selections update currentPosition and log an event.
 * Destroying the host also destroys the shared RandomVoiceManager.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.manager.RandomVoiceManager
import cn.callalin.android.mars.coach.business.tools.voice.statistics.VoiceReporter
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import ui.ViewClickBinder
import app.tabs.TabFragment
import app.tabs.TabInfo

class LightVoiceTabFragment : TabFragment() {

    private lateinit var btnHandJudge: TextView
    private lateinit var btnSelfHelpPractice: TextView

    /**
     * Updated only on forced tab selections.
     */
    var currentPosition: Int = 0

    companion object {
        fun newInstance(itemType: Subject?): LightVoiceTabFragment {
            val fragment = LightVoiceTabFragment()
            // Arguments are created only for a non-null subject; with null the host and both tabs
            // get no arguments.
            if (itemType != null) {
                val bundle = Bundle()
                bundle.putSerializable("__extra_voice_subject_type__", itemType)
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    private fun initListener() {
        ViewClickBinder.onClick(btnSelfHelpPractice) {
            TextReaderManager.stopReading()
            H5PageLauncher.openZzlxPage(context)
            MarsUtils.onEvent("灯光语音-学员自助学习-科三灯光语音页")
        }
        ViewClickBinder.onClick(btnHandJudge) {
            TextReaderManager.stopReading()
            HandJudgeFragment.newInstance(Subject.LIGHT).show()
            MarsUtils.onEvent("灯光语音-手动评判-科三灯光语音页")
        }
    }

    private fun initView() {
        btnHandJudge = view?.findViewById<View>(R.id.btn_hand_judge) as TextView
        btnSelfHelpPractice = view?.findViewById<View>(R.id.btn_self_help_practice) as TextView
    }

    override fun getStatName(): String {
        return "科三灯光语音"
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_light_voice_tab
    }

    /**
     * The order fixes the tab indices: refreshChildren casts index 0 to LightVoiceFragment and
     * index 1 to SingleLightVoiceFragment.
     */
    override fun getFragmentInfos(): MutableList<TabInfo> {
        val fragmentInfoList = arrayListOf<TabInfo>()
        fragmentInfoList.add(TabInfo(PagerSlidingTabStrip.Tab("组合指令", "组合指令"), LightVoiceFragment::class.java,
            arguments))
        fragmentInfoList.add(TabInfo(PagerSlidingTabStrip.Tab("单项指令", "单项指令"), SingleLightVoiceFragment::class.java,
            arguments))

        return fragmentInfoList
    }

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        initView()
        initListener()
    }

    /**
     * Marks both children for a pending refresh; this depends on the index-to-type order built in
     * getFragmentInfos.
     */
    fun refreshChildren() {
        (getFragment(0) as LightVoiceFragment).markPendingRefresh()
        (getFragment(1) as SingleLightVoiceFragment).markPendingRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The random manager is destroyed by the host rather than by the child, so it outlives
        // switches between the two tabs.
        RandomVoiceManager.destroy()
        TextReaderManager.stopReading()
    }

    override fun onStartLoading() {
        super.onStartLoading()
        VoiceReporter.reportEvent2()
    }

    override fun onTabSelectChanged(position: Int, view: View?, force: Boolean) {
        super.onTabSelectChanged(position, view, force)
        // Text-to-speech is stopped only while random reading is idle, so random playback carries
        // on across a tab switch.
        if (!RandomVoiceManager.isReading()) {
            TextReaderManager.stopReading()
        }
        if (force) {
            this.currentPosition = position
            // Position 0 is logged as the combined tab and any other position as the single tab.
            MarsUtils.onEvent("灯光语音-${if (position == 0) {
                "组合指令tab"
            } else {
                "单项指令tab"
            }}-科三灯光语音页")
        }
    }
}
