/*
 * Screen for voice broadcast settings. It hides the title bar and fills its body with a new
 * VoiceSettingFragment. start() can be called from any Context.
 */
package cn.callalin.android.mars.coach.business.tools.voice.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 * 语音播报 设置
 */
public class VoiceSettingActivity extends BaseTitleActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, VoiceSettingActivity.class);
        // Android refuses to start an activity from a Context that is not an Activity unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleView().getView().setVisibility(View.GONE);
        VoiceSettingFragment fragment = new VoiceSettingFragment();
        replaceFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        // Returned to the base class even though onCreate hides the title view.
        return "语音播报设置";
    }
}
