/*
 * Shows the red packet account and a grid of six recharge amounts. Each loading cycle requests the
 * account, binding its balance and expense text or finishing the activity on failure, and
 * separately refreshes wallet info. Tapping a grid cell moves the tick and updates selectedIndex
 * and selectedModel, which survive recreation through the saved instance state. add_money copies
 * the account fields onto the selected model and opens SendRedPacketActivity; red_packet_info
 * opens AwardRecordActivity.
 */
package cn.callalin.android.mars.refactor.business.redpacket.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment;
import cn.callalin.android.mars.refactor.business.redpacket.RechargeAmountAdapter;
import cn.callalin.android.mars.refactor.business.redpacket.Utils;
import cn.callalin.android.mars.refactor.business.redpacket.activity.AwardRecordActivity;
import cn.callalin.android.mars.refactor.business.redpacket.activity.SendRedPacketActivity;
import cn.callalin.android.mars.refactor.business.redpacket.http.RedPacketApi;
import cn.callalin.android.mars.refactor.business.redpacket.http.RedPacketInfo;
import cn.callalin.android.mars.refactor.business.redpacket.mvp.model.RechargeAmountModel;
import cn.callalin.android.mars.refactor.common.recycle_view.GridSpacesItemDecoration;
import cn.callalin.android.mars.refactor.common.recycle_view.ItemClickListener;
import cn.callalin.android.mars.refactor.common.view.RightTickView;
import cn.callalin.android.mars.refactor.http.HttpApiHelper;
import cn.callalin.android.mars.refactor.http.HttpCallback;
import cn.callalin.android.wallet.WalletHelper;
import cn.callalin.android.wallet.model.WalletInfo;

import java.util.ArrayList;
import java.util.List;

import walletapi.WalletApi;

/**
 * 活动红包
 */
public class RedPacketFragment extends MarsAsyncLoadFragment implements View.OnClickListener {

    /**
     * Bundle keys for the selected model and grid position across recreation.
     */
    private static final String SELECT_MODEL_KEY = "select_model";
    private static final String SELECT_INDEX_KEY = "select_index";
    /**
     * Grid position treated as checked before any tap, unless a saved selection is restored. It
     * matches the only model built with true in buildAmountList.
     */
    private static final int DEFAULT_SELECT_INDEX = 0;
    /**
     * Always true, so initView always picks a model from the checked position.
     */
    private static final boolean AUTO_SELECT_FIRST = true;
    /**
     * The amount sent to SendRedPacketActivity; it is taken from the adapter or restored from
     * saved state.
     */
    private RechargeAmountModel selectedModel;
    private int selectedIndex = DEFAULT_SELECT_INDEX;
    /**
     * The cell currently showing the tick; it is null until the first tap.
     */
    private RightTickView checkedTickView;
    /**
     * Null until the account request succeeds, and add_money is ignored until then.
     */
    private RedPacketInfo redPacketInfo;
    private TextView redPacketInfoView;
    private TextView balanceView;

    public static RedPacketFragment newInstance() {
        return new RedPacketFragment();
    }

    @Override
    protected void showLoadingDialog() {
        showProgressDialog("加载中...", false);
    }

