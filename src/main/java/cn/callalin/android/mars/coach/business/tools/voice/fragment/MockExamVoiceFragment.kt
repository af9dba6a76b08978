/*
 * Mock exam variant of the common light voice screen. It turns off adding new entries, takes its
 * subject from SubjectManager, lays items out with a span count of five, and logs a play event
 * whose name includes the subject's short name.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import android.view.View

import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager
import cn.callalin.android.mars.common.util.MarsUtils

class MockExamVoiceFragment : CommonLightVoiceFragment() {

    companion object {
        const val spanCount = 5

        fun newInstance() = MockExamVoiceFragment()
    }

    private var viewCache: HashMap<Int, View>? = null

    override fun isAddNewEnabled() = false

    override fun getSubject(): Subject = SubjectManager.loadSubject()

    override fun getSpanCount(): Int = spanCount

    override fun trackPlayEvent(voiceModel: VoiceModel) {
        // The subject is loaded again at play time, so the event name follows whatever
        // SubjectManager returns then.
        MarsUtils.onEvent("语音播报-指令播放-人工指令项-" + SubjectManager.loadSubject().shortName + "线路详情页")
    }

    override fun findCachedView(i: Int): View? {
        // Lazy id-to-view cache. A miss searches the root view and stores the result, and the
        // cache is cleared when the view is destroyed.
        val containerView = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        return containerView[i] ?: view?.findViewById<View>(i)?.apply {
            containerView[i] = this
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
