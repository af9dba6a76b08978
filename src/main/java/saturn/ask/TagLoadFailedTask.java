package saturn.ask;

import cn.callalin.android.core.utils.ToastUtils;

/**
 * On the main thread when a question tag could not be loaded: says so.
 */
public class TagLoadFailedTask implements Runnable {
    public final AskTagDetailFragment fragment;

    public TagLoadFailedTask(AskTagDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            ToastUtils.showToast("标签加载失败");
        }
    }
}
