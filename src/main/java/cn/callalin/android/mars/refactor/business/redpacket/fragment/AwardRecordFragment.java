/*
 * Shows a paged list of award records, 30 per page with page numbers starting at 1. Each page is
 * fetched synchronously through AwardRecordListRequestBuilder; its items fill the list and its
 * expense total is shown in a header. The header appears only when that total is positive and is
 * not hidden again afterwards.
 */
package cn.callalin.android.mars.refactor.business.redpacket.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadListFragment;
import cn.callalin.android.mars.core.ui.tips.utils.EmptyTipsUtils;
import cn.callalin.android.mars.refactor.business.redpacket.AwardRecordAdapter;
import cn.callalin.android.mars.refactor.business.redpacket.Utils;
import cn.callalin.android.mars.refactor.business.redpacket.http.AwardRecordData;
import cn.callalin.android.mars.refactor.business.redpacket.http.AwardRecordListRequestBuilder;
import cn.callalin.android.mars.refactor.business.redpacket.mvp.model.AwardRecordModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.http.exception.RequestException;

import java.util.List;

import adapter.ListAdapter;

import fetcher.ListDataFetcher;

/**
 * 红包抽奖记录
 */
public class AwardRecordFragment extends MarsAsyncLoadListFragment<AwardRecordModel> {

    /**
     * Passed to the request as its limit through pageModel.getPageSize().
     */
    private static final int PAGE_SIZE = 30;

    private TextView totalPriceView;
    private View header;
    private AwardRecordAdapter adapter;

    /**
     * Arguments are an empty Bundle; the fragment reads no arguments.
     */
    public static AwardRecordFragment newInstance() {
        Bundle bundle = new Bundle();
        AwardRecordFragment recordFragment = new AwardRecordFragment();
        recordFragment.setArguments(bundle);
        return recordFragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        // Both views are kept for showTotalAmount, which sets the text and reveals the header.
        header = view.findViewById(R.id.total_amount_layout);
        totalPriceView = (TextView) view.findViewById(R.id.total_prices);
    }

    @Override
    protected boolean isPageLoadEnabled() {
        return super.isPageLoadEnabled();
    }

    @Override
    protected ListDataFetcher<AwardRecordModel> createDataFetcher() {
        return new ListDataFetcher<AwardRecordModel>() {
            @Override
            protected List<AwardRecordModel> fetchPage(PageModel pageModel) {
                AwardRecordListRequestBuilder builder = new AwardRecordListRequestBuilder();
                builder.setPage(pageModel.getPage())
                        .setLimit(pageModel.getPageSize());
                try {
                    final AwardRecordData data = (AwardRecordData) builder.build().execute();
                    showTotalAmount(data);
                    return data.getItemList();
                } catch (RequestException e) {
                    // A failed request is only logged, and the page yields null instead of a list.
                    Logger.d("e", e);
                    return null;
                }
            }
        };
    }

    /**
     * The view update goes through ToastUtils.post as a Runnable instead of touching the views
     * directly inside fetchPage.
     */
    private void showTotalAmount(final AwardRecordData data) {
        ToastUtils.post(new Runnable() {
            @Override
            public void run() {
                if (data.getExpense() > 0) {
                    // Plain String.valueOf formatting: an expense of 250 cents shows as "+2.5",
                    // not "+2.50".
                    totalPriceView.setText("+" + String.valueOf(Utils.centsToYuan(data.getExpense())));
                    header.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected ListAdapter<AwardRecordModel> createAdapter() {
        // Caching keeps one adapter for every createAdapter call.
        if (adapter == null) {
            adapter = new AwardRecordAdapter();
        }
        return adapter;
    }

    @Override
    protected void showEmptyView() {
        EmptyTipsUtils.showEmptyWithTextAndImage(tipsContainer, "暂无学员抽奖", R.drawable.mars__select_school_no_data, null);
    }

    @Override
    protected PageModel.PageMode getPageMode() {
        // Paging by page number, starting at the page returned by getStartPage.
        return PageModel.PageMode.PAGE;
    }

    @Override
    protected int getStartPage() {
        return 1;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_red_packet_record;
    }

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }
}
