/*
 * Loads one page for a tag fragment. On first use it fetches and binds the tag detail, then picks
 * a default sub-tab, builds the topics through the fragment and calls the fragment's hooks before
 * and after building. The fragment's detail-loaded flag makes the detail request run only while
 * that flag is unset. The loading state is reset whether the request succeeds or fails.
 */
package saturn.ask;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TagListParams;
import cn.callalin.android.saturn.core.topiclist.mvp.subtab.TagSubTab;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import fragments.BaseTagFragment;
import java.util.List;

public class TagListPageFetcher extends PageFetcher<TopicItemViewModel> {
    public final BaseTagFragment fragment;

    public TagListPageFetcher(BaseTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<TopicItemViewModel> fetch(PageModel pageModel) {

        // An id from an already loaded detail takes priority over the id in the params.
        long tagId = fragment.tagListParams.getTagDetailJsonData() == null
                ? fragment.tagListParams.getTagId()
                : fragment.tagListParams.getTagDetailJsonData().getTagId();

        if (!BaseTagFragment.isDetailLoaded(fragment)) {
            try {
                // A null detail is stored and still counts as loaded, because only a thrown
                // exception skips the flag below.
                fragment.tagListParams.setTagDetailJsonData(fragment.requestTagDetail(tagId));
                BaseTagFragment.setDetailLoaded(fragment, true);
                fragment.bindTagDetail(fragment.tagListParams);
            } catch (ApiException e) {
                // API errors show their message; any other failure returns null silently. Neither
                // sets the loaded flag, so the next fetch requests the detail again.
                ToastUtils.showToast(e.getMessage());
                return null;
            } catch (Exception e) {
                return null;
            } finally {
                // Runs on success and on both failure paths, setting the loading state to 0.
                BaseTagFragment.setLoadingState(fragment, 0);
            }
        }

        BaseTagFragment.onBeforeBuildTopics(fragment);

        // A default sub-tab is picked only when none is selected and the detail's config lists
        // tabs to show; for example, showTabs [3, 7] selects TagSubTab.from(3, 0L).
        if (fragment.tagListParams.getTagDetailJsonData() != null && fragment.tagListParams.getSelectedTag() == null &&
                fragment.tagListParams.getTagDetailJsonData().getConfig() != null &&
                CollectionUtils.isNotEmpty(fragment.tagListParams.getTagDetailJsonData().getConfig().getShowTabs())) {
            TagListParams params = fragment.tagListParams;
            params.setSelectedTag(TagSubTab.from(
                    params.getTagDetailJsonData().getConfig().getShowTabs().get(0).intValue(), 0L));
        }

        List<TopicItemViewModel> result = fragment.buildTopics(pageModel);

        BaseTagFragment.onTopicsBuilt(fragment);

        BaseTagFragment.onLoadFinished(fragment);

        return result;
    }
}
