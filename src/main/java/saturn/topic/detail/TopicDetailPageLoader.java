/*
 * PageFetcher for topic detail pages. Each fetch asks the fragment's data service for one page of
 * view models in the topic's zone, requests the store-button state, and notifies the adapter when
 * comments exist. Any exception yields null instead of a list. An ApiException also shows its
 * message and may close the activity. onFetchFinished runs after every attempt, including the
 * early null return.
 */
package saturn.topic.detail;

import app.saturn.AskTypeChecker;
import app.saturn.SaturnLog;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailBaseViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import topicadapter.TopicDetailAdapter;
import cn.callalin.android.core.utils.ToastUtils;

import java.util.List;

public class TopicDetailPageLoader extends PageFetcher<TopicDetailBaseViewModel> {

    private final TopicDetailFragment fragment;

    public TopicDetailPageLoader(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<TopicDetailBaseViewModel> fetch(PageModel pageModel) {
        List<TopicDetailBaseViewModel> list = null;
        try {
            // Without a data service there is nothing to query; because this return is inside the
            // try, onFetchFinished still runs.
            if (TopicDetailFragment.getDataService(fragment) == null) {
                return null;
            }
            TopicDetailFragment.refreshOnUi(fragment);
            list = TopicDetailFragment.getDataService(fragment).requestTopicDetailData(TopicDetailFragment.getTopicParams(fragment).getZoneId(), pageModel);
            TopicDetailFragment.getDataService(fragment).requestShowStoreButton();
            // The cast assumes the fragment's adapter is a TopicDetailAdapter.
            if (TopicDetailFragment.getDataService(fragment).hasComment() && fragment.adapter != null) {
                ((TopicDetailAdapter) fragment.adapter).notifyCommentChanged();
            }
            TopicDetailFragment.postPendingUpdate(fragment);
        } catch (ApiException e) {
            SaturnLog.printError(e);
            ToastUtils.show(e.getMessage());
            // Error codes accepted by AskTypeChecker close the screen, but only while the fragment
            // is attached to an activity.
            if (AskTypeChecker.check(e.getErrorCode())
                    && fragment.isAdded()
                    && fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
            return null;
        } catch (Exception e) {
            SaturnLog.printError(e);
            return null;
        } finally {
            TopicDetailFragment.onFetchFinished(fragment);
        }
        return list;
    }
}
