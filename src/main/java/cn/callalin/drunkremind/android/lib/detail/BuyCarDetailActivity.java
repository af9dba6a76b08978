/*
 * Shows one used-car listing. The car id arrives either in the launch extras or as the "id" query
 * parameter of a URI, and isValidLaunch checks it. initData then asks CarDetailPresenter to load
 * the car while a loading view is shown. The presenter answers through the BuyCarDetailView
 * callbacks. On success the R.id.car_info container gets either a web fragment for the car's
 * redirectUrl or a BuyCarDetailFragment; on failure the page shows the net-error or empty state.
 * initViews must run before initData, because it creates the presenter and contentView that the
 * load and the callbacks use.
 */
package cn.callalin.drunkremind.android.lib.detail;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;

import app.webview.HtmlWebFragment;

import buycar.detail.BuyCarDetailFragment;
import buycar.CarInfoFragmentListener;

import ui.BuyCarDetailView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;

import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.base.BaseActivity;
import cn.callalin.drunkremind.android.lib.detail.presenter.CarDetailPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

import history.BrowseHistoryManager;

import tracking.CarViewTracker;

public class BuyCarDetailActivity extends BaseActivity implements BuyCarDetailView {
    public static final String ERSHOUCHE_DETAIL_PAGE = "ershouche-detail";
    public static final String CAR_INFO_FRAGMENT_TAG = "car_info_fragment";
    public static final String EXTRA_CAR_ID = "__optimus_car_id";
    public static final String EXTRA_CAR_INFO = "EXTRA_PARCELABLE_CAR_INFO";
    public static final String EXTRA_FROM_SOLD_CAR_LIST = "EXTRA_FROM_SOLD_CAR_LIST";
    /**
     * The R.id.car_info container; both show methods change how it handles window insets before
     * placing a fragment in it.
     */
    public View contentView;
    /**
     * False unless the launch extras set it; it is passed unchanged to BuyCarDetailFragment.
     */
    public boolean fromSoldCarList;

    public CarInfo carInfo;
    public CarDetailPresenter carDetailPresenter;

    // 供外部监听类访问字段
    public static View getContentView(BuyCarDetailActivity activity) {
        return activity.contentView;
    }

    /**
     * Same as launchWithCarId with fromSoldCarList set to false.
     */
    public static void launch(Context context, String carId) {
        launchWithCarId(context, carId, false);
    }

