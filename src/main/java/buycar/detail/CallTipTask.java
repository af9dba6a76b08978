package buycar.detail;

import android.view.View;

import cn.callalin.android.core.utils.ToastUtils;

/** Tells the user, in the tip bar, that the dealer can be called, and hides the tip three seconds later. */
public class CallTipTask implements Runnable {
    public final BuyCarDetailFragment fragment;

    public CallTipTask(BuyCarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.tipsText.setText("对这辆车感兴趣？可以直接电话联系商家");
        fragment.tipsText.setVisibility(View.VISIBLE);
        ToastUtils.postDelayed(fragment.hideTipsTask, 3000);
    }
}
