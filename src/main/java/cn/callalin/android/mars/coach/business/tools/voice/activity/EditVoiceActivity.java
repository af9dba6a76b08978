/*
 * Hosts EditVoiceFragment for adding or changing a voice entry. start writes the VoiceModel as
 * JSON, the source subject id and the create flag into the intent. onCreate reads the create flag
 * and passes all extras to the fragment as its arguments. It also adds a save button that calls
 * the fragment's save method and logs the event by subject. Back presses also go to the fragment.
 */
package cn.callalin.android.mars.coach.business.tools.voice.activity;

import cipher.CipherUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.mars.coach.Subject;
import cn.callalin.android.mars.coach.business.tools.voice.fragment.EditVoiceFragment;
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.coach.common.utils.TextViewUtils;
import cn.callalin.android.mars.common.util.JsonUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

public class EditVoiceActivity extends MarsBaseTitleActivity {

    public boolean isCreate;
    public EditVoiceFragment fragment;

    public static void start(Context context, VoiceModel model, int fromSubject, boolean isCreate) {
        Intent intent = new Intent(context, EditVoiceActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as an application context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The model returned by CipherUtils.copy is serialized under the key voice_model, which
        // the fragment reads from its arguments.
        model = CipherUtils.copy(model, VoiceModel.class);
        intent.putExtra("voice_model", JsonUtils.getInstance().toJson(model));
        intent.putExtra("from_subject", fromSubject);
        intent.putExtra("is_create", isCreate);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity closes only if the fragment's back method does so
        // itself.
        fragment.back();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so isCreate already holds the intent's value if the base class
        // calls getTitleText while building the title. If the extra is absent, the default false
        // gives the edit title.
        isCreate = getIntent().getBooleanExtra("is_create", false);
        super.onCreate(savedInstanceState);
        // The fragment gets the whole extras bundle. The keys voice_model, from_subject and
        // is_create are therefore shared between start, this activity and the fragment.
        fragment = (EditVoiceFragment) Fragment.instantiate(this, EditVoiceFragment.class.getName(), getIntent().getExtras());
        replaceFragment(fragment);
        final int from = getIntent().getIntExtra("from_subject", 0);
        TextView saveButton = TextViewUtils.createTextButton(this, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.save();
                // A from_subject of 0, which is also the default when the extra is missing, saves
                // without logging. Any nonzero id other than subject two's voice package id is
                // logged as subject three.
                if (from == 0) {
                    return;
                }
                if (from == Subject.TWO.getVoicePackageId()) {
                    LogHelper.logMessage("保存-科二播报-添加语音");
                } else {
                    LogHelper.logMessage("保存-科三播报-添加语音");
                }
            }
        });
        getTitleView().addRightView(saveButton, null);
    }

    @Override
    public String getTitleText() {
        return isCreate ? "添加语音" : "修改语音";
    }
}
