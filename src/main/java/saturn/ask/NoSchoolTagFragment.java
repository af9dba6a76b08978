/*
 * Tag-detail fragment for the school channel that either prompts the user to pick a school or
 * loads topics for the current school held by SchoolManager2. A choice reaches persistSchool from
 * SchoolChangeListener or from the debug path in SchoolSwitchClickListener. persistSchool runs
 * LoadSchoolTask, which fetches the school's tag detail and updates the stored SchoolInfo.
 * SaveSchoolTask then refreshes the view and saves the school with SaveResultListener as callback.
 * The SchoolSelector lives from onAttach to onDetach, and the static helpers let these separate
 * listener and task classes reach private members.
 */
package saturn.ask;

import fragments.BaseTagFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.sdk.model.SchoolInfo;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import api.TagDetailApi;
import subscribe.tag.SaveCallback;
import subscribe.tag.SchoolManager2;
import subscribe.tag.SchoolSelector;
import topic.TopicListBuilder;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import java.util.List;

/**
 * 标签详情页的驾校频道：未选择驾校时显示选择驾校的入口，
 * 已选择驾校时加载该驾校的话题列表
 */
public class NoSchoolTagFragment extends BaseTagFragment {

    /**
     * Found in onInflated before the first refreshSchoolView call, which uses noSchoolView in both
     * branches.
     */
    public View noSchoolView;
    public View chooseSchoolButton;
    /**
     * Created and given schoolChangeListener in onAttach, then released and nulled in onDetach.
     */
    public SchoolSelector schoolSelector;

    public SchoolSelector.SchoolSelectCallback schoolChangeListener = new SchoolChangeListener(this);

    public SaveCallback saveCallback = new SaveResultListener(this);

    @Override
    public String getStatName() {
        return "标签详情页-驾校";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.saturn__fragment_channel_no_school;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        schoolSelector = new SchoolSelector();
        schoolSelector.setCallback(schoolChangeListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (schoolSelector != null) {
            schoolSelector.release();
            schoolSelector = null;
        }
    }

    public static void onSchoolChosen(NoSchoolTagFragment fragment, SchoolInfo info) {
        fragment.persistSchool(info);
    }

    public static SchoolInfo getSchoolOf(NoSchoolTagFragment fragment) {
        return fragment.getCurrentSchool();
    }

    public static TagDetailJsonData fetchTagDetailFor(NoSchoolTagFragment fragment, SchoolInfo data) {
        return fragment.fetchTagDetail(data);
    }

    public static SaveCallback getSaveCallback(NoSchoolTagFragment fragment) {
        return fragment.saveCallback;
    }

    public static void refreshFrom(NoSchoolTagFragment fragment) {
        fragment.refreshSchoolView();
    }

    private void persistSchool(SchoolInfo info) {
        CallalinConfig.execute(new LoadSchoolTask(this, info));
    }

    private TagDetailJsonData fetchTagDetail(SchoolInfo info) {
        // With no school or an empty school code, no request is made and null is returned, which
        // TagListPageFetcher then stores as the tag detail.
        if (info == null || StringUtils.isEmpty(info.getSchoolCode())) {
            return null;
        }
        try {
            // Synchronous request on the caller's thread; its values are copied into info and
            // written back through SchoolManager2.updateSchool before the detail is returned.
            TagDetailJsonData detail = new TagDetailApi().getSchoolTagDetail(info.getSchoolCode());
            info.setTagId(detail.getTagId());
            info.setLogo(detail.getLogo());
            info.setTopicCount(detail.getTopicCount());
            info.setUserCount(detail.getMemberCount());
            SchoolManager2.updateSchool(info);
            return detail;
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public TagDetailJsonData requestTagDetail(long tagId) throws InternalException, ApiException, HttpException {
        // The tagId argument is not used; the current school's code decides which detail is
        // loaded.
        return fetchTagDetail(getCurrentSchool());
    }

    @Override
    public boolean isContentReady() {
        // Also hides the bottom view while no school is chosen, as a side effect of the readiness
        // check.
        bottomView.setVisibility(getCurrentSchool() == null ? View.INVISIBLE : View.VISIBLE);
        return super.isContentReady() && getCurrentSchool() != null;
    }

    private SchoolInfo getCurrentSchool() {
        return SchoolManager2.getCurrentSchool();
    }

    private void refreshSchoolView() {
        // RefreshSchoolTask and SaveSchoolTask call this from posted runnables, so the fragment
        // may no longer be added by then.
        if (!isAdded()) {
            return;
        }
        updateLogoVisibility(logoView);
        if (getCurrentSchool() == null) {
            // With no school, pull-to-refresh is disabled and the chooser is shown; a new click
            // listener is attached each time this branch runs.
            pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            noSchoolView.setVisibility(View.VISIBLE);
            chooseSchoolButton.setOnClickListener(new SchoolSwitchClickListener(this));
        } else {
            pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            noSchoolView.setVisibility(View.GONE);
        }
    }

    @Override
    public List<TopicItemViewModel> buildTopics(PageModel pageModel) {
        if (getCurrentSchool() != null) {
            // View updates are posted through ToastUtils.post instead of being made here, and this
            // happens before the activity check below.
            ToastUtils.post(new RefreshSchoolTask(this));
            if (getActivity() == null) {
                return null;
            }
            try {
                // Besides the current school, this passes the selected sub-tab, the hidden tabs
                // and the adapter's current items.
                return TopicListBuilder.buildSchoolTopics(pageModel,
                        getCurrentSchool(),
                        tagListParams.getSelectedTag(),
                        tagListParams.getHideTabs(),
                        listAdapter.getData());
            } catch (Exception e) {
                // Errors are printed and fall through to null, the same result as having no
                // school.
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        noSchoolView = view.findViewById(R.id.no_school_container);
        chooseSchoolButton = view.findViewById(R.id.choose_school);
        // Applies the initial no-school or list state right after the views are found.
        refreshSchoolView();
    }

    @Override
    public void updateLogoVisibility(ImageView ivLogo) {
        super.updateLogoVisibility(ivLogo);
        if (ivLogo == null) {
            return;
        }
        // The logo is visible only when a current school exists and has a non-empty school code;
        // otherwise it is gone, overriding what the superclass set.
        ivLogo.setVisibility(getCurrentSchool() != null && StringUtils.isNotEmpty(getCurrentSchool().getSchoolCode()) ?
                View.VISIBLE : View.GONE);
    }
}
