/*
 * Loads the list of money tasks through HttpApiHelper, which calls MoneyTaskApi.fetchProductList.
 * For each returned model it inflates a MoneyTaskItemView, renders the model into it through a new
 * MoneyTaskItemPresenter, and appends the view to a LinearLayout. onInflated runs initView before
 * initData, so taskListLayout is set before any result can arrive.
 */
package cn.callalin.android.mars.refactor.business.welfare.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment;
import cn.callalin.android.mars.refactor.business.welfare.http.MoneyTaskApi;
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.MoneyTaskItemModel;
import cn.callalin.android.mars.refactor.business.welfare.mvp.presenter.MoneyTaskItemPresenter;
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.MoneyTaskItemView;
import cn.callalin.android.mars.refactor.http.HttpApiHelper;
import cn.callalin.android.mars.refactor.http.HttpCallback;

import java.util.List;

// 赚钱任务列表
public class WelfareMakeMoneyFragment extends MarsAsyncLoadFragment {

    /**
     * Row container; addView only appends, and nothing here removes earlier children.
     */
    private LinearLayout taskListLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        initView();
        // Must follow initView, because onSuccess writes into taskListLayout.
        initData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_make_money_list;
    }

    private void initView() {
        taskListLayout = (LinearLayout) findViewById(R.id.make_money_task_list);
    }

    private void initData() {
        HttpApiHelper.execute(new HttpCallback<List<MoneyTaskItemModel>>() {
            @Override
            public List<MoneyTaskItemModel> request() throws Exception {
                // The list is fetched afresh on each inflate; no result is cached in this
                // fragment.
                return new MoneyTaskApi().fetchProductList();
            }

            @Override
            public void onSuccess(List<MoneyTaskItemModel> moneyTaskItemModels) {
                // Stops when the list is empty or the fragment is no longer attached; once it is
                // detached, getContext can return null and the inflate below would fail.
                if (CollectionUtils.isEmpty(moneyTaskItemModels)
                        || !isAdded() || isDetached()) {
                    return;
                }
                // Rows appear in the order the API returned them. Each presenter is used only for
                // this one render and is not kept.
                for (MoneyTaskItemModel model : moneyTaskItemModels) {
                    MoneyTaskItemView view = MoneyTaskItemView.inflateFromContext(getContext());
                    MoneyTaskItemPresenter presenter = new MoneyTaskItemPresenter(view);
                    presenter.renderItem(model);
                    taskListLayout.addView(view);
                }
            }
        });
    }

}
