/*
 * A VoiceFragment for subject 200 that supplies its layout, subject code and stat name.
 * onStartLoading fetches the voice list for getSubject through HttpApiHelper and replaces the
 * adapter's data on success. On an API error or an exception, it calls showLoadError after the
 * base callback handling.
 */
package cn.callalin.android.mars.refactor.business.voice.fragment;

import android.os.Bundle;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceApi;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;

import java.util.List;

public class Subject200VoiceFragment extends VoiceFragment {

    public static Subject200VoiceFragment newInstance() {
        Bundle args = new Bundle();
        Subject200VoiceFragment fragment = new Subject200VoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mars__fragment_subject_200;
    }

    @Override
    protected int getSubject() {
        return 200;
    }

    @Override
    protected void onStartLoading() {
        HttpApiHelper.execute(new HttpCallback<List<VoiceModel>>() {
            @Override
            public List<VoiceModel> request() throws Exception {
                return new VoiceApi().getVoiceList(getSubject());
            }

            @Override
            public void onSuccess(List<VoiceModel> voiceModels) {
                // Clearing before addAll makes a reload replace the list instead of appending, and
                // the notify call refreshes the rows afterwards.
                adapter.getData().clear();
                adapter.getData().addAll(voiceModels);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int groupCode, String errorMessage, ApiResponse apiResponse) {
                // The base handling runs first, then the fragment switches to its load-error
                // state.
                super.onError(groupCode, errorMessage, apiResponse);
                showLoadError();
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                showLoadError();
            }
        });
    }

    @Override
    public String getStatName() {
        return "科二播报";
    }
}
