/*
 * Shows RandomLightVoiceFragment under a title taken from RandomVoiceManager's current random
 * type. A title-bar button switches that type. The button only toggles RandomVoiceManager's state
 * and logs an event, and this class does not change the title when that happens. The title changes
 * only through setTitleText, which this class never calls itself.
 */
package cn.callalin.android.mars.coach.business.tools.voice.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.coach.business.tools.voice.fragment.RandomLightVoiceFragment
import cn.callalin.android.mars.coach.business.tools.voice.manager.RandomVoiceManager
import cn.callalin.android.mars.coach.business.tools.voice.manager.VoiceRandomType
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class RandomLightVoiceActivity : MarsBaseTitleActivity() {

    override fun getTitleText(): String {
        // ORDER gives the "by instruction" title, and every other type gives the "by group" title.
        // The type is read once when the base class asks for the title.
        val type = RandomVoiceManager.getRandomType()
        return if (type == VoiceRandomType.ORDER) "按指令随机播放" else "按组随机播放"
    }

    fun setTitleText(title: String) {
        // Sets the title through Activity.setTitle directly; getTitleText is not consulted again.
        setTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = RandomLightVoiceFragment.newInstance()
        showFragment(fragment)
        val rightView = TextViewUtils.createTextButton(this, "切换随机方式", View.OnClickListener {
            // Changes the shared random type but leaves the title and fragment untouched here.
            RandomVoiceManager.toggleRandomType()
            MarsUtils.onEvent("灯光语音-切换随机播放方式")
        })
        getTitleView().setRightView(rightView, null)
    }

    companion object {

        fun start(context: Context?) {
            val intent = Intent(context, RandomLightVoiceActivity::class.java)
            // A null context launches nothing.
            context?.startActivitySafely(intent)
        }
    }
}
