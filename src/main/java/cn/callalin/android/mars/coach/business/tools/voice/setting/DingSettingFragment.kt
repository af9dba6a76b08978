/*
 * Lets the user turn the reminder tone on or off, pick one of three tones, hear a preview and save
 * the result to the server. The on/off state and type come in through the arguments bundle. After
 * that, the checkbox and the dingType field are the only state. Toggling, radio clicks and save
 * all read or change those two. One MediaPlayer is made when the view is inflated and released
 * when the fragment is destroyed.
 */
package cn.callalin.android.mars.coach.business.tools.voice.setting

import cn.callalin.android.core.utils.ToastUtils
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.setting.http.VoiceSettingApi
import cn.callalin.android.mars.coach.common.view.BogusCheckBox
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import java.io.IOException

class DingSettingFragment:MarsNoneLoadFragment() {
    override fun getContentLayout(): Int {
        return R.layout.mars_coach_voice_ding_setting
    }

    companion object {
        fun newInstance(enable:Boolean, type:Int):DingSettingFragment{
            val f = DingSettingFragment()
            val bundle = Bundle()
            bundle.putBoolean(DingSettingActivity.EXTRA_DING_ENABLE, enable)
            bundle.putInt(DingSettingActivity.EXTRA_DING_TYPE, type)
            f.arguments = bundle
            return f
        }
    }
    /**
     * Created at the end of onInflated and reused by every preview.
     */
    private var mediaPlayer: MediaPlayer? = null

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        var enable = false
        var bundle = arguments
        if(bundle != null){
            enable = bundle.getBoolean(DingSettingActivity.EXTRA_DING_ENABLE)
            requireView()?.findViewById<BogusCheckBox>(R.id.dingCB)?.isChecked = enable
            // This overrides the field's default of 1. With a bundle that lacks the type, dingType
            // becomes 0.
            dingType = bundle.getInt(DingSettingActivity.EXTRA_DING_TYPE, 0)
        }
        // The tone list is set visible only when the checkbox starts checked. Otherwise it keeps
        // whatever visibility the layout gives it.
        if(requireView()?.findViewById<BogusCheckBox>(R.id.dingCB)?.isChecked!!){
            requireView()?.findViewById<LinearLayout>(R.id.dingLayout)?.visibility = View.VISIBLE
        }
        // Any value other than 1, 2 or 3, including 0, leaves no radio button checked.
        when(dingType){
            1 -> requireView()?.findViewById<RadioGroup>(R.id.dingTypeRG)?.check(R.id.d1)
            2 -> requireView()?.findViewById<RadioGroup>(R.id.dingTypeRG)?.check(R.id.d2)
            3 -> requireView()?.findViewById<RadioGroup>(R.id.dingTypeRG)?.check(R.id.d3)
        }
        // Unchecking hides the list with INVISIBLE, so it still takes up space. Checking again
        // always resets the choice to d1 and type 1, so an earlier pick is lost.
        requireView()?.findViewById<RelativeLayout>(R.id.dingItem)?.setOnClickListener {
            requireView()?.findViewById<BogusCheckBox>(R.id.dingCB)?.isChecked = !requireView()?.findViewById<BogusCheckBox>(R.id.dingCB)?.isChecked!!
            if(!requireView()?.findViewById<BogusCheckBox>(R.id.dingCB)?.isChecked!!){
                requireView()?.findViewById<LinearLayout>(R.id.dingLayout)?.visibility = View.INVISIBLE
            }else {
                requireView()?.findViewById<LinearLayout>(R.id.dingLayout)?.visibility = View.VISIBLE
                requireView()?.findViewById<RadioButton>(R.id.d1)?.setChecked(true)
                dingType = 1
            }
        }

        // Each radio click stores its type and plays that tone right away as a preview.
        requireView()?.findViewById<RadioButton>(R.id.d1)?.setOnClickListener {
            dingType = 1
            requireView()?.findViewById<RadioButton>(R.id.d1)?.isChecked = true
            playFinishTone(dingType)
        }
        requireView()?.findViewById<RadioButton>(R.id.d2)?.setOnClickListener {
            dingType = 2
            requireView()?.findViewById<RadioButton>(R.id.d2)?.isChecked = true
            playFinishTone(dingType)
        }
        requireView()?.findViewById<RadioButton>(R.id.d3)?.setOnClickListener {
            dingType = 3
            requireView()?.findViewById<RadioButton>(R.id.d3)?.isChecked = true
            playFinishTone(dingType)
        }
        requireView()?.findViewById<TextView>(R.id.save)?.setOnClickListener {
            save();
        }
        this.mediaPlayer = MediaPlayer()
    }

    /**
     * The asset name comes from the type: type 2 opens finish_tone_2.mp3. reset() returns the
     * reused player to its idle state so setDataSource can be called again. prepare() runs
     * synchronously before start().
     */
    private fun playFinishTone(dingType: Int) {
        var assetFileDescriptor: AssetFileDescriptor? = null
        try {
            assetFileDescriptor = CallalinConfig.getContext().assets.openFd("finish_tone_" + dingType + ".mp3")
            mediaPlayer?.reset()
            mediaPlayer?.setDataSource(assetFileDescriptor!!.fileDescriptor, assetFileDescriptor.startOffset, assetFileDescriptor.length)
            mediaPlayer?.prepare()
            mediaPlayer?.start()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // The descriptor is closed whether or not playback was set up.
            assetFileDescriptor?.close()
        }

    }

    /**
     * The background block sends the checkbox state and dingType through updateReminderTone. Only
     * a true result shows the toast and finishes the host activity. A false result leaves the
     * screen open with nothing shown.
     */
    private fun save(){
        runInBackgroundFragment(this, {
            var voiceSettingApi: VoiceSettingApi = VoiceSettingApi()
            var checkBox = requireView()?.findViewById<BogusCheckBox>(R.id.dingCB)
            voiceSettingApi.updateReminderTone(checkBox!!.isChecked, dingType)
        }, { result ->
            if(result){
                ToastUtils.showToast("保存成功")
                activity?.finish()
            }
        }, true, false, "正在保存...")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is stopped before release so any preview still playing ends first.
        mediaPlayer?.stop()
        mediaPlayer?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var dingType = 1
}
