/*
 * Screen that hosts RandomReadLightFragment under a fixed title and hands the launching intent's
 * extras to the fragment as its arguments.
 */
package cn.callalin.android.mars.coach.business.tools.voice.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.tools.voice.fragment.RandomReadLightFragment
import cn.callalin.android.mars.core.kt.startActivityCompat
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class RandomReadLightActivity : MarsBaseTitleActivity() {

    companion object {

        const val EXTRA_LIGHT_VOICE_LIST = "__extra_light_voice_list_"

        /**
         * A null JSON string leaves the extra out, and a null context means nothing is started.
         */
        fun launch(context: Context?, lightVoiceJson: String?) {
            val intent = Intent(context, RandomReadLightActivity::class.java)
            lightVoiceJson?.let {
                intent.putExtra(EXTRA_LIGHT_VOICE_LIST, lightVoiceJson)
            }
            context?.startActivityCompat(intent)
        }
    }

    override fun getTitleText(): String = "随机播放"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = RandomReadLightFragment()
        // The whole extras bundle is passed through, so the JSON list, when given, reaches the
        // fragment under EXTRA_LIGHT_VOICE_LIST. Without extras the fragment gets no arguments.
        intent?.let { intent ->
            intent.extras?.let { bundle ->
                fragment.arguments = bundle
            }
        }
        showFragment(fragment)
    }
}
