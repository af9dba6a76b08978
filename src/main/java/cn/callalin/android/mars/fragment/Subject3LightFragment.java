package cn.callalin.android.mars.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.Subject;
import cn.callalin.android.mars.coach.business.tools.voice.fragment.LightVoiceTabFragment;
import cn.callalin.android.mars.uicore.base.BaseFragment;

/**
 * 科三灯光模拟: the light and voice screen's light page, which shows the build's light voice tabs.
 */
public class Subject3LightFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mars__fragment_light_voice_page, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.mars__light_voice_page, createPage())
                    .commit();
        }
    }

    // the build's page this one shows
    protected Fragment createPage() {
        return LightVoiceTabFragment.Companion.newInstance(Subject.LIGHT);
    }
}
