/*
 * Handles a pick in the mode list. It stores the tapped index as ModerationService's selected
 * mode, then calls applyMode with the same activity, topic and page location.
 */
package moderation;

import android.app.Activity;

import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocationData;
import cn.callalin.android.saturn.core.ui.ListDialog;

public final class ModeSwitchClickListener implements ListDialog.ItemClickListener {

    public final Activity activity;
    public final ModerationService.TopicContext topicHolder;
    public final PageLocationData pageLocation;

    public ModeSwitchClickListener(Activity activity, ModerationService.TopicContext topicHolder, PageLocationData pageLocation) {
        this.activity = activity;
        this.topicHolder = topicHolder;
        this.pageLocation = pageLocation;
    }

    @Override
    public void onItemClicked(int which) {
        // Stored first because ReasonClickListener later uses selectedMode to index
        // getModeOptions. The list order must therefore match that array's order.
        ModerationService.setModeIndex(which);
        ModerationService.applyMode(activity, topicHolder, pageLocation);
    }
}
