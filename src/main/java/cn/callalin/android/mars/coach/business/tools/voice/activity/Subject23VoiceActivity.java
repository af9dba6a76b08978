/*
 * Entry screen for voice broadcasting. start launches it and adds NEW_TASK when the context is not
 * an Activity. onCreate hides the title shadow, records an analytics event and shows
 * Subject23EntranceVoiceFragment.
 */
package cn.callalin.android.mars.coach.business.tools.voice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.coach.business.tools.voice.fragment.Subject23EntranceVoiceFragment;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class Subject23VoiceActivity extends BaseTitleActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, Subject23VoiceActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.GONE);
        MarsUtils.onEvent("教练首页-语音播报");
        // fragment is not declared here, so it belongs to BaseTitleActivity. It is assigned before
        // replaceFragment so the base class holds the instance being shown.
        fragment = new Subject23EntranceVoiceFragment();
        replaceFragment(fragment);
    }

    @Override
    public String getTitleText() {
        return "语音播报";
    }
}
