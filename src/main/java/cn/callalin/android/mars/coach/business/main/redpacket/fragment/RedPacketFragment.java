/*
 * Screen for buying a red packet. It shows a three-column grid of fixed amounts, the account
 * balance, and a link to the award records. Each resume starts a load that fetches the red-packet
 * info to fill the balance and the drawn amount, and it also refreshes wallet info in the
 * background. The selection is kept in three fields: selectedIndex, selectModel and selectedTick.
 * The index and the model are saved across recreation, and the index decides which amount is
 * checked when the grid is rebuilt. The buy button attaches the loaded account to the selected
 * amount and passes it to SendRedPacketActivity.
 */
package cn.callalin.android.mars.coach.business.main.redpacket.fragment;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.Logger;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.main.redpacket.RechargeAmountAdapter;
import cn.callalin.android.mars.coach.business.main.redpacket.Utils;
import cn.callalin.android.mars.coach.business.main.redpacket.activity.AwardRecordActivity;
import cn.callalin.android.mars.coach.business.main.redpacket.activity.SendRedPacketActivity;
import cn.callalin.android.mars.coach.business.main.redpacket.http.RedPacketApi;
import cn.callalin.android.mars.coach.business.main.redpacket.http.RedPacketInfo;
import cn.callalin.android.mars.coach.business.main.redpacket.mvp.model.RechargeAmountModel;
import cn.callalin.android.mars.coach.common.recycle_view.GridSpacesItemDecoration;
import cn.callalin.android.mars.coach.common.recycle_view.ItemClickListener;
import cn.callalin.android.mars.coach.common.view.RightTickView;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment;
import cn.callalin.android.wallet.model.WalletInfo;

import java.util.ArrayList;
import java.util.List;

import wallet.WalletUtils;

import walletapi.WalletApi;

/**
 * 红包抽奖
 */
public class RedPacketFragment extends MarsNoneLoadFragment implements View.OnClickListener {
    /**
     * Bundle key for the selected RechargeAmountModel, which is saved whole as a Serializable.
     */
    public final static String SELECT_MODEL_KEY = "select_model";
    /**
     * Bundle key for the selected grid position, read in onInflated before the grid is built.
     */
    private final static String SELECT_INDEX_KEY = "select_index";
    // 默认选中第一个元素
    public final static int DEFAULT_INDEX = 0;
    // 默认为选中状态
    public final static boolean DEFAULT_CHECKED = true;

    /**
     * Null until the first tap, when the click handler resolves it from selectedIndex.
     */
    public RightTickView selectedTick;// 当前选中项
    public TextView detailText, balance;
    public RedPacketInfo redPacketInfo;
    public RechargeAmountModel selectModel;
    /**
     * Grid position of the checked amount; it stays within the six entries that buildAmountList
     * creates.
     */
    private int selectedIndex = DEFAULT_INDEX;

    @Override
    public int getContentLayout() {
        return R.layout.mars__red_packet_lottery;
    }

