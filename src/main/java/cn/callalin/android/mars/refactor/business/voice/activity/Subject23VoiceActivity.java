/*
 * Opens the voice-broadcast screen, hides the title shadow, records an analytics event and shows a
 * Subject23VoiceFragment as its only content.
 */
package cn.callalin.android.mars.refactor.business.voice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.refactor.business.voice.fragment.Subject23VoiceFragment;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class Subject23VoiceActivity extends BaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, Subject23VoiceActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.GONE);
        // The event is recorded on every onCreate, including when the activity is recreated.
        MarsUtils.onEvent("教练首页-语音播报");
        fragment = new Subject23VoiceFragment();
        replaceFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        return "语音播报";
    }
}
