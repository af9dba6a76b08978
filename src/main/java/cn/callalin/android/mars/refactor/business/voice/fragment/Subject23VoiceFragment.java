/*
 * Binds two entries, one for subject two and one for subject three. Each logs an analytics event
 * and opens SubjectVoiceActivity for its subject.
 */
package cn.callalin.android.mars.refactor.business.voice.fragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment;
import cn.callalin.android.mars.refactor.Subject;
import cn.callalin.android.mars.refactor.business.voice.activity.SubjectVoiceActivity;
import cn.callalin.android.mars.util.MarsUtils;

public class Subject23VoiceFragment extends MarsAsyncLoadFragment {

	@Override
	protected void onInflated(View view, Bundle bundle) {
		// Both views must exist in mars__fragment_subject_23, or setOnClickListener below fails on
		// null.
		View subj2 = view.findViewById(R.id.subject2_voice_layout);
		View subj3 = view.findViewById(R.id.subject3_voice_layout);
		subj2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MarsUtils.onEvent("语音播报-科二播报");
				SubjectVoiceActivity.Companion.launch(getActivity(), Subject.TWO);
			}
		});
		subj3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MarsUtils.onEvent("语音播报-科三播报");
				SubjectVoiceActivity.Companion.launch(getActivity(), Subject.THREE);
			}
		});
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.mars__fragment_subject_23;
	}
}
