/*
 * A VoiceFragment for subject 300 that adds an edit and save toggle on the adapter's mode and
 * reacts to the user's login state. onInflated gives both buttons one shared click listener and
 * registers a user listener; logins, logouts and user updates trigger reload while attached.
 * Loading fetches this subject's voice list and replaces the adapter's data, and errors show the
 * load-error state. onPause resets to normal mode and hides save.
 */
package cn.callalin.android.mars.refactor.business.voice.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.voice.adapter.VoiceAdapter;
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceApi;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel;
import cn.callalin.android.mars.refactor.common.ClickLog;
import cn.callalin.android.mars.refactor.common.MarsLogClickListener;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;

import java.util.List;

public class Subject300VoiceFragment extends VoiceFragment {
    /**
     * Assigned in onInflated and compared by identity in clickListener to tell the two buttons
     * apart.
     */
    private View editView;
    private View saveView;

    @Override
    public int getLayoutResId() {
        return R.layout.mars__fragment_subject_300;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        // Relies on contentView being set by the super call above, so that call must stay first.
        editView = contentView.findViewById(R.id.edit);
        saveView = contentView.findViewById(R.id.save);

        editView.setOnClickListener(clickListener);
        saveView.setOnClickListener(clickListener);

        MarsUserManager.getInstance().addListener(marsUserListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen drops any editing mode, so returning never shows a half-finished edit
        // with a visible save button.
        adapter.setMode(VoiceAdapter.Mode.NORMAL);
        saveView.setVisibility(View.GONE);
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
                adapter.getData().clear();
                adapter.getData().addAll(voiceModels);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int groupCode, String errorMessage, ApiResponse apiResponse) {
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
    protected int getSubject() {
        return 300;
    }

    @Override
    public String getStatName() {
        return "科三灯光";
    }

    private MarsUserListener marsUserListener = new MarsUserListener() {
        @Override
        public void onLoginSucceed(@NonNull MarsUser marsUser) {
            // A non-coach login closes the hosting activity. reload still runs afterwards if
            // the fragment is still added.
            if (marsUser.getRole() != UserRole.COACH) {
                // The callback can arrive after the fragment is detached, when getActivity would
                // be null, so each action is guarded by isAdded.
                if (isAdded()) {
                    getActivity().finish();
                }
            }
            if (isAdded()) {
                reload();
            }
        }

        @Override
        public void onLoginFailed() {

        }

        @Override
        public void onLogout(@NonNull MarsUser marsUser) {
            if (isAdded()) {
                reload();
            }
        }

        @Override
        public void onUserUpdated(@NonNull MarsUser marsUser) {
            if (isAdded()) {
                reload();
            }
        }
    };

    private MarsLogClickListener clickListener = new MarsLogClickListener() {
        @Override
        protected ClickLog doClick(View view) {
            // Both buttons first require login and only prompt for it when logged out. A log entry
            // is returned even when the login prompt was all that happened.
            if (view == editView) {
                if (!MarsUserManager.getInstance().isLogin()) {
                    MarsUserManager.getInstance().login();
                } else {
                    // Edit switches the adapter to editing mode and reveals the save button, and
                    // save reverses both.
                    adapter.setMode(VoiceAdapter.Mode.EDITING);
                    saveView.setVisibility(View.VISIBLE);
                }

                return new ClickLog.Builder("科三播报-灯光操作-修改按钮")
                        .build();
            } else if (view == saveView) {
                if (!MarsUserManager.getInstance().isLogin()) {
                    MarsUserManager.getInstance().login();
                } else {
                    adapter.setMode(VoiceAdapter.Mode.NORMAL);
                    saveView.setVisibility(View.GONE);
                }

                return new ClickLog.Builder("科三播报-灯光操作-保存按钮")
                        .build();
            }

            // A click from any other view produces no log entry.
            return null;
        }
    };
}
