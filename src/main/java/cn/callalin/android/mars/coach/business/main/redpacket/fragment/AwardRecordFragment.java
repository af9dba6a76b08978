/*
 * Shows a paged list of award records with a header for the total drawn amount. For each page, the
 * fetcher builds a request with the page number and size, runs it, hands the response's expense to
 * the header, and returns the page's items. A RequestException is logged and the page comes back
 * as null. When nothing is shown, an empty-state text and image appear instead.
 */
package cn.callalin.android.mars.coach.business.main.redpacket.fragment;

import adapter.ListAdapter2;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.main.redpacket.AwardRecordAdapter;
import cn.callalin.android.mars.coach.business.main.redpacket.Utils;
import cn.callalin.android.mars.coach.business.main.redpacket.http.AwardRecordData;
import cn.callalin.android.mars.coach.business.main.redpacket.http.AwardRecordListRequestBuilder;
import cn.callalin.android.mars.coach.business.main.redpacket.mvp.model.AwardRecordModel;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment;
import cn.callalin.android.ui.framework.tips.utils.EmptyTipsUtils;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.List;

/**
 * 抽奖记录
 */
public class AwardRecordFragment extends MarsAsyncLoadListFragment<AwardRecordModel> {
    /**
     * Rows per page, returned by getPageSize.
     */
    public static final int PAGE_SIZE = 30;
    /**
     * Bound in onInflated; updateExpense makes it visible only when a response reports a positive
     * expense.
     */
    public View header;
    /**
     * Shows the drawn total in yuan with a leading plus sign.
     */
    public TextView expenseText;
    public AwardRecordAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.mars__award_record;
    }

    @Override
    public ListAdapter2<AwardRecordModel> createAdapter() {
        // Built once and reused, so repeated createAdapter calls return the same instance.
        if (adapter == null) {
            adapter = new AwardRecordAdapter();
        }
        return adapter;
    }

    @Override
    public PageFetcher<AwardRecordModel> createDataSource() {
        return new PageFetcher<AwardRecordModel>() {
            @Override
            public List<AwardRecordModel> fetch(PageModel pageModel) {
                AwardRecordListRequestBuilder builder = new AwardRecordListRequestBuilder();
                // Page and limit both come from the PageModel that the paging framework passes in.
                builder.setPage(pageModel.getPage()).setLimit(pageModel.getPageSize());
                try {
                    // execute blocks, so view updates from this response are posted rather
                    // than applied here.
                    final AwardRecordData data = builder.build().execute();
                    // Called for every page, so the header reflects the expense reported by the
                    // latest response.
                    updateExpense(data);

                    return data.getItemList();

                } catch (RequestException e) {
                    Logger.error("e", e);
                    // The failure is only logged, and null is returned in place of the page's
                    // items.
                    return null;
                }
            }
        };
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public int getStartPage() {
        // Pages are numbered from 1, not 0.
        return 1;
    }

    @Override
    public PageModel.PageMode getMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    public boolean canLoadMore() {
        // Defers entirely to the base class's rule.
        return super.canLoadMore();
    }

    @Override
    public void showEmptyTips() {
        // The empty-state text and image are drawn inside contentView.
        EmptyTipsUtils.showEmptyWithTextAndImage(contentView, "暂无学员抽奖", R.drawable.mars__red_packet_empty_tip, null);
    }

    public static AwardRecordFragment newInstance() {
        Bundle bundle = new Bundle();
        AwardRecordFragment fragment = new AwardRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        header = view.findViewById(R.id.header_layout);
        // updateExpense dereferences both views, so they are bound here.
        expenseText = (TextView) view.findViewById(R.id.expense_text);
    }

    private void updateExpense(final AwardRecordData data) {
        // Posted as a Runnable so the view changes run outside the fetch call.
        ToastUtils.post(new Runnable() {
            @Override
            public void run() {
                // A zero or negative expense leaves the header unchanged; 1250 cents is shown as
                // +12.5.
                if (data.getExpense() > 0) {
                    expenseText.setText("+" + Utils.centsToYuan(data.getExpense()));
                    header.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
