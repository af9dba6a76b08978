/*
 * Shows a paged list of student inquiries loaded from OfferHttpHelper, with an optional header row
 * on page 1 and a no-data row when page 1 has no offers. onCreate reads the header model from the
 * "settled_data" argument and registers a local broadcast receiver, and onInflated subscribes to
 * user login events and starts a login when no user is logged in. The list reloads on an adapter
 * delete callback, on a "DELETE_OFFER_SUCCESS" broadcast, on a login success and from the
 * empty-view refresh. A failed login, or a login by any role other than JIAXIAO, closes the host
 * activity.
 */
package cn.callalin.android.mars.school.business.main.detail.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ResourceUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.offer.http.OfferHttpHelper;
import cn.callalin.android.mars.refactor.business.offer.mvp.model.OfferInfo;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.school.business.main.adapter.StudentInquiryAdapter;
import cn.callalin.android.mars.school.business.main.model.StudentInquiryListItemModel;
import cn.callalin.android.mars.school.common.CommonPageHeaderDataModel;
import cn.callalin.android.optimus.lib.views.DeletableView;
import cn.callalin.android.ui.framework.adapter.BaseListAdapter;
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import fragment.PageListFragment;
import cn.callalin.android.ui.framework.tips.helper.TipsHelper;
import cn.callalin.android.ui.framework.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class StudentInquiryFragment extends PageListFragment<StudentInquiryListItemModel> {

    /**
     * Set once in onCreate from the arguments; when null, page 1 gets no header row.
     */
    private CommonPageHeaderDataModel headerModel;
    /**
     * Created lazily by newAdapter and then reused, so the delete listener is attached only once.
     */
    private StudentInquiryAdapter adapter;

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        // Added here and removed in onDestroyView, so login callbacks follow the view lifecycle.
        MarsUserManager.getInstance().addListener(userListener);
        // The login result arrives through userListener, which either reloads the list or finishes
        // the activity.
        if (!MarsUserManager.getInstance().isLogin()) {
            MarsUserManager.getInstance().login();
        }
    }

    @Override
    protected PageFetcher<StudentInquiryListItemModel> newFetcher() {
        return new PageFetcher<StudentInquiryListItemModel>() {
            @Override
            protected List<StudentInquiryListItemModel> fetch(PageModel pageModel) {
                List<StudentInquiryListItemModel> modelList = new ArrayList<>();
                // The header is added only on the first page, so later pages append offers without
                // repeating it; e.g. page 1 with a header and 10 offers gives 11 rows, and page 2
                // with 10 offers gives 10.
                if (pageModel.getPage() == 1 && headerModel != null) {
                    StudentInquiryListItemModel model = new StudentInquiryListItemModel();
                    model.setHeader(headerModel);
                    model.setType(StudentInquiryListItemModel.StudentInquiryListType.HEADER);
                    modelList.add(model);
                }
                // Offers for this page number and page size; a null or empty result adds no ITEM
                // rows.
                List<OfferInfo> list = OfferHttpHelper.getOfferList(pageModel.getPage(), pageModel.getPageSize());
                if (CollectionUtils.isNotEmpty(list)) {
                    for (OfferInfo info : list) {
                        StudentInquiryListItemModel model = new StudentInquiryListItemModel();
                        model.setOfferInfo(info);
                        model.setType(StudentInquiryListItemModel.StudentInquiryListType.ITEM);
                        modelList.add(model);
                    }
                }

                // When page 1 returns no offers, NO_DATA is appended, whether or not a header row
                // is present.
                if (pageModel.getPage() == 1 && !CollectionUtils.isNotEmpty(list)) {
                    StudentInquiryListItemModel model = new StudentInquiryListItemModel();
                    model.setType(StudentInquiryListItemModel.StudentInquiryListType.NO_DATA);
                    modelList.add(model);
                }
                // On pages after the first, an empty offer list returns an empty list, so nothing
                // is appended.
                return modelList;
            }
        };
    }

    @Override
    protected BaseListAdapter<StudentInquiryListItemModel> newAdapter() {
        // Guarded so that repeated newAdapter calls return the same instance.
        if (adapter == null) {
            adapter = new StudentInquiryAdapter();
            adapter.setDeleteListener(new DeletableView.OnDeleteListener() {
                @Override
                public void onDelete() {
                    // A delete reported by the adapter fetches again from the start page, so the
                    // removed row disappears.
                    reload();
                }
            });
        }
        return adapter;
    }

    @Override
    public void showEmptyError() {
        // Replaces the default empty state with a no-data image and a refresh action that reloads
        // the list.
        TipsHelper.showEmpty(contentView, ResourceUtils.getString(getEmptyMessageRes()), R.drawable.mars__load_no_data, new EmptyView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
    }

    @Override
    public int getStartPage() {
        // Paging starts at 1, which matches the getPage() == 1 checks in fetch that place the
        // header and no-data rows.
        return 1;
    }

    @Override
    protected PageModel.PageMode getPageMode() {
        // Page-number mode, which is what fetch passes to getOfferList together with the page
        // size.
        return PageModel.PageMode.PAGE;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mars__view_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives as long as
        // the fragment and not just its view.
        registerReceiver2();

        // Needs arguments to be set, as StudentInquiryActivity does through Fragment.instantiate
        // with its intent extras.
        headerModel = (CommonPageHeaderDataModel) getArguments().getSerializable("settled_data");
    }

    @Override
    public void onDestroyView() {
        // Removed before super, so no login callback reaches a fragment that has lost its view.
        MarsUserManager.getInstance().removeListener(userListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver2();
    }

    private void registerReceiver2() {
        IntentFilter filter = new IntentFilter();
        // Only this action is listened for, and onReceive checks the same string again before
        // reloading.
        filter.addAction("DELETE_OFFER_SUCCESS");
        // Goes through the app-local broadcast manager, so only broadcasts sent through it in this
        // process arrive.
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, filter);
    }

    private void unregisterReceiver2() {
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "DELETE_OFFER_SUCCESS".equals(intent.getAction())) {
                reload();
            }
        }
    };

    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onLoginSucceed(@NonNull MarsUser user) {
            // Any role other than JIAXIAO closes the host activity; isAdded() guards against
            // getActivity() returning null after detach.
            if (user.getRole() != UserRole.JIAXIAO && isAdded()) {
                getActivity().finish();
            }
            // After the finish() above, isFinishing() is true, so the reload runs only for a
            // JIAXIAO user.
            if (isAdded() && !getActivity().isFinishing()) {
                reload();
            }

        }

        @Override
        public void onLogout(@NonNull MarsUser user) {

        }

        @Override
        public void onUserUpdated(@NonNull MarsUser user) {

        }

        @Override
        public void onLoginFailed() {
            // With no logged-in user there is nothing to load, so the screen is closed if it is
            // still active.
            if (isAdded() && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
    };

}
