package cn.callalin.android.mars.coach.business.tools.voice.tts;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 语音合成组件未安装时的提示页：告诉用户需要先安装语音组件
 */
public class IFlyteApkInstaller {

    private final Activity activity;

    public IFlyteApkInstaller(Activity activity) {
        this.activity = activity;
    }

    public void install() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("语音组件未安装")
                .setMessage("语音播报需要先安装语音合成组件")
                .setPositiveButton("知道了", null)
                .show();
    }
}
