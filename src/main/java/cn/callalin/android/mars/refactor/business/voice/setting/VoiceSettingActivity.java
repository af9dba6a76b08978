/*
 * A title-bar screen that hides the title shadow and hosts VoiceSettingFragment.
 */
package cn.callalin.android.mars.refactor.business.voice.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class VoiceSettingActivity extends BaseTitleActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, VoiceSettingActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.GONE);
        replaceFragment(new VoiceSettingFragment());
    }

    @Override
    protected String getTitleText() {
        return "语音播报设置";
    }
}
