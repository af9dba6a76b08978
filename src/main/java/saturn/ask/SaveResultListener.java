/*
 * Save callback for choosing a school. On success, if the fragment's activity is alive and is a
 * TagDetailActivity, it finishes that activity and opens the channel of the current school's tag;
 * failure and completion do nothing.
 */
package saturn.ask;

import app.saturn.SaturnUtils;

import android.support.v4.app.FragmentActivity;

import cn.callalin.android.saturn.core.topiclist.activity.TagDetailActivity;

import navigation.ChannelHistoryStore;
import subscribe.tag.SaveCallback;

public class SaveResultListener implements SaveCallback {
    public final NoSchoolTagFragment fragment;

    public SaveResultListener(NoSchoolTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        FragmentActivity activity = fragment.getActivity();
        if (!SaturnUtils.isActivityDead(activity)
                && activity instanceof TagDetailActivity) {
            fragment.getActivity().finish();
            // Uses the tag id of SchoolManager2's current school, which LoadSchoolTask filled in
            // from the fetched detail when that request succeeded.
            ChannelHistoryStore.openChannel(NoSchoolTagFragment.getSchoolOf(fragment).getTagId());
        }
    }

    @Override
    public void onFailure(Exception e) {
    }

    @Override
    public void onComplete() {
    }
}
