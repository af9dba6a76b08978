/*
 * Fills a vertical container with one row per money task. Once the content view exists, initView
 * finds the container and initData asks HttpApiHelper to run MoneyTaskApi.fetchProductList. On
 * success each model gets a new MoneyTaskItemView and a MoneyTaskItemPresenter that binds it
 * before the view is appended. The container is the only state shared between view setup and the
 * callback, so it must be looked up before the result is used.
 */
package cn.callalin.android.mars.coach.business.welfare.fragment;

import cn.callalin.android.core.utils.CollectionUtils;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.welfare.http.MoneyTaskApi;
import cn.callalin.android.mars.coach.business.welfare.mvp.model.MoneyTaskItemModel;
import cn.callalin.android.mars.coach.business.welfare.mvp.presenter.MoneyTaskItemPresenter;
import cn.callalin.android.mars.coach.business.welfare.mvp.view.MoneyTaskItemView;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment;

import java.util.List;

public class WelfareMakeMoneyFragment extends MarsNoneLoadFragment {

    /**
     * Set in initView and only appended to by onSuccess, in the order the server returns the
     * models.
     */
    public LinearLayout taskContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onContentViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onContentViewCreated(view, savedInstanceState);
        // initView must come first, because the success callback writes into taskContainer.
        initView();
        initData();
    }

    @Override
    public int getContentLayout() {
        return R.layout.mars__fragment_welfare_make_money;
    }

    private void initView() {
        taskContainer = (LinearLayout) findViewById(R.id.welfare_fragment_make_money_container);
    }

    private void initData() {
        HttpApiHelper.executeAsync(new HttpCallback<List<MoneyTaskItemModel>>() {
            @Override
            public void onSuccess(List<MoneyTaskItemModel> data) {
                // An empty list adds nothing, so the container stays as the layout defined it.
                if (CollectionUtils.isEmpty(data)) {
                    return;
                }
                // The result can arrive after the fragment has left its activity, and then
                // getContext and the views are no longer usable, so the result is dropped.
                if (!isAdded() || isDetached()) {
                    return;
                }
                // Each model gets its own view and presenter. The presenter is not kept; what it
                // does after bind lives in the click listeners it set on the view.
                for (MoneyTaskItemModel moneyTaskItemModel : data) {
                    MoneyTaskItemView moneyTaskItemView = MoneyTaskItemView.newInstance(getContext());
                    MoneyTaskItemPresenter moneyTaskItemPresenter = new MoneyTaskItemPresenter(moneyTaskItemView);
                    moneyTaskItemPresenter.bind(moneyTaskItemModel);
                    taskContainer.addView(moneyTaskItemView);
                }
            }

            @Override
            public List<MoneyTaskItemModel> request() throws Exception {
                MoneyTaskApi moneyTaskdApi = new MoneyTaskApi();
                return moneyTaskdApi.fetchProductList();
            }
        });
    }

}