    @Override
    protected void onStartLoading() {
        // Account loading goes through HttpApiHelper: request() does the call, onSuccess binds it,
        // and onFinish hides the loading indicator.
        HttpApiHelper.execute(new HttpCallback<RedPacketInfo>() {

            @Override
            public RedPacketInfo request() throws Exception {
                RedPacketApi redPacketApi = new RedPacketApi();
                return redPacketApi.getAccount();
            }

            @Override
            public void onSuccess(RedPacketInfo redPacketInfo) {
                bindInfo(redPacketInfo);
            }

            private void bindInfo(RedPacketInfo redPacketInfo) {
                RedPacketFragment.this.redPacketInfo = redPacketInfo;
                // Balance is amount minus expense, in cents: amount 5000 and expense 1250 give
                // 3750 cents, shown as ￥37.50.
                balanceView.setText(String.format("￥%.2f", Utils.centsToYuan(redPacketInfo.getAmount() - redPacketInfo.getExpense())));
                long expense = redPacketInfo.getExpense();
                // A zero expense shows the fixed text with "0" instead of the formatted "0.00".
                if (expense == 0) {
                    redPacketInfoView.setText("已抽红包金额0元，查看详情");
                } else {
                    redPacketInfoView.setText(String.format("已抽红包金额%.2f元，查看详情", Utils.centsToYuan(expense)));
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onError(int errorCode, String message, ApiResponse error) {
                super.onError(errorCode, message, error);
                // Without account info the screen cannot proceed, so both failure paths close the
                // host activity after the default handling.
                getActivity().finish();
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                getActivity().finish();
            }
        });
        // Wallet loading starts right away, without waiting for the account request.
        loadWalletInfo();
    }

    /**
     * Runs on CallalinConfig's executor. A null result skips the update, and exceptions are only
     * logged.
     */
    private void loadWalletInfo() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    WalletInfo companyBalance = new WalletApi().getWalletInfo();
                    if (companyBalance != null) {
                        // The result goes only to WalletHelper, and nothing in this fragment reads
                        // it back.
                        WalletHelper.updateWalletInfo(companyBalance);
                    }
                } catch (Exception e) {
                    Logger.d("e", e);
                }
            }
        });
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Read before initRecyclerView so the first checked cell comes from the saved index.
            selectedIndex = savedInstanceState.getInt(SELECT_INDEX_KEY, DEFAULT_SELECT_INDEX);
        }
        initRecyclerView(view);
        view.findViewById(R.id.add_money).setOnClickListener(this);

        redPacketInfoView = (TextView) view.findViewById(R.id.red_packet_info);
        balanceView = (TextView) view.findViewById(R.id.balance);

        redPacketInfoView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the balance after returning from sending a red
        // packet.
        reloadData();
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Three columns, so the six amounts fill two rows.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);

        int dip2px = DensityUtils.dip2px(7);
        recyclerView.addItemDecoration(new GridSpacesItemDecoration(dip2px, false));

        final RechargeAmountAdapter adapter = new RechargeAmountAdapter();
        List<RechargeAmountModel> data = buildAmountList();
        // A restored selection moves the tick from the default amount to the saved one.
        data.get(DEFAULT_SELECT_INDEX).setCheck(false);
        // For example, a saved index of 3 unchecks the "10元" model and checks "60元". The index
        // must stay within 0 to 5, the size of buildAmountList.
        data.get(selectedIndex).setCheck(true);
        adapter.setData(data);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new ItemClickListener(recyclerView, new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Before the first tap nothing has been tracked, so the checked cell is looked up by
                // its position.
                if (checkedTickView == null) {
                    checkedTickView = (RightTickView) layoutManager.findViewByPosition(selectedIndex);
                }
                RightTickView rightTickView = (RightTickView) view;

                // Tapping the cell that is already checked changes nothing.
                if (rightTickView != checkedTickView) {
                    checkedTickView.setCheck(false);
                    rightTickView.setCheck(true);
                    checkedTickView = rightTickView;
                    // The model comes from the adapter by position, the same list instance built
                    // in buildAmountList.
                    selectedModel = (RechargeAmountModel) adapter.getItem(position);
                    selectedIndex = position;
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Pre-selects the checked amount, so add_money has a model before any tap.
        if (AUTO_SELECT_FIRST) {
            selectedModel = (RechargeAmountModel) adapter.getItem(selectedIndex);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_money) {
            if (redPacketInfo != null) {
                // These setters change the selected model object itself before it is passed on.
                selectedModel.setAccountName(redPacketInfo.getAccountName());
                selectedModel.setSource(redPacketInfo.getSource());
                selectedModel.setSubSource(redPacketInfo.getSubSource());
                SendRedPacketActivity.start(getContext(), selectedModel);
            }
        } else if (id == R.id.red_packet_info) {
            AwardRecordActivity.start(getContext());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The model must be Serializable to go into the Bundle, the same form used for the intent
        // extra.
        outState.putSerializable(SELECT_MODEL_KEY, selectedModel);
        outState.putInt(SELECT_INDEX_KEY, selectedIndex);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // This runs after initView, so a restored selection replaces the auto-selected amount,
            // the one that initView checked from the saved index.
            selectedModel = (RechargeAmountModel) savedInstanceState.getSerializable(SELECT_MODEL_KEY);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_red_packet;
    }

    /**
     * Amounts are in yuan, as floats. The list order defines grid positions, so reordering would
     * change what a saved selectedIndex points at.
     */
    private List<RechargeAmountModel> buildAmountList() {
        List<RechargeAmountModel> models = new ArrayList<>();
        models.add(new RechargeAmountModel("10元", 10F, true));
        models.add(new RechargeAmountModel("30元", 30F, false));
        models.add(new RechargeAmountModel("50元", 50F, false));
        models.add(new RechargeAmountModel("60元", 60F, false));
        models.add(new RechargeAmountModel("80元", 80F, false));
        models.add(new RechargeAmountModel("100元", 100F, false));
        return models;
    }

}
