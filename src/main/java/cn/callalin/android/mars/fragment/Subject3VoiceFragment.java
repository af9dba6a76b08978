package cn.callalin.android.mars.fragment;

import android.support.v4.app.Fragment;

import cn.callalin.android.mars.coach.Subject;
import cn.callalin.android.mars.coach.business.tools.voice.fragment.Subject23VoiceFragment;

/**
 * 科三语音播报: the light and voice screen's voice page, which shows the build's subject three
 * voice list in the light page's frame.
 */
public class Subject3VoiceFragment extends Subject3LightFragment {

    @Override
    protected Fragment createPage() {
        return Subject23VoiceFragment.Companion.newInstance(Subject.THREE);
    }
}
