package saturn.ask;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.saturn.bridge.SaturnFacade;
import app.tabs.TabFragment;
import cn.callalin.android.saturn.sdk.tag.model.SubscribeModel;
import subscribe.tag.SubscribeRefreshListener;
import subscribe.tag.TagPresenter;

/**
 * A page of subscribed channels, one tab each, whose tabs hold topic lists. It loads the user's
 * subscriptions when it is made, and a sub tab chosen in the presenter selects its channel's page.
 */
public abstract class TagSubscribeFragment extends TabFragment {
    public final TagPresenter tagPresenter = new TagPresenter();
    public final SubscribeRefreshListener refreshListener = new AskTagListRefreshListener(this);
    private List<SubscribeModel> subscribeModels;

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        super.onInflated(rootView, savedInstanceState);
        tagPresenter.addListener(new SubscribeTabSelectListener(this));
        refreshListener.onRefresh();
    }

    /** Loads the user's subscriptions again and shows a page for each. */
    public static void refreshFragments(TagSubscribeFragment fragment) {
        new AskTagSubscribeCallback(fragment).onSuccess(new ArrayList<>(SaturnFacade.getInstance().getConfig().subscribeModels));
    }

    public static List<SubscribeModel> getSubscribeModels(TagSubscribeFragment fragment) {
        return fragment.subscribeModels;
    }

    /**
     * Takes the subscriptions; false when their channels differ from those shown, so the pages are
     * to be made again.
     */
    public static boolean applySubscribeModels(TagSubscribeFragment fragment, List<SubscribeModel> models) {
        boolean same = fragment.subscribeModels != null && fragment.subscribeModels.size() == models.size();
        for (int i = 0; same && i < models.size(); i++) {
            same = fragment.subscribeModels.get(i).id == models.get(i).id;
        }
        fragment.subscribeModels = models;
        return same;
    }
}
