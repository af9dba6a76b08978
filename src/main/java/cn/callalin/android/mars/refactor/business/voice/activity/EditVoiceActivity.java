/*
 * Opens a screen for creating or editing one voice entry and hosts the fragment that does the
 * editing. The static start method copies the given VoiceModel, serializes the copy to JSON and
 * puts it in the intent with the subject code and the create flag. onCreate then passes those same
 * extras to the fragment as its arguments. The activity adds a save button to the title bar, and
 * both saving and going back are handed to the fragment.
 */
package cn.callalin.android.mars.refactor.business.voice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.voice.fragment.EditVoiceFragment;
import cn.callalin.android.mars.refactor.business.voice.mvp.model.VoiceModel;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

import json.GsonUtils;
import json.ModelCopier;

public class EditVoiceActivity extends MarsBaseTitleActivity {

    private EditVoiceFragment voiceFragment;
    private TextView saveButton;

    public static void start(Context context, VoiceModel voiceModel, int fromSubject, boolean isCreate) {
        Intent intent = new Intent(context, EditVoiceActivity.class);
        // Starting an activity from a non-Activity context such as the application context
        // requires FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The caller's model is copied before it is serialized, so later edits go to a separate
        // instance.
        VoiceModel newModel = ModelCopier.copy(voiceModel, VoiceModel.class);
        intent.putExtra("voice_model", GsonUtils.getGson().toJson(newModel));
        intent.putExtra("from_subject", fromSubject);
        intent.putExtra("is_create", isCreate);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The whole extras bundle becomes the fragment's arguments, so "voice_model",
        // "from_subject" and "is_create" reach it unchanged.
        voiceFragment = (EditVoiceFragment) Fragment.instantiate(this, EditVoiceFragment.class.getName(), getIntent().getExtras());
        replaceFragment(voiceFragment);

        boolean isCreate = getIntent().getBooleanExtra("is_create", false);
        final int fromSubject = getIntent().getIntExtra("from_subject", 0);
        // The visible title depends on the create flag, which defaults to false (edit) when the
        // extra is missing.
        setTitle(isCreate ? "添加语音" : "修改语音");
        saveButton = new TextView(this);
        saveButton.setTextColor(getResources().getColor(R.color.core__title_bar_icon_tint_color));
        saveButton.setText("保存");
        saveButton.setPadding(DimenUtils.dip2px(16.0f), DimenUtils.dip2px(4.0f), DimenUtils.dip2px(16.0f), DimenUtils.dip2px(4.0f));
        saveButton.setTextSize(14);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment saves first. Logging happens only when a nonzero subject code was
                // passed: 200 gets one label and every other nonzero value gets the other.
                voiceFragment.saveVoice();
                if (fromSubject != 0) {
                    if (fromSubject == 200) {
                        LogHelper.logWithDefaultGroup("保存-科二播报-添加语音");
                    } else {
                        LogHelper.logWithDefaultGroup("保存-科三播报-添加语音");
                    }
                }
            }
        });

        getTitleView().setRightView(saveButton, null);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the fragment alone decides whether and how this screen closes.
        voiceFragment.back();
    }

    @Override
    protected String getTitleText() {
        return "修改语音";
    }
}
