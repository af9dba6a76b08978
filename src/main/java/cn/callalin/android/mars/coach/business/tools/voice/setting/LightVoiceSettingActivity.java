/*
 * Screen for the voice broadcast settings: start launches it from any context, and onCreate hides
 * the title shadow and fills the content with a LightVoiceSettingFragment.
 */
package cn.callalin.android.mars.coach.business.tools.voice.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 * 轻教语音播报设置页面
 */
public class LightVoiceSettingActivity extends BaseTitleActivity {

    public static void start(Context host) {
        Intent intent = new Intent(host, LightVoiceSettingActivity.class);
        // A non-Activity context, such as the application context, has no task to start into and
        // needs FLAG_ACTIVITY_NEW_TASK; from an Activity, the screen joins the caller's task.
        if (!(host instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        host.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.GONE);
        replaceFragment(new LightVoiceSettingFragment());
    }

    @Override
    public String getTitleText() {
        return "语音播报设置";
    }
}
