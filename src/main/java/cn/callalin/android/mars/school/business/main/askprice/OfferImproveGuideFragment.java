/*
 * Shows the guide entries from ImproveGuideApi in a list that loads asynchronously. Once its
 * content view exists, it checks the school's limit status to decide whether to reveal one extra
 * view. The fetcher is the only path by which data reaches the adapter. The status check runs
 * separately and touches only that one view.
 */
package cn.callalin.android.mars.school.business.main.askprice;

import adapter.ListAdapter2;

import cn.callalin.android.core.utils.DensityUtils;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.callalin.android.mars.coach.business.main.inquiry.daily.InquiryDailyApi;
import cn.callalin.android.mars.coach.business.microschool.coach.http.data.SchoolInfoData;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.List;

public class OfferImproveGuideFragment extends MarsAsyncLoadListFragment<OfferImproveGuideModel> {

    public static OfferImproveGuideFragment newInstance() {
        return new OfferImproveGuideFragment();
    }

    @Override
    public ListAdapter2<OfferImproveGuideModel> createAdapter() {
        return new OfferImproveGuideAdapter();
    }

    @Override
    public int getLayoutResId() {
        return 2131558943;
    }

    @Override
    public PageFetcher<OfferImproveGuideModel> createFetcher() {
        return new PageFetcher<OfferImproveGuideModel>() {
            @Override
            public List<OfferImproveGuideModel> fetch(PageModel pageModel) {
                ImproveGuideApi api = new ImproveGuideApi();
                return api.list();
            }
        };
    }

    @Override
    public PageModel.PageMode getMode() {
        return PageModel.PageMode.CURSOR;
    }

    @Override
    public void onContentViewCreated(View view, Bundle savedInstanceState) {
        super.onContentViewCreated(view, savedInstanceState);
        // 8 dp is converted to pixels for the current screen density before it is used as top
        // padding.
        setPaddingTop(DensityUtils.dip2px(8.0F));
        setListBackground(2131099848);
        HttpApiHelper.executeAsync(new HttpCallback<SchoolInfoData>() {
            @Override
            @Nullable
            public SchoolInfoData request() {
                return new InquiryDailyApi().getLimitStatus();
            }

            @Override
            public void onSuccess(@Nullable SchoolInfoData schoolInfoData) {
                // The view stays as it is unless both conditions hold: isReachFreeBaomingLimit is
                // true and isCooperateJiaxiao is false. A null status changes nothing.
                if (schoolInfoData != null) {
                    if (schoolInfoData.isReachFreeBaomingLimit() && !schoolInfoData.isCooperateJiaxiao()) {
                        // view is the content view passed into onContentViewCreated, captured by
                        // the callback, so the lookup searches only that view's hierarchy.
                        view.findViewById(2131366499).setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }
}
