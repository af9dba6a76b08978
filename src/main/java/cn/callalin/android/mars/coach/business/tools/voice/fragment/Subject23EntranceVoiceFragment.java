/*
 * Entry screen with two tappable views, each of which records an event through MarsUtils.onEvent
 * and then opens SubjectVoiceActivity for one subject, Subject.TWO or Subject.THREE.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.Subject;
import cn.callalin.android.mars.coach.business.tools.voice.activity.SubjectVoiceActivity;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment;

public class Subject23EntranceVoiceFragment extends MarsNoneLoadFragment {

    @Override
    public int getContentLayout() {
        return R.layout.mars_coach__fragment_voice_login_subject23;
    }

    @Override
    public void onInflated(@NonNull View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);

        // Both views come from the inflated layout and are used without null checks, so the layout
        // must contain both ids.
        View subject2 = view.findViewById(R.id.subject2);
        View subject3 = view.findViewById(R.id.subject3);

        // The event is recorded before the activity starts; the two handlers differ only in the
        // event text and the subject constant.
        subject2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarsUtils.onEvent("语音播报-科二播报");
                SubjectVoiceActivity.Companion.start(getActivity(), Subject.TWO);
            }
        });

        subject3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarsUtils.onEvent("语音播报-科三播报");
                SubjectVoiceActivity.Companion.start(getActivity(), Subject.THREE);
            }
        });
    }
}
