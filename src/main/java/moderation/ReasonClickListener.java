/*
 * Completes the reason step. It passes the topic id, the page location, the tapped reason's text
 * and the mode option chosen earlier to ModerationService.applyReason.
 */
package moderation;

import android.app.Activity;

import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocationData;
import cn.callalin.android.saturn.core.ui.ListDialog;

import java.util.List;

public final class ReasonClickListener implements ListDialog.ItemClickListener {

    public final Activity activity;
    public final ModerationService.TopicContext topicHolder;
    public final PageLocationData pageLocation;
    public final List reasons;


    public ReasonClickListener(Activity activity, ModerationService.TopicContext topicHolder, PageLocationData pageLocation, List reasons) {
        this.activity = activity;
        this.topicHolder = topicHolder;
        this.pageLocation = pageLocation;
        this.reasons = reasons;
    }

    @Override
    public void onItemClicked(int which) {
        // selectedMode is static state that ModeSwitchClickListener sets, so that pick must come
        // first. An index outside getModeOptions throws ArrayIndexOutOfBoundsException.
        ModerationService.applyReason(activity, topicHolder.topicData.getTopicId(), pageLocation,
                ((ListDialog.ItemData) reasons.get(which)).getText(),
                ModerationService.getModeOptions()[ModerationService.selectedMode]);
    }

}
