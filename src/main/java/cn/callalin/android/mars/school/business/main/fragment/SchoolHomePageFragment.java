/*
 * Builds the school home page as one list of typed rows and shows it through a cached
 * SchoolAdapter. The fetcher runs in order: school info, ad banner, release activity, divider,
 * recruitment poster templates, then industry news, and returns them as a single page. Rows after
 * the banner are added only when an earlier row made it in. The error view reloads through
 * retryLoad, and onDestroy releases the adapter's advert presenter.
 */
package cn.callalin.android.mars.school.business.main.fragment;

import adapter.ListAdapter2;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.coach.http.EnrollmentTemplateApi;
import cn.callalin.android.mars.coach.business.microschool.coach.http.TemplateHttpHelper;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.school.business.http.SchoolApi;
import cn.callalin.android.mars.school.business.http.SchoolData;
import cn.callalin.android.mars.school.business.main.adapter.SchoolAdapter;
import cn.callalin.android.mars.school.business.main.model.SchoolListItemViewModel;
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment;
import cn.callalin.android.ui.framework.tips.utils.EmptyTipsUtils;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 驾校版-学校-主页
 */
public class SchoolHomePageFragment extends MarsAsyncLoadListFragment<SchoolListItemViewModel> {

    /**
     * Stays null until createAdapter runs, which is why onDestroy checks it before use.
     */
    public SchoolAdapter adapter;

    /**
     * 重新加载
     */
    public static void retryLoad(SchoolHomePageFragment fragment) {
        // Static helper so the error view's refresh listener can restart loading through lazyLoad.
        fragment.lazyLoad();
    }

    @Override
    public ListAdapter2<SchoolListItemViewModel> createAdapter() {
        // Created once and cached, so repeated calls return the same adapter and onDestroy can
        // clean up the instance that was actually shown.
        if(adapter == null) {
            adapter = new SchoolAdapter();
        }
        return adapter;
    }

    @Override
    public PageFetcher<SchoolListItemViewModel> createDataSource() {
        return new PageFetcher<SchoolListItemViewModel>() {
            @Override
            public List<SchoolListItemViewModel> fetch(PageModel page) {
                // Row order in this list is the order shown on screen; each row's type picks how
                // it is drawn.
                List<SchoolListItemViewModel> schoolList = new ArrayList<>();

                // 驾校介绍
                SchoolApi schoolApi = new SchoolApi();
                // A failure to load school data is only logged, so the page still shows the
                // remaining rows without the info row.
                try {
                    SchoolData schoolData = schoolApi.getSchoolData();
                    SchoolListItemViewModel schoolInfoItem = new SchoolListItemViewModel();
                    schoolInfoItem.setSchoolData(schoolData);
                    schoolInfoItem.setSchoolListType(SchoolListItemViewModel.SchoolListType.SCHOOL_INFO);
                    schoolList.add(schoolInfoItem);
                } catch (Exception e) {
                    Logger.error("Exception:", e);
                }

                //广告条
                try {
                    SchoolListItemViewModel adItem = new SchoolListItemViewModel();
                    // The banner row carries only an ad id; fetch loads no ad content here.
                    adItem.setAdId(245);
                    adItem.setSchoolListType(SchoolListItemViewModel.SchoolListType.AD_BANNER);
                    schoolList.add(adItem);
                } catch (Exception e) {
                    Logger.error("Exception:", e);
                }

                //分隔栏
                SchoolListItemViewModel dividerItem = new SchoolListItemViewModel();
                // Built here but added only inside the block below, between the activity row and
                // the poster template row.
                dividerItem.setSchoolListType(SchoolListItemViewModel.SchoolListType.DIVIDER);

                // 发布活动
                if (CollectionUtils.isNotEmpty(schoolList)) {
                    SchoolListItemViewModel item = new SchoolListItemViewModel();
                    // Called outside any try block, so an exception from this call propagates out
                    // of fetch.
                    item.setAcitvitiesData(TemplateHttpHelper.getEnrollmentActivityTemplate(1, 3));
                    item.setSchoolListType(SchoolListItemViewModel.SchoolListType.RELEASE_ACTIVITY);
                    schoolList.add(item);

                    //分隔栏
                    schoolList.add(dividerItem);

                    // 招生海报模板
                    SchoolListItemViewModel itemAdminTemplate = new SchoolListItemViewModel();
                    // Logged-out users get getEnrollmentTemplate and logged-in users get
                    // getAdminEnrollmentTemplate; neither call is caught here.
                    itemAdminTemplate.setTemplateData(
                            !MarsUserManager.getInstance().isLoggedIn() ?
                                    new EnrollmentTemplateApi().getEnrollmentTemplate() :
                                    new EnrollmentTemplateApi().getAdminEnrollmentTemplate());
                    itemAdminTemplate.setSchoolListType(SchoolListItemViewModel.SchoolListType.RECRUIT_STUDENT_TEMPLATE);
                    schoolList.add(itemAdminTemplate);

                    //新闻列表
                    SchoolListItemViewModel item2 = new SchoolListItemViewModel();
                    // This row carries no data, only its type.
                    item2.setSchoolListType(SchoolListItemViewModel.SchoolListType.INDUSTRY_INFO);
                    schoolList.add(item2);
                }
                return schoolList;
            }
        };
    }

    @Override
    public void showErrorView() {
        // Shows the failure image over refreshLayout; tapping refresh reruns the load through
        // retryLoad.
        EmptyTipsUtils.showEmptyWithImage(this.refreshLayout, R.drawable.mars__load_failure_icon, new EmptyView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                retryLoad(SchoolHomePageFragment.this);
            }
        });
    }

    @Override
    public PageModel.PageMode getMode() {
        // Tells the list framework to load by page.
        return PageModel.PageMode.PAGE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the adapter was never created, for example if the fragment is destroyed before
        // its list is set up.
        if (adapter != null) {
            adapter.destroyAdvertPresenter();
        }
    }
}
