/*
 * Receives the asynchronous tag-detail response requested by AskRecommendFragment and stores its
 * data on the fragment. Errors are ignored, leaving the previous detail, null at first, in place.
 */
package saturn.ask;

import android.support.annotation.NonNull;

import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.saturn.core.topiclist.data.model.TagDetailResponse;

import callback.DataCallback2;

public class TagDetailCallback implements DataCallback2<TagDetailResponse> {
    public final AskRecommendFragment fragment;

    public TagDetailCallback(AskRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(@NonNull TagDetailResponse response) {
        AskRecommendFragment.setTagDetail(fragment, response.getData());
    }

    @Override
    public void onError(RequestException e) {
    }
}