    /**
     * The id extra is written only when non-empty. If it is absent, isValidLaunch fails unless
     * a URI id supplies one.
     */
    public static void launchWithCarId(Context context, String carId, boolean fromSoldCarList) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, BuyCarDetailActivity.class);
        Bundle bundle = new Bundle();
        if (StringUtils.isNotEmpty(carId)) {
            bundle.putString(EXTRA_CAR_ID, carId);
        }
        bundle.putBoolean(EXTRA_FROM_SOLD_CAR_LIST, fromSoldCarList);
        intent.putExtras(bundle);
        // A start from a non-Activity context, such as the application context, has no task to
        // join, so FLAG_ACTIVITY_NEW_TASK is needed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchWithCarInfo(Context context, CarInfo carInfo) {
        launchDetail(context, carInfo, false);
    }

    public static void launchDetail(Context context, CarInfo carInfo, boolean fromSoldCarList) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, BuyCarDetailActivity.class);

        Bundle bundle = new Bundle();
        // A null carInfo leaves the extra out, so parseExtras keeps carInfo null and isValidLaunch
        // fails unless a URI id supplies one.
        if (carInfo != null) {
            bundle.putParcelable(EXTRA_CAR_INFO, carInfo);
        }
        bundle.putBoolean(EXTRA_FROM_SOLD_CAR_LIST, fromSoldCarList);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "页面：买车－车源详情";
    }

    @Override
    public boolean useStateLayout() {
        return true;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.optimus__buy_car_detail_activity;
    }

    @Override
    public void onRefreshData() {
        initData();
    }

    @Override
    public void initData() {
        // carInfo is dereferenced without a check, so this relies on isValidLaunch having
        // passed first.
        carDetailPresenter.loadCarDetail(carInfo.id);
        // Runs on every initData call, so each refresh through onRefreshData records another view
        // and starts another load.
        CarViewTracker.trackCarView(carInfo.id);
        Logger.d("optimus", "车源详情，id=" + carInfo.id);
        // One pending load; it ends in the callbacks through finishLoading, showNetError or
        // showEmpty.
        setLoadingCount(1);
        showLoadingView();
    }

    /**
     * 解析URI，获取参数
     */
    @Override
    public void handleUri(Uri uri) {
        if (uri == null) {
            return;
        }

        String id = uri.getQueryParameter("id");
        // An empty or missing query id leaves carInfo as it was, so an id taken from the extras is
        // kept.
        if (!StringUtils.isEmpty(id)) {
            carInfo = new CarInfo();
            carInfo.id = id;
        }
    }

    @Override
    public boolean isValidLaunch() {
        return carInfo != null && StringUtils.isNotEmpty(carInfo.id);
    }

    @Override
    public void parseExtras(Bundle bundle) {
        // EXTRA_CAR_ID is read after EXTRA_CAR_INFO, so when both are present the id wins and the
        // parcelled object is replaced by a new CarInfo that holds only that id.
        if (bundle.containsKey(EXTRA_CAR_INFO)) {
            carInfo = bundle.getParcelable(EXTRA_CAR_INFO);
        }
        if (bundle.containsKey(EXTRA_FROM_SOLD_CAR_LIST)) {
            fromSoldCarList = bundle.getBoolean(EXTRA_FROM_SOLD_CAR_LIST, false);
        }
        if (bundle.containsKey(EXTRA_CAR_ID)) {
            carInfo = new CarInfo();
            carInfo.id = bundle.getString(EXTRA_CAR_ID);
        }
    }

    @Override
    public void initViews(Bundle bundle) {
        // 全屏显示车辆详情界面
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // The layout-fullscreen flags let content draw under the status bar. The container is kept
        // so each show method can decide whether it is inset.
        contentView = findViewById(R.id.car_info);
        carDetailPresenter = new CarDetailPresenter();
        carDetailPresenter.attachView(this);
    }

    @Override
    public void showHtml5Fragment(CarInfo carInfo) {
        // Loading ends before the null check, so a null result clears the loading view but leaves
        // the container empty.
        finishLoading(true);
        Logger.d("optimus", "车源详情，onShowHtml5Fragment");
        if (carInfo == null) {
            return;
        }

        // The web page is inset below the status bar. requestApplyInsets re-dispatches the insets
        // so the new setting takes effect on a view that is already laid out.
        contentView.setFitsSystemWindows(true);
        ViewCompat.requestApplyInsets(contentView);

        HtmlExtra htmlExtra = new HtmlExtra.Builder()
                .setUrl(carInfo.redirectUrl)
                .build();

        HtmlWebFragment htmlWebFragment = HtmlWebFragment.newInstance(htmlExtra);

        // A transaction on a destroyed fragment manager would throw, so nothing is placed once the
        // activity is torn down. commitAllowingStateLoss lets the commit go through even after
        // state has been saved, but the change may then be lost on restore.
        if (!getSupportFragmentManager().isDestroyed()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.car_info, htmlWebFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void showCarInfoFragment(CarInfo carInfo) {
        finishLoading(true);
        Logger.d("optimus", "车源详情，onShowCarInfoFragment");
        if (carInfo == null) {
            return;
        }

        // This is the opposite of the web case. Insets are ignored, padding is cleared and the
        // status bar is made transparent, so the native detail page draws edge to edge beneath the
        // bar.
        contentView.setFitsSystemWindows(false);
        contentView.setPadding(0, 0, 0, 0);
        ViewCompat.requestApplyInsets(contentView);
        setStatusBarColor(Color.TRANSPARENT);

        if (!getSupportFragmentManager().isDestroyed()) {
            // The intent's data URI, which may be null, is forwarded together with the loaded
            // carInfo and the sold-list flag.
            BuyCarDetailFragment fragment = BuyCarDetailFragment.newInstance(getIntent().getData(),
                    carInfo, fromSoldCarList);
            fragment.setListener(new CarInfoFragmentListener(this));
            getSupportFragmentManager().
                    beginTransaction().
                    replace(R.id.car_info, fragment, CAR_INFO_FRAGMENT_TAG).
                    hide(fragment).
                    show(fragment).
                    commitAllowingStateLoss();

            // 添加记录
            BrowseHistoryManager.getInstance().addBrowseRecord(carInfo);
            Logger.d("optimus", "车源详情，显示BuyCarDetailFragment");
        }
    }

    @Override
    public void onGetCarInfoNetError(String errorTip) {
        // Network failures show the net-error view and all other failures show the empty view;
        // neither error text is displayed.
        showNetError();
        Logger.d("optimus", "车源详情，onGetCarInfoNetError");
    }

    @Override
    public void onGetCarInfoError(int errorCode, String errorTip) {
        showEmpty();
        Logger.d("optimus", "车源详情，onGetCarInfoError");
    }
}
