/*
 * Handles a click on the wish header: it reports a tag post click with the binder's tag detail,
 * opens the wish dialog, then logs the wish-channel event.
 */
package saturn.ask;

import android.view.View;

import app.analytics.EventTracker;
import app.analytics.WishDialog;

public class ChannelWishClickListener implements View.OnClickListener {

    public final ChannelWishHeaderBinder binder;

    public ChannelWishClickListener(ChannelWishHeaderBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackTagPostClick(binder.tagListParams.getTagDetailJsonData());
        WishDialog.show();
        EventTracker.onEvent("许愿频道－点击许愿");
    }
}
