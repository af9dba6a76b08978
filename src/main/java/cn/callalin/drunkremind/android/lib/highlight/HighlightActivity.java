/*
 * Shows one car's highlight configuration. start validates a car id and a highlight id and packs
 * them into an Intent, and parseExtras reads them back. initViews builds the presenter, the list
 * and the broadcast receiver, and onPageStart shows the loading state and asks HighlightPresenter
 * for data. The presenter reports back through the HighlightView methods: showHighlight fills the
 * list, and the two error methods each pick an error view. onDestroy removes the receiver that
 * initViews registered.
 */
package cn.callalin.drunkremind.android.lib.highlight;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import adapter.MultiItemAdapter;

import contract.HighlightView;

import highlight.HighlightEntityViewBinder;
import highlight.HighlightReceiver;

import city.CityManager;
import cn.callalin.android.core.utils.StringUtils;

import homepage.CarInfoViewBinder;

import me.drakeet.multitype.Items;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.base.BaseActivity;
import cn.callalin.drunkremind.android.lib.highlight.presenter.HighlightPresenter;
import cn.callalin.drunkremind.android.lib.model.entity.HighlightEntity;
import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.ArrayList;

public class HighlightActivity extends BaseActivity implements HighlightView {

    /**
     * start writes its extras under these keys, and parseExtras reads them back under the same
     * keys.
     */
    public static final String HIGHLIGHT_ID_KEY = "highlight_id";
    public static final String CAR_ID_KEY = "car_id";

    public RecyclerView recyclerView;
    public MultiItemAdapter adapter;

    public HighlightPresenter presenter;

    public String carId;
    /**
     * start and isValidLaunch treat only positive values as valid.
     */
    public int highlightId;

    // 接收收藏/浏览记录广播
    public BroadcastReceiver localReceiver = new HighlightReceiver(this);

    /**
     * Nothing is started when carId is empty or highlightId is not positive, which is the same
     * rule isValidLaunch checks.
     */
    public static void start(Context context, String carId, int highlightId) {
        if (StringUtils.isEmpty(carId) || highlightId <= 0) {
            return;
        }
        Intent intent = new Intent(context, HighlightActivity.class);
        intent.putExtra(CAR_ID_KEY, carId);
        intent.putExtra(HIGHLIGHT_ID_KEY, highlightId);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.optimuss_highlight_activity;
    }

    @Override
    public void onPageStart() {
        // The loading view goes up before the request is sent; showHighlight, onLoadFailed and
        // onLoadError each switch to another view.
        showLoadingView();
        initData();
    }

    @Override
    public boolean isValidLaunch() {
        return StringUtils.isNotEmpty(carId) && highlightId > 0;
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        // A failure without a status code gets the network error view, while onLoadError, which
        // carries a status code, gets the general error view; neither method shows errorMsg.
        showNetErrorView();
    }

    @Override
    public void initData() {
        // The user's city code is read from CityManager on each call, so a reload after a city
        // change asks for the new city.
        presenter.loadHighlight(carId, highlightId, CityManager.getInstance().getUserCityCode());
    }

    @Override
    public void parseExtras(Bundle params) {
        carId = params.getString(CAR_ID_KEY);
        // getInt yields 0 when the extra is missing, and isValidLaunch then rejects that value.
        highlightId = params.getInt(HIGHLIGHT_ID_KEY);
    }

    @Override
    public void initViews(Bundle state) {
        setTitle("亮点配置");

        // The presenter is created here and initData dereferences it, so initViews has to run
        // before onPageStart.
        presenter = new HighlightPresenter();
        presenter.attachView(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_highlight);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiItemAdapter(new Items());
        // Each list entry is bound by its class: the HighlightEntity header by
        // HighlightEntityViewBinder, and each CarInfo by CarInfoViewBinder, which receives the
        // same label as the title.
        adapter.register(HighlightEntity.class, new HighlightEntityViewBinder());
        adapter.register(CarInfo.class, new CarInfoViewBinder(this, "亮点配置"));
        recyclerView.setAdapter(adapter);

        IntentFilter intentFilter = new IntentFilter();
        // These action strings must match the broadcast actions character for character, or those
        // broadcasts are never received.
        intentFilter.addAction("cn.callalin.android.favorite.ADD_SUCCESS");
        intentFilter.addAction("cn.callalin.android.favorite.DELETE_SUCCESS");
        intentFilter.addAction("cn.callalin.android.browsehistory.ADD_SUCCESS");
        intentFilter.addAction("cn.callalin.android.browsehistory.DALETE_SUCCESS");
        // The receiver is registered on the context from CallalinConfig rather than on this
        // activity, so it stays registered until onDestroy removes it.
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).registerReceiver(localReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Unregistering goes through the same CallalinConfig context that was used for
        // registering.
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).unregisterReceiver(localReceiver);
        super.onDestroy();
    }

    @Override
    public void onLoadError(int statusCode, String errorMsg) {
        showErrorView();
    }

    @Override
    public void showHighlight(HighlightEntity highlightEntity) {
        showContentView();
        ArrayList<Object> items = new Items();
        // The entity itself goes first as the header, followed by its item list; addAll throws
        // NullPointerException if getItemList returns null.
        items.add(highlightEntity);
        items.addAll(highlightEntity.getItemList());
        // The whole list is replaced on each call, so a second showHighlight shows only the newest
        // entity.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean useStateLayout() {
        return true;
    }

    @Override
    public String getStatName() {
        return "亮点配置页";
    }
}
