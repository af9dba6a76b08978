package app.selectcar;

import android.app.Activity;

import cn.callalin.android.core.utils.ToastUtils;
import draft.DraftManager;

/** On the main thread after a reply was sent: says so and closes the page. */
public class SaveDraftRunnable implements Runnable {
    public final SelectCarReplyFragment fragment;
    public final DraftManager.DraftInfo draftInfo;

    public SaveDraftRunnable(SelectCarReplyFragment fragment, DraftManager.DraftInfo draftInfo) {
        this.fragment = fragment;
        this.draftInfo = draftInfo;
    }

    @Override
    public void run() {
        if (draftInfo == null) {
            return;
        }
        ToastUtils.showToast("回复成功");
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
