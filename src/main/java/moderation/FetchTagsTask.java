/*
 * Loads a topic's current tags through the manager API while a progress dialog shows, then opens
 * the tag search screen in manage mode with those tags preselected. Before the launch it stores a
 * TagEditCallback in the static ModerationService.tagEditCallback and registers it with
 * EventCenter. The edit result then comes back to that callback, which compares it with the
 * fetched list. onApiStarted shows the dialog and onApiFinished dismisses it.
 */
package moderation;

import android.app.Activity;
import android.app.ProgressDialog;

import app.analytics.EventCenter;

import cn.callalin.android.saturn.core.newly.search.activity.SearchActivity;
import cn.callalin.android.saturn.core.newly.search.data.http.model.SelectedTagList;
import cn.callalin.android.saturn.core.newly.search.data.http.request.SearchTagRequestBuilder;
import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocationData;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.util.HashSet;
import java.util.List;

import task.ApiTask;

/**
 * 拉取话题的标签数据
 */
public final class FetchTagsTask extends ApiTask<Activity, List<TagDetailJsonData>> {

    public final ProgressDialog progressDialog;
    public final long topicId;
    public final Activity activity;
    public final TagChangeCallback tagChangeCallback;
    public final PageLocationData pageLocation;
    public final long tagId;
    public final int topicType;


    public FetchTagsTask(Activity context, ProgressDialog progressDialog, long topicId, Activity activity,
                  TagChangeCallback tagChangeCallback, PageLocationData pageLocation, long tagId, int type) {
        super(context);
        this.progressDialog = progressDialog;
        this.topicId = topicId;
        this.activity = activity;
        this.tagChangeCallback = tagChangeCallback;
        this.pageLocation = pageLocation;
        this.tagId = tagId;
        this.topicType = type;

    }

    @Override
    public List<TagDetailJsonData> request() throws Exception {
        return ModerationService.managerApi.getTopicTags(topicId);
    }

    @Override
    public void onApiSuccess(List<TagDetailJsonData> tagDetailJsonDataList) {
        // Stored in a static field so that it stays reachable after this task ends.
        // TagEditCallback clears this field and unregisters itself once an edit arrives.
        ModerationService.tagEditCallback = new TagEditCallback(this, tagDetailJsonDataList);
        EventCenter.getInstance().register(ModerationService.tagEditCallback);
        // The preselected tags are a HashSet copy, so tags that are equal collapse into one. The
        // fetched list kept for the later diff is unchanged.
        SearchActivity.launch(activity, "", new SelectedTagList(new HashSet<TagDetailJsonData>
                        (tagDetailJsonDataList), Integer.MAX_VALUE), String.valueOf(tagId),
                topicType, SearchTagRequestBuilder.SearchTagType.MANAGE, null, null);
    }

    @Override
    public void onApiFinished() {
        super.onApiFinished();
        progressDialog.dismiss();
    }

    @Override
    public void onApiStarted() {
        super.onApiStarted();
        progressDialog.show();
    }
}
