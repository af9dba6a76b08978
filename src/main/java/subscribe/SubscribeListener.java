package subscribe;

import java.util.List;

import app.saturn.bridge.SaturnFacade;
import cn.callalin.android.saturn.sdk.tag.model.SubscribeModel;

/**
 * Told the user's channels whenever SubscribeManager has them anew; puts them in the SDK's config,
 * which the community home shows.
 */
public class SubscribeListener {

    public void onSubscribeChanged(List<SubscribeModel> models) {
        SaturnFacade.getInstance().getConfig().subscribeModels = models;
    }
}
