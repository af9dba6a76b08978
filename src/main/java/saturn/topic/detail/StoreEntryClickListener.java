/*
 * Click handler for the store entry that passes the control data's navigation protocol to
 * UrlRouter.navigate; the control data is fixed at construction.
 */
package saturn.topic.detail;

import android.view.View;

import cn.callalin.android.saturn.sdk.model.StoreEntryControlData;
import cn.callalin.android.core.activity.UrlRouter;

public class StoreEntryClickListener implements View.OnClickListener {
    private final StoreEntryControlData controlData;
    private final TopicDetailFragment fragment;

    public StoreEntryClickListener(TopicDetailFragment fragment, StoreEntryControlData controlData) {
        this.fragment = fragment;
        this.controlData = controlData;
    }

    @Override
    public void onClick(View v) {
        UrlRouter.navigate(controlData.getNavProtocol());
    }
}
