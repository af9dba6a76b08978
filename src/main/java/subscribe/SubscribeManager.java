package subscribe;

import java.util.ArrayList;
import java.util.List;

import app.saturn.bridge.SaturnFacade;
import callback.DataCallback2;
import cn.callalin.android.saturn.core.topiclist.data.model.TagDetailResponse;
import cn.callalin.android.saturn.sdk.config.SaturnConfig;
import cn.callalin.android.saturn.sdk.tag.model.SubscribeModel;
import request.TagDetailRequestBuilder;

/**
 * The user's channels in the app's channel group: the app's own (SaturnConfig's subscribe models),
 * which the user is subscribed to when they are refreshed.
 */
public class SubscribeManager {
    private static final SubscribeManager INSTANCE = new SubscribeManager();
    public SaturnConfig.ChannelGroup channelGroup;
    public SubscribeListener listener;
    public List<SubscribeModel> appModels = new ArrayList<>();

    public static SubscribeManager getInstance() {
        return INSTANCE;
    }

    public void setup(SaturnConfig.ChannelGroup channelGroup, SubscribeListener listener) {
        this.channelGroup = channelGroup;
        this.listener = listener;
        this.appModels = new ArrayList<>(SaturnFacade.getInstance().getConfig().subscribeModels);
    }

    /**
     * Tells the listener the user's channels as they are now.
     */
    public void refresh() {
        List<SubscribeModel> models = new ArrayList<>(appModels);
        for (SubscribeModel model : appModels) {
            if (!TagSubscribeManager.getInstance().isSubscribed(model.id, model.id)) {
                TagSubscribeManager.getInstance().subscribe(model.id, true, new IgnoreResult());
            }
        }
        if (listener != null) {
            listener.onSubscribeChanged(models);
        }
    }

    /**
     * Loads one channel's tag; the callback, if any, is told on the main thread.
     */
    public void loadChannel(long tagId, DataCallback2<TagDetailResponse> callback) {
        new TagDetailRequestBuilder().setTagId(tagId).setDataCallback(callback).build().send();
    }

    public static class IgnoreResult implements TagSubscribeManager.Callback {
        @Override
        public void onResult(long tagId, boolean success) {
        }
    }
}
