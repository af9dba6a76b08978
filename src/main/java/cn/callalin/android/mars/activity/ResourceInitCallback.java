package cn.callalin.android.mars.activity;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.resource.ResourceLoader;

/**
 * Ends the light and voice screen's setup wait: the pages come up once the sound files are ready;
 * without them the screen says so and closes.
 */
class ResourceInitCallback implements ResourceLoader.Callback {

    private final Subject3LightVoiceActivity activity;

    ResourceInitCallback(Subject3LightVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        if (activity.isFinishing()) {
            return;
        }
        activity.dismissProgressDialog();
        activity.setupViewPager();
    }

    @Override
    public void onFailed(Exception e) {
        if (activity.isFinishing()) {
            return;
        }
        activity.dismissProgressDialog();
        ToastUtils.toast("初始化失败，请稍后再试");
        activity.finish();
    }
}
