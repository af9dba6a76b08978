/*
 * Lists the school's courses from one unpaged request and lets each row ask for its deletion. The
 * fetcher loads the course list through the course API. After each load, the fragment toggles the
 * host activity's add button according to the item count. Row presenters report events back
 * through onInteraction, which refuses to delete the last course, asks for confirmation and
 * refreshes the list after a successful server delete. Load failures show an error view whose
 * retry refreshes again.
 */
package cn.callalin.android.mars.refactor.business.microschool.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.microschool.activity.CourseListActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseApi;
import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseModel;
import cn.callalin.android.mars.refactor.business.microschool.mvp.presenter.CourseItemPresenter;
import cn.callalin.android.mars.refactor.business.microschool.mvp.view.CourseItemView;
import cn.callalin.android.mars.coach.common.interaction.Event;
import cn.callalin.android.mars.coach.common.interaction.InteractionListener;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.ui.framework.adapter.BaseListAdapter;
import cn.callalin.android.ui.framework.adapter.MvpListAdapter;
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import fragment.PageListFragment;
import cn.callalin.android.ui.framework.view.EmptyView;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import java.util.List;

public class CourseListFragment extends PageListFragment<CourseModel> implements InteractionListener {
    /**
     * Created once and reused by newAdapter; onDataLoaded and onInteraction read it for the
     * current item count.
     */
    private CourseListAdapter courseListAdapter;

    public static CourseListFragment newInstance() {
        // The arguments bundle is empty; the fragment takes no parameters.
        Bundle args = new Bundle();
        CourseListFragment fragment = new CourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mars__fragment_list;
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        // Pull-to-refresh is off, so reloads come from reload, the error retry and completed
        // deletes rather than from a pull gesture.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected PageFetcher<CourseModel> newFetcher() {
        return new PageFetcher<CourseModel>() {
            @Override
            protected List<CourseModel> fetch(PageModel pageModel) {
                // The whole list comes from one call whatever the page model holds; any exception
                // is turned into a null result for the base class.
                try {
                    return new CourseApi().getReduceCourse().getItemList();
                } catch (Exception e) {
                    return null;
                }
            }
        };
    }

    @Override
    public void onDataLoaded(PageModel pageModel, List<CourseModel> dataList) {
        super.onDataLoaded(pageModel, dataList);
        // The check runs only when the host is CourseListActivity. Example: with four courses
        // loaded the count is 4, so the button is hidden; after a delete, the refresh gives 3 and
        // shows it again.
        if (getActivity() instanceof CourseListActivity) {
            // At most four courses can be added
            if (courseListAdapter.getCount() >= 4) {
                ((CourseListActivity) getActivity()).hideAddButton();
            }else {
                ((CourseListActivity) getActivity()).showAddButton();
            }
        }
    }

    @Override
    protected BaseListAdapter<CourseModel> newAdapter() {
        // Lazy creation keeps a single adapter even if the base class asks for one more than once,
        // so the field matches the list's adapter.
        if (courseListAdapter == null) {
            courseListAdapter = new CourseListAdapter();
        }
        return courseListAdapter;
    }

    @Override
    protected PageModel.PageMode getPageMode() {
        return PageModel.PageMode.PAGE;
    }

    /**
     * Public entry point used by CourseListActivity after a successful add result.
     */
    public void reload() {
        onRefreshData();
    }

    @Override
    protected void onLoadError() {
        cn.callalin.android.ui.framework.tips.helper.ErrorTipsHelper.showError(contentView, new EmptyView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network connection, a toast reports the loading error, but the retry
                // still hides the error view and refreshes.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToast(R.string.ui_framework__loading_error);
                }
                cn.callalin.android.ui.framework.tips.helper.ErrorTipsHelper.hideError(contentView);
                onRefreshData();
            }
        });
    }

    @Override
    public void onInteraction(Event event, Bundle bundle) {
        switch (event) {
            case COURSE_DELETED:
                // A count of 1 or less blocks deletion, so at least one course remains. Otherwise,
                // the row's bundle must carry the course model under "COURSE".
                if (courseListAdapter.getCount() <= 1) {
                    ToastUtils.toast("班型信息不能为空，无法删除");
                } else {
                    final CourseModel course = (CourseModel) bundle.getSerializable("COURSE");
                    confirmDelete(course);
                }
                break;
        }
    }

    private void confirmDelete(final CourseModel course) {
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("确认删除" + course.getCourseClassName() + "课程吗？")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete runs through HttpApiHelper with the course's id, and only
                        // onSuccess refreshes the list, so the row goes away once the server call
                        // completes without error.
                        HttpApiHelper.execute(new HttpCallback<Void>() {
                            @Override
                            public Void request() throws Exception {
                                return doDelete();
                            }

                            private Void doDelete() throws Exception {
                                new CourseApi().delete(course.getJiaxiaoCourseId());
                                return null;
                            }

                            @Override
                            public void onSuccess(Void aVoid) {
                                onDeleteFinished(aVoid);
                            }

                            private void onDeleteFinished(Void aVoid) {
                                onRefreshData();
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.message__cancel, null)
                .show();
    }

    /**
     * Builds each row as a CourseItemView with its own presenter, and registers this fragment as
     * the presenter's listener so that row actions reach onInteraction.
     */
    private class CourseListAdapter extends MvpListAdapter<CourseModel> {
        @Override
        protected cn.callalin.android.ui.framework.mvp.MvpView newView(ViewGroup parent, int viewType) {
            return CourseItemView.inflateInGroup(parent);
        }

        @Override
        protected cn.callalin.android.ui.framework.mvp.MvpPresenter newPresenter(View view, int viewType) {
            CourseItemPresenter courseItemPresenter = new CourseItemPresenter((CourseItemView) view);
            courseItemPresenter.setListener(CourseListFragment.this);
            return courseItemPresenter;
        }
    }
}