    @Override
    public void onInflated(@NonNull View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before initAmountGrid so that buildAmountList creates the previously chosen
            // amount as checked.
            selectedIndex = savedInstanceState.getInt(SELECT_INDEX_KEY, DEFAULT_INDEX);
        }
        initAmountGrid(view);
        view.findViewById(R.id.buyButton).setOnClickListener(this);
        detailText = (TextView) view.findViewById(R.id.detailText);
        balance = (TextView) view.findViewById(R.id.balance);
        // The buy button and the detail text share this listener, and onClick tells them apart by
        // view id.
        detailText.setOnClickListener(this);
    }

    @Override
    public void onStartLoading() {
        HttpApiHelper.executeAsync(new HttpCallback<RedPacketInfo>() {
            @Override
            public RedPacketInfo request() throws Exception {
                return new RedPacketApi().getRedPacketInfo();
            }

            @Override
            public void onSuccess(RedPacketInfo data) {
                redPacketInfo = data;
                // The balance is amount minus expense in cents, shown with two decimals; an amount
                // of 10000 and an expense of 2550 show as ￥74.50.
                balance.setText("￥" + String.format("%.2f", Utils.centsToYuan(data.getAmount() - data.getExpense())));

                long expense = data.getExpense();
                // A zero expense gets fixed text instead of the formatted 0.00.
                if (expense == 0) {
                    detailText.setText("已抽红包金额0元，查看详情");
                } else {
                    detailText.setText(String.format("已抽红包金额%.2f元，查看详情", Utils.centsToYuan(expense)));
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onRequestException(Exception e) {
                super.onRequestException(e);
                // Without the info the buy button does nothing, so a request failure closes the
                // host activity.
                getActivity().finish();
            }

            @Override
            public void onRequestError(int code, String msg, ApiResponse response) {
                super.onRequestError(code, msg, response);
                getActivity().finish();
            }
        });

        // Runs alongside the info request; its result only goes to WalletUtils and does not touch
        // this screen's views.
        loadWalletInfo();
    }

    private void loadWalletInfo() {
        // Runs on CallalinConfig's executor; a null result is skipped and any exception is only
        // logged.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    WalletInfo walletInfo = new WalletApi().getWalletInfo();
                    if (walletInfo != null) {
                        WalletUtils.updateWalletInfo(walletInfo);
                    }
                } catch (Exception e) {
                    Logger.error("e", e);
                }
            }
        });
    }

    @Override
    public void beforeLoading() {
        // Paired with hideLoading in the info callback's onFinish, which clears it on both success
        // and failure.
        showLoading("加载中...", false);
    }

    public static RedPacketFragment newInstance() {
        return new RedPacketFragment();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.buyButton) {
            // Does nothing until the account has loaded: its name and sources go with the amount.
            if (redPacketInfo != null) {
                selectModel.setAccountName(redPacketInfo.getAccountName());
                selectModel.setAccountSource(redPacketInfo.getSource());
                selectModel.setAccountSubSource(redPacketInfo.getSubSource());
                SendRedPacketActivity.launch(getContext(), selectModel);
            }
        } else if (id == R.id.detailText) {
            // 跳转到抽奖记录
            AwardRecordActivity.launch(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from SendRedPacketActivity refreshes the balance
        // and the drawn amount.
        startLoading();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The whole model is saved, including any account fields a buy click set on it;
        // onViewStateRestored reads it back.
        outState.putSerializable(SELECT_MODEL_KEY, selectModel);
        outState.putInt(SELECT_INDEX_KEY, selectedIndex);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // When a saved state exists, the saved model replaces whatever selectModel currently
            // holds.
            selectModel = (RechargeAmountModel) savedInstanceState.getSerializable(SELECT_MODEL_KEY);
        }
    }

    /**
     * Only the entry at selectedIndex is checked; the numbers are
     * yuan.
     */
    private List<RechargeAmountModel> buildAmountList() {
        List<RechargeAmountModel> itemList = new ArrayList<>();
        // For example, with selectedIndex 2 only the 50元 entry is created checked.
        itemList.add(new RechargeAmountModel("10元", 10, selectedIndex == 0));
        itemList.add(new RechargeAmountModel("30元", 30, selectedIndex == 1));
        itemList.add(new RechargeAmountModel("50元", 50, selectedIndex == 2));
        itemList.add(new RechargeAmountModel("60元", 60, selectedIndex == 3));
        itemList.add(new RechargeAmountModel("80元", 80, selectedIndex == 4));
        itemList.add(new RechargeAmountModel("100元", 100, selectedIndex == 5));
        return itemList;
    }

    private void initAmountGrid(View root) {
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.gridView);
        // Three columns, so the six amounts fill two rows.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The 7dp gap is converted to pixels for the screen's density.
        int space = DensityUtils.dip2px(7);
        recyclerView.addItemDecoration(new GridSpacesItemDecoration(space, false));

        final RechargeAmountAdapter adapter = new RechargeAmountAdapter();
        adapter.setData(buildAmountList());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new ItemClickListener(recyclerView, new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Nothing is tracked before the first tap, so the view of the checked item counts
                // as the current selection.
                if (selectedTick == null) {
                    selectedTick = (RightTickView) gridLayoutManager.findViewByPosition(selectedIndex);
                }

                final RightTickView tickView = (RightTickView) view;
                if (tickView == selectedTick) {
                    // Tapping the amount that is already selected changes nothing.
                    return;
                }

                // The checks are swapped directly on the two views, without rebuilding the
                // adapter's data.
                selectedTick.setCheck(!DEFAULT_CHECKED);
                tickView.setCheck(DEFAULT_CHECKED);
                selectedTick = tickView;

                // 记录当前选择的购买项
                selectModel = adapter.getItem(position);
                // Kept so that a saved state rebuilds the list with this position checked.
                selectedIndex = position;
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        // Until a tap, the checked amount is the selection.
        selectModel = adapter.getItem(selectedIndex);
    }
}
