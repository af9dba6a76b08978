package saturn.ask;

import cn.callalin.android.saturn.sdk.tag.model.SubscribeModel;

import java.util.List;

import subscribe.tag.SubscribeCallback;

public class AskTagSubscribeCallback implements SubscribeCallback {
    public final TagSubscribeFragment fragment;

    public AskTagSubscribeCallback(TagSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<SubscribeModel> subscribeModels) {
        // Ignored when detached. If the models cannot be applied, pages are rebuilt from
        // getFragmentInfos. Either way the current page is selected again.
        if (fragment.isAdded()) {
            boolean applySuccess = TagSubscribeFragment.applySubscribeModels(fragment, subscribeModels);
            if (!applySuccess) {
                fragment.resetDelegates(fragment.getFragmentInfos());
            }
            fragment.onPageSelected(fragment.getCurrentItem());
        }
    }

    @Override
    public void onException(Exception e) {
        // do nothing
    }
}
