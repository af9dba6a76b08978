/*
 * Receives the tag detail response for AskTagDetailFragment and stores it. If the fragment is
 * still attached, it also sets the activity title, adopts the returned tag id, builds the sub-tab
 * pages and allows the selected page to load. A failed request finishes the hosting activity while
 * the fragment is attached.
 */
package saturn.ask;

import android.support.annotation.NonNull;

import callback.DataCallback2;
import cn.callalin.android.saturn.core.activity.SaturnBaseTitleActivity;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.saturn.core.topiclist.data.model.TagDetailResponse;
import fragment.LazyLoadFragment;

public class TagDetailCallback2 implements DataCallback2<TagDetailResponse> {

    public final AskTagDetailFragment fragment;

    public TagDetailCallback2(AskTagDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataReceived(@NonNull TagDetailResponse data) {
        // The data is stored before the isAdded check, so it is kept even when the UI steps below
        // are skipped.
        AskTagDetailFragment.setTagDetailData(fragment, data.getData());
        if (fragment.isAdded()) {
            if (fragment.getActivity() instanceof SaturnBaseTitleActivity) {
                fragment.getActivity().setTitle(AskTagDetailFragment.getTagDetailData(fragment).getLabelName());
            }
            // The id has to be set before setupPages, because getFragmentInfos returns no pages
            // while tagId is zero or negative, as it is for a fragment opened by type and name.
            AskTagDetailFragment.setTagId(fragment, AskTagDetailFragment.getTagDetailData(fragment).getTagId());
            fragment.setupPages();

            // The index comes from selectTab: HIGHLIGHTED gives 0, SOLVED gives 1, and anything
            // else gives 2.
            int index = AskTagDetailFragment.getSelectedIndex(fragment);
            if (fragment.getFragment(index) instanceof LazyLoadFragment) {
                ((LazyLoadFragment) fragment.getFragment(index)).setAllowLoad(true);
            }
        }
    }

    @Override
    public void onRequestFailed(RequestException e) {
        if (fragment.isAdded()) {
            fragment.getActivity().finish();
        }
    }
}
