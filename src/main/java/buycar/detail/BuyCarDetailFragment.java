/*
 * Shows one car listing as a single RecyclerView whose rows are rebuilt from this fragment's
 * fields whenever new data arrives. createContentView binds the title bar and bottom actions,
 * registers a binder for each row class, builds a first list from the car alone, registers a local
 * broadcast receiver and attaches four presenters to this fragment. initData then asks those
 * presenters for same-price, same-series, similar and ranking data, and the matching loaded
 * callbacks store their results and call rebuildItems, which diffs the new row list against the
 * previous one. Cars whose status2 is 2, 3, 4 or 9 get a shorter sold layout, with no compare
 * button and no bottom bar.
 */
package buycar.detail;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;
import cn.callalin.drunkremind.android.lib.ResourceIds;
import cn.callalin.drunkremind.android.lib.detail.presenter.CityRankingPresenter;
import cn.callalin.drunkremind.android.lib.detail.presenter.SamePricePresenter;
import cn.callalin.drunkremind.android.lib.detail.presenter.SameSeriesPresenter;
import cn.callalin.drunkremind.android.lib.detail.presenter.SimilarPresenter;
import cn.callalin.drunkremind.android.lib.detail.viewbinder.MoreImageItem;
import cn.callalin.drunkremind.android.lib.model.entity.BarItem;
import cn.callalin.drunkremind.android.lib.model.entity.BuyCarReminderItem;
import cn.callalin.drunkremind.android.lib.model.entity.CarArchivesItem;
import cn.callalin.drunkremind.android.lib.model.entity.DetectInfoItem;
import cn.callalin.drunkremind.android.lib.model.entity.MerchantItem;
import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;
import cn.callalin.drunkremind.android.lib.model.entity.RankingItem;
import cn.callalin.drunkremind.android.lib.model.entity.SellerDescriptionItem;
import cn.callalin.drunkremind.android.lib.model.entity.SellerLocationItem;
import cn.callalin.drunkremind.android.lib.widget.CompareButton;
import cn.callalin.drunkremind.android.model.CarImage;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.utils.EntranceUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.drakeet.multitype.Items;

import items.ReportCarItem;
import items.SamePriceRecommendItem;
import items.SameSeriesRecommendItem;

public class BuyCarDetailFragment extends app.base.BaseFragment implements view.CarListMoreView, view.SeriesCarListView, view.SimilarCarListView, view.RankingView, DetailListener {
    /**
     * Argument keys written by newInstance and read back by initArguments.
     */
    public static final String CAR_INFO_KEY = "_car_info";
    public static final String FROM_SOLD_CAR_LIST_KEY = "_from_sold_car_list";
    public static final String ACTION_FOOT_PRINT_UPDATE = "cn.callalin.android.optimus.FOOT_PRINT_UPDATE";
    public static final String OPEN_DETAIL_H5 = "openDetailH5";
    public static final String DETECT_SECTION = "detectSection";
    /**
     * Page name handed to ShareManager.Params in shareCar.
     */
    public static final String SHARE_PAGE_NAME = "ershouche-detail";
    /**
     * Image loaded into ownerNewsImage when the view is created.
     */
    public static final String DEFAULT_IMAGE_URL = "http://image.example/2018/07/23/16/09ac69beb31449a48528c8a5a63a9155.jpeg";
    /**
     * Captured from the activity in createContentView; when false, initTitleBar swaps the back
     * icon for the white arrow.
     */
    public boolean lightStatusBar = false;
    /**
     * Set only by resolveSoldState. It selects the sold layout in rebuildItems and hides the
     * compare button and the bottom bar.
     */
    public boolean isSoldCar = false;
    public boolean isLoading = false;
    public int statusBarHeight;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public recycler.TypedItemAdapter adapter;
    public Items items;
    public LinearLayout statusTopBar;
    public LinearLayout statusBar;
    /**
     * Last value passed to ScreenUtil.setLightStatusBar by updateStatusBar.
     */
    public boolean titleBarHidden;
    public ImageView ivBack;
    public TextView titleText;
    public ImageView shareButton;

    public ImageView ownerNewsImage;

    public CompareButton compareButton;

    public TextView tipsText;
    public LinearLayout bottomBar;
    public TextView favoriteText;
    public TextView reducePriceText;
    public TextView reservationText;
    public TextView bargainText;
    public TextView callText;
    public boolean isFavorite;
    public CarInfo carInfo;
    public boolean fromSoldCarList;
    /**
     * The next three lists stay null until their load callbacks run. Those callbacks cap them at
     * 3, 3 and 6 cars, and rebuildItems leaves out a section while its list is empty.
     */
    public List<CarInfo> sameSeriesCars;
    public List<CarInfo> samePriceCars;
    public List<CarInfo> recommendCars;
    /**
     * Row objects kept between rebuilds so the same instances go back into each new list.
     * merchantItem, rankingItem and reminderItem are instead created again on every rebuild that
     * shows them.
     */
    public detailitem.HeaderItem headerItem;
    public detailitem.SoldInfoItem soldInfoItem;
    public CarArchivesItem archivesItem;
    public SellerDescriptionItem sellerDescriptionItem;
    public MerchantItem merchantItem;
    public RankingItem rankingItem;
    public DetectInfoItem detectInfoItem;
    public binder.RelatedItem relatedItem;
    public BuyCarReminderItem reminderItem;
    public BarItem barItem = new BarItem("车辆实拍", true);
    /**
     * Its expanded flag decides whether rebuildItems lists every photo or only the first three.
     */
    public MoreImageItem moreImageItem = new MoreImageItem(false);
    public SameSeriesRecommendItem sameSeriesItem;
    public SamePriceRecommendItem samePriceItem;
    public ReportCarItem similarCarItem;
    /**
     * Both are set by onRankingLoaded. The ranking row appears only when total is greater than 2.
     */
    public int total;
    public int ranking;
    /**
     * Notified by updateStatusBar after the status bar style changes.
     */
    public OnStateChangeListener listener;
    public SamePricePresenter samePricePresenter;
    public SameSeriesPresenter sameSeriesPresenter;
    public SimilarPresenter similarPresenter;
    public CityRankingPresenter cityRankingPresenter;

    /**
     * These three tasks are posted and removed through ToastUtils. callTipTask is the only one
     * posted in this class, 30 seconds after initData for qualifying merchant cars, and onDestroy
     * removes all three.
     */
    public Runnable hideTipsTask = new CommentRemovalTask(this);

    public Runnable refreshTask = new RefreshTask(this);
    public Runnable callTipTask = new CallTipTask(this);


    /**
     * Opens the photo pager at index over the detail page. It does nothing when the activity is
     * gone or finishing, the list is empty, or index falls outside 0..size-1.
     */
    public void showPhotoPreview(List<String> list, int index) {
        if (getActivity() == null || getActivity().isFinishing() || cn.callalin.android.core.utils.CollectionUtils.isEmpty(list) || index < 0 || index >= list.size()) {
            return;
        }
        // Callers must pass an ArrayList, because the cast throws for any other List type.
        ArrayList<String> images = (ArrayList<String>) list;
        PhotoPreviewFragment fragment = PhotoPreviewFragment.newInstance(carInfo, images, index);
        fragment.setOnPhotoTapListener(new PhotoTapListener(this));

        // The transaction adds the pager into the photo container and puts it on the back stack,
        // so Back pops it. commitAllowingStateLoss keeps the commit from throwing if the activity
        // has already saved its state.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(ResourceIds.ViewIds.optimus__photo_fragment, fragment)
                    .addToBackStack(null)
                    .hide(fragment)
                    .show(fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Does nothing while detached. Otherwise it records the flag, applies the matching status bar
     * style and tells the listener.
     */
    private void updateStatusBar(boolean chang) {
        if (getActivity() != null) {
            titleBarHidden = chang;
            util.ScreenUtil.setLightStatusBar(titleBarHidden, getActivity());
            if (listener != null) {
                listener.onStateChanged();
            }
        }
    }

    @Override
    public void initArguments(Bundle bundle) {
        // carInfo stays null when the bundle holds no car. The later null checks in this class
        // guard against that case.
        carInfo = bundle.getParcelable(CAR_INFO_KEY);
        fromSoldCarList = bundle.getBoolean(FROM_SOLD_CAR_LIST_KEY, false);
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        lightStatusBar = cn.callalin.android.core.utils.StatusBarUtils.isLightStatusBar(getActivity());

        View root = layoutInflater.inflate(ResourceIds.layout.optimus__buy_car_detail_fragment, viewGroup, false);
        // Resets the stored pager index to 0 each time the view is created.
        cn.callalin.android.core.utils.PreferenceUtils.putInt("key_buy_car_detail_viewpager_index", 0);
        // Must run before initTitleBar, bindBottomActions and rebuildItems, because all three read
        // isSoldCar.
        resolveSoldState();
        ivBack = root.findViewById(ResourceIds.ViewIds.back_iv);
        titleText = root.findViewById(ResourceIds.ViewIds.tv_top_title);
        shareButton = root.findViewById(ResourceIds.ViewIds.share_iv);
        compareButton = root.findViewById(ResourceIds.ViewIds.layout_car_detail_compare);
        bottomBar = root.findViewById(ResourceIds.ViewIds.bottom_ll);
        favoriteText = root.findViewById(ResourceIds.ViewIds.favorite_tv);
        reducePriceText = root.findViewById(ResourceIds.ViewIds.reduce_price_tv);
        reservationText = root.findViewById(ResourceIds.ViewIds.reservation_tv);
        bargainText = root.findViewById(ResourceIds.ViewIds.bargain_tv);
        callText = root.findViewById(ResourceIds.ViewIds.call_tv);
        statusTopBar = root.findViewById(ResourceIds.ViewIds.ll_status_top_bar);
        statusBar = root.findViewById(ResourceIds.ViewIds.ll_status_bar);
        recyclerView = root.findViewById(ResourceIds.ViewIds.recyclerview);
        tipsText = root.findViewById(ResourceIds.ViewIds.tv_buy_car_detail_tips);
        ownerNewsImage = root.findViewById(ResourceIds.ViewIds.iv_car_owner_news);
        // Needs the views found above, so it cannot move earlier.
        initTitleBar();
        // 底部动作
        bindBottomActions();
        // RecyclerView
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new recycler.TypedItemAdapter();
        recyclerView.setAdapter(adapter);
        // 比价
        compareButton.setIconColor(Color.WHITE);
        app.stat.ImageLoader.displayWithCallback(ownerNewsImage, DEFAULT_IMAGE_URL, new OwnerImageCallback(this));
        // 注册Binder
        registerItemBinders();
        // 构建列表
        rebuildItems();

        // 注册广播
        if (getActivity() != null) {
            // Covers favourite add/delete and browse-history actions. The receiver is registered
            // on the application context and unregistered in onDestroyView.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cn.callalin.android.favorite.ADD_SUCCESS");
            intentFilter.addAction("cn.callalin.android.favorite.DELETE_SUCCESS");
            intentFilter.addAction("cn.callalin.android.browsehistory.ADD_SUCCESS");
            intentFilter.addAction("cn.callalin.android.browsehistory.DALETE_SUCCESS");
            LocalBroadcastManager.getInstance(CallalinConfig.getContext()).registerReceiver(favoriteReceiver, intentFilter);
        }

        // The presenters are created only after the first list is built, so that list shows only
        // rows derived from carInfo. initData relies on these fields and so must run after
        // createContentView.
        samePricePresenter = new SamePricePresenter(new service.SamePriceServiceImpl());
        samePricePresenter.attachView(this);
        sameSeriesPresenter = new SameSeriesPresenter(new service.SameSeriesServiceImpl());
        sameSeriesPresenter.attachView(this);
        similarPresenter = new SimilarPresenter(new api.SimilarApi());
        similarPresenter.attachView(this);
        cityRankingPresenter = new CityRankingPresenter(new ranking.CityRankingModel());
        cityRankingPresenter.attachView(this);

        // 入口统计
        EntranceUtils.markEntrance(2, EntranceUtils.EntranceNode.车辆详情);
        return root;
    }

    /**
     * Marks the car sold when status2 is 2, 3, 4 or 9. For example, status2 3 sets isSoldCar,
     * while 1 leaves it false. With no car, the flag stays false.
     */
    private void resolveSoldState() {
        CarInfo carInfo = this.carInfo;
        if (carInfo == null) return;
        Integer status = carInfo.status2;
        if (status == 2 || status == 3 || status == 4 || status == 9) {
            isSoldCar = true;
        }
    }

    private void initTitleBar() {
        // Looks up the system status bar height dimension and sizes the statusBar spacer to it, so
        // the content starts below the system bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        statusBar.getLayoutParams().height = statusBarHeight;
        cn.callalin.android.core.utils.LogUtils.d("optimus", "车源详情页状态栏高度statusBarHeight=" + statusBarHeight);
        // The top bar background and the title text both start transparent.
        statusTopBar.setBackgroundColor(Color.TRANSPARENT);
        if (carInfo != null) {
            // With short name X, year 2016 and model Y, the title reads "X 2016款 Y". With a null
            // year it reads "X  Y", with two spaces.
            titleText.setText(carInfo.getDisplayShortName() + " " + ((carInfo.year != null) ? carInfo.year + "款 " : " ") + carInfo.modelName);
        }
        titleText.setTextColor(Color.TRANSPARENT);
        if (!lightStatusBar) {
            ivBack.setImageResource(ResourceIds.drawable.optimus__back_white_arrow);
        }
        shareButton.setOnClickListener(new ShareClickListener(this));
        // For sold cars the compare button is hidden and its click listener cleared.
        if (isSoldCar) {
            compareButton.setOnClickListener(null);
            compareButton.setVisibility(View.GONE);
        } else {
            compareButton.setVisibility(View.VISIBLE);
            compareButton.setOnClickListener(new CompareClickListener(this));
        }

        ivBack.setOnClickListener(new BackClickListener(this));

        ownerNewsImage.setOnClickListener(new OwnerNewsClickListener(this));

        recyclerView.addOnScrollListener(new ScrollListener(this));

        updateStatusBar(false);
    }

    /**
     * Keeps the previous list for diffing, then assembles the rows in a fixed order, starting with
     * a header that is always shown.
     */
    public void rebuildItems() {
        Items oldItems = this.items;
        this.items = new Items();
        if (headerItem == null) {
            headerItem = new detailitem.HeaderItem();
        }
        headerItem.setSoldCar(isSoldCar);
        headerItem.setCarInfo(carInfo);
        items.add(headerItem);
        // A sold car gets the sold-info row and the similar cars only once onSimilarLoaded has
        // delivered a non-empty list. Until then the header is the only row.
        if (isSoldCar) {
            if (cn.callalin.android.core.utils.CollectionUtils.isNotEmpty(recommendCars)) {
                if (soldInfoItem == null) {
                    soldInfoItem = new detailitem.SoldInfoItem(carInfo);
                }
                items.add(soldInfoItem);
                items.addAll(recommendCars);
            }
        } else {
            if (archivesItem == null) {
                archivesItem = new CarArchivesItem();
            }
            archivesItem.setCarInfo(carInfo);
            items.add(archivesItem);
            // Created again on every rebuild. When it has data, the merchant row replaces the
            // seller description row, and the detect info row further down is skipped.
            merchantItem = new MerchantItem(carInfo);
            if (merchantItem.hasData()) {
                items.add(merchantItem);
                sellerDescriptionItem = null;
            } else {
                if (sellerDescriptionItem == null) {
                    sellerDescriptionItem = new SellerDescriptionItem();
                }
                sellerDescriptionItem.setCarInfo(carInfo);
                items.add(sellerDescriptionItem);
            }

            // For example, total 2 adds no ranking row, while total 5 with ranking 1 adds one.
            if (total > 2) {
                rankingItem = new RankingItem();
                rankingItem.setId(carInfo.getId());
                rankingItem.setStar(carInfo.star);
                rankingItem.setRanking(ranking);
                rankingItem.setTotal(total);
                items.add(rankingItem);
            }

            // The location row needs the seller's address, latitude and longitude all to be
            // non-empty.
            if (carInfo.sellerInfo != null && cn.callalin.android.core.utils.StringUtils.isNotEmpty(carInfo.sellerInfo.address)
                    && cn.callalin.android.core.utils.StringUtils.isNotEmpty(carInfo.sellerInfo.lat) && cn.callalin.android.core.utils.StringUtils.isNotEmpty(carInfo.sellerInfo.lng)) {
                items.add(new SellerLocationItem(carInfo));
            }

            if (!merchantItem.hasData()) {
                if (detectInfoItem == null) {
                    detectInfoItem = new DetectInfoItem();
                }
                detectInfoItem.setCarInfo(carInfo);
                items.add(detectInfoItem);
            }

            // With 5 photos and the list collapsed, this adds the bar, 3 photos and the more row.
            // Expanded, it adds the bar, all 5 photos and the more row. With exactly 3 photos
            // there is no more row.
            if (cn.callalin.android.core.utils.CollectionUtils.isNotEmpty(carInfo.carImages)) {
                items.add(barItem);
                int size = carInfo.carImages.size();
                if (moreImageItem == null) {
                    moreImageItem = new MoreImageItem(false);
                }
                if (!moreImageItem.isExpanded()) {
                    size = Math.min(3, size);
                }
                for (int i = 0; i < size; i++) {
                    items.add(carInfo.carImages.get(i));
                }
                if (carInfo.carImages.size() > 3) {
                    items.add(moreImageItem);
                }
            }

            // Created once, from the car held at that time.
            if (relatedItem == null) {
                relatedItem = new binder.RelatedItem(carInfo);
            }
            items.add(relatedItem);

            if (carInfo != null && cn.callalin.android.core.utils.CollectionUtils.isNotEmpty(carInfo.reminderInfoList)) {
                reminderItem = new BuyCarReminderItem(carInfo);
                items.add(reminderItem);
            }

            if (cn.callalin.android.core.utils.CollectionUtils.isNotEmpty(sameSeriesCars)) {
                if (sameSeriesItem == null) {
                    sameSeriesItem = new SameSeriesRecommendItem(carInfo);
                }
                items.add(sameSeriesItem);
                items.addAll(sameSeriesCars);
            }
            if (cn.callalin.android.core.utils.CollectionUtils.isNotEmpty(samePriceCars)) {
                if (samePriceItem == null) {
                    samePriceItem = new SamePriceRecommendItem(carInfo);
                }
                items.add(samePriceItem);
                items.addAll(samePriceCars);
            }
            // Created again when it is missing or its car id is empty.
            if (similarCarItem == null || cn.callalin.android.core.utils.StringUtils.isEmpty(similarCarItem.getCarId())) {
                similarCarItem = new ReportCarItem(carInfo.id);
            }
            items.add(similarCarItem);
        }
        // The adapter gets the new list before the diff runs, so the updates dispatched from old
        // to new apply to the list it now holds.
        adapter.setItems(items);
        if (oldItems != null) {
            ItemsDiffCallback diffCallback = new ItemsDiffCallback(this, oldItems);
            DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * One binder per row class. CarInfo rows, which are the recommendation entries in every
     * section, share CarRecommendBinder with a fixed statistics label.
     */
    private void registerItemBinders() {
        adapter.register(detailitem.HeaderItem.class, new binder.HeaderBinder(getActivity(), getFragmentManager(), new HeaderListener(this)));
        // Receives the car id, or an empty string when there is no car.
        adapter.register(CarArchivesItem.class, new binder.ArchivesBinder(getActivity(), (carInfo != null) ? carInfo.id : "", getFragmentManager()));
        adapter.register(SellerDescriptionItem.class, new buycar.detail2.SellerDescriptionBinder(getActivity(), getFragmentManager()));
        adapter.register(MerchantItem.class, new binder.MerchantBinder(getFragmentManager(), this));
        adapter.register(RankingItem.class, new binder.RankingBinder(getActivity()));
        adapter.register(SellerLocationItem.class, new buycar.detail2.SellerLocationBinder());
        adapter.register(DetectInfoItem.class, new binder.DetectInfoBinder(getActivity(), getFragmentManager()));
        adapter.register(detailitem.SoldInfoItem.class, new binder.SoldInfoBinder(getActivity()));
        adapter.register(SamePriceRecommendItem.class, new buycar.detail2.SamePriceRecommendBinder(getActivity()));
        adapter.register(SameSeriesRecommendItem.class, new buycar.detail2.SameSeriesRecommendBinder(getActivity()));
        adapter.register(CarInfo.class, new itembinder.CarRecommendBinder(getActivity(), "点击 车源详情推荐-内容"));
        adapter.register(ReportCarItem.class, new buycar.detail2.ReportCarBinder(getActivity()));
        adapter.register(BarItem.class, new homepage.BarItemAdapter());
        adapter.register(CarImage.class, new binder.CarImageBinder(new CarImageListener(this)));
        adapter.register(MoreImageItem.class, new binder.MoreImageBinder(new MoreImageListener(this)));
        // This binder gets the child fragment manager, whereas the other binders get the
        // fragment's own manager.
        adapter.register(binder.RelatedItem.class, new binder.RelatedBinder(getChildFragmentManager()));
        adapter.register(BuyCarReminderItem.class, new buycar.detail2.ReminderBinder());
    }

    /**
     * Hides the bar for sold cars, starts the favourite-state query and wires one click listener
     * to each of the five actions.
     */
    private void bindBottomActions() {
        bottomBar.setVisibility(isSoldCar ? View.GONE : View.VISIBLE);
        queryFavoriteState();
        favoriteText.setOnClickListener(new FavoriteClickListener(this));
        reducePriceText.setOnClickListener(new ReducePriceClickListener(this));
        reservationText.setOnClickListener(new ReservationClickListener(this));
        bargainText.setOnClickListener(new BargainClickListener(this));
        callText.setOnClickListener(new CallClickListener(this));
    }

    @Override
    public String getStatName() {
        return "车辆详情";
    }

    /**
     * Pulls the pending tasks out of ToastUtils so none of them runs against a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cn.callalin.android.core.utils.ToastUtils.removeCallbacks(hideTipsTask);
        cn.callalin.android.core.utils.ToastUtils.removeCallbacks(refreshTask);
        cn.callalin.android.core.utils.ToastUtils.removeCallbacks(callTipTask);
    }

    /**
     * Unregisters the receiver added in createContentView. Any exception is logged rather than
     * rethrown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            try {
                LocalBroadcastManager.getInstance(CallalinConfig.getContext()).unregisterReceiver(favoriteReceiver);
            } catch (Exception e) {
                cn.callalin.android.core.utils.LogUtils.e("optimus", "Unregister exception", e);
            }
        }
    }

    /**
     * Returns early when there is no car or its id is empty. Otherwise it starts all four loads
     * for the user's city.
     */
    @Override
    public void initData() {
        if (carInfo == null || !cn.callalin.android.core.utils.StringUtils.isNotEmpty(carInfo.getId())) {
            return;
        }
        String cityCode = city.CityManager.getInstance().getUserCityCode();
        samePricePresenter.refreshSamePrice(carInfo.getId(), cityCode);
        sameSeriesPresenter.refreshSameSeries(carInfo.getId(), cityCode);
        // The series argument is the series number as text when it is positive, for example 42
        // gives "42", and an empty string otherwise.
        similarPresenter.refreshSimilar(carInfo.getId(), cityCode, (carInfo.series != null && carInfo.series > 0) ? (carInfo.series + "") : "");
        cityRankingPresenter.refreshRanking(carInfo.getId());

        // The call tip is scheduled only when dataSource is 17, the merchant reports has400, and
        // the merchant mobile is non-empty.
        if (carInfo.dataSource == 17 && carInfo.merchantInfo.isHas400() && cn.callalin.android.core.utils.StringUtils.isNotEmpty(carInfo.merchantInfo.getMerchantMobile())) {
            cn.callalin.android.core.utils.ToastUtils.postDelayed(callTipTask, 30000);
        }
    }

    /**
     * Logs an event, then removes or adds the favourite depending on the current isFavorite value.
     */
    public void toggleFavorite() {
        if (isFavorite) {
            app.stat.OptimusStatistics.onEvent(getActivity(), "optimus", "车源详情-取消收藏");
            FavoriteManager.getInstance().removeFavorite(carInfo.id, new CancelFavoriteCallback(this));
        } else {
            app.stat.OptimusStatistics.onEvent(getActivity(), "optimus", "车源详情-加入收藏");
            FavoriteManager.getInstance().addFavorite(carInfo, new AddFavoriteCallback(this));
        }
    }

    /**
     * Sends the car summary to ShareManager as a JSON string of parameters. It does nothing when
     * there is no car.
     */
    public void shareCar() {
        if (carInfo != null) {
            Map<String, Object> extraParams = new HashMap<>();
            extraParams.put("cityName", carInfo.cityName);
            extraParams.put("cityCode", city.CityManager.getInstance().getUserCityCode());
            extraParams.put("date", carInfo.boardTime);
            extraParams.put("mileage", carInfo.mileage + "");
            // intValue drops the fraction, so a price of 12.8 is sent as "12".
            extraParams.put("price", carInfo.price.intValue() + "");
            extraParams.put("title", carInfo.title);
            extraParams.put("id", carInfo.id);

            ShareManager.Params params = new ShareManager.Params(SHARE_PAGE_NAME);
            params.setShareType(ShareType.SHARE_WEBPAGE);
            params.setExtraParameter(JSON.toJSONString(extraParams));
            ShareManager.getInstance().share(params);
        }
    }

    /**
     * Reads carInfo.id without a null check, so it must only run once a car is set.
     */
    public void queryFavoriteState() {
        FavoriteManager.getInstance().queryFavorite(carInfo.id, new QueryFavoriteCallback(this));
    }

    /**
     * Sets the label and the top compound drawable from isFavorite.
     */
    public void updateFavoriteView() {
        favoriteText.setText(isFavorite ? "已收藏" : "收藏");
        favoriteText.setCompoundDrawablesWithIntrinsicBounds(0,
                isFavorite ? ResourceIds.drawable.optimus__car_detail_favorite : ResourceIds.drawable.optimus__car_detail_not_favorite,
                0, 0);
    }

    /**
     * Created as a field initializer, so it already exists when createContentView registers it.
     */
    public BroadcastReceiver favoriteReceiver = new FavoriteReceiver(this);

    @Override
    public void showQueryConfig(final QueryConfig config) {
        if (carInfo != null && getFragmentManager() != null) {
            QueryConfigDialog dialog = QueryConfigDialog.create(carInfo, config);
            dialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public void onSamePriceLoaded(List<CarInfo> carInfoList) {
        this.samePriceCars = carInfoList;
        if (samePriceCars != null && samePriceCars.size() > 3) {
            samePriceCars = samePriceCars.subList(0, 3);
        }
        for (int i = 0; i < samePriceCars.size(); i++) {
            samePriceCars.get(i).statName = "同价位推荐";
        }
        rebuildItems();
    }

    @Override
    public void onSameSeriesLoaded(List<CarInfo> carInfoList) {
        this.sameSeriesCars = carInfoList;
        if (sameSeriesCars != null && sameSeriesCars.size() > 3) {
            sameSeriesCars = sameSeriesCars.subList(0, 3);
        }
        for (int i = 0; i < sameSeriesCars.size(); i++) {
            sameSeriesCars.get(i).statName = "同车系推荐";
        }
        rebuildItems();
    }

    @Override
    public void onSimilarLoaded(List<CarInfo> carInfoList) {
        this.recommendCars = carInfoList;
        if (recommendCars != null && recommendCars.size() > 6) {
            recommendCars = recommendCars.subList(0, 6);
        }
        rebuildItems();
    }

    /**
     * The error and "more" callbacks below leave every field unchanged, so the list keeps whatever
     * rows it already shows.
     */
    @Override
    public void onSameSeriesMoreError(int errCode, String msg) {

    }

    @Override
    public void onSameSeriesMoreLoaded(List<CarInfo> carInfoList) {

    }

    @Override
    public void onSimilarError(int errCode, String msg) {

    }

    @Override
    public void onRankingError(int errCode, String msg) {

    }

    @Override
    public void onSamePriceMoreError(int errCode, String msg) {

    }

    @Override
    public void onRankingNetError(String msg) {

    }

    @Override
    public void onSamePriceError(int errCode, String msg) {

    }

    @Override
    public void onSimilarMoreLoaded(List<CarInfo> list) {

    }

    @Override
    public void onSamePriceMoreLoaded(List<CarInfo> list) {

    }

    @Override
    public void onSameSeriesError(int errCode, String msg) {

    }

    @Override
    public void onSamePriceNetError(String msg) {

    }

    @Override
    public void onSimilarMoreError(int errCode, String msg) {

    }

    @Override
    public void onRecommendLoaded(List<CarInfo> carInfoList) {

    }

    @Override
    public void onRecommendError(int errCode, String msg) {

    }

    @Override
    public void onSimilarMoreNetError(String msg) {

    }

    @Override
    public void onSamePriceMoreNetError(String msg) {

    }

    @Override
    public void onRewardOffChanged(boolean rewardOff) {

    }

    @Override
    public void onSameSeriesMoreNetError(String msg) {

    }

    @Override
    public void onRecommendNetError(String msg) {

    }

    @Override
    public void onSimilarNetError(String msg) {

    }

    @Override
    public void onMoreRankingLoaded(List<CarInfo> carInfos) {

    }

    @Override
    public void onMoreRankingError(int errCode, String msg) {

    }

    @Override
    public void onMoreRankingNetError(String msg) {

    }

    @Override
    public void setHasMore(boolean hasMore) {

    }

    @Override
    public void setRefreshing(boolean refresh) {

    }

    @Override
    public void onSameSeriesNetError(String msg) {

    }

    /**
     * Stores the counts for the ranking row and rebuilds. The car list passed in is not used.
     */
    @Override
    public void onRankingLoaded(int total, int ranking, List<CarInfo> carInfos) {

        cn.callalin.android.core.utils.LogUtils.d("tag", total + "--" + ranking);
        this.total = total;
        this.ranking = ranking;
        rebuildItems();
    }

    /**
     * Callback fired by updateStatusBar after the status bar style changes.
     */
    public interface OnStateChangeListener {
        void onStateChanged();
    }

    /**
     * Copies every query parameter of the uri into the bundle as a string, for example ?a=1&b=2
     * becomes a="1" and b="2". The car and the flag are written afterwards, so they win over any
     * parameter with the same key.
     */
    public static BuyCarDetailFragment newInstance(Uri uri, CarInfo carInfo, boolean fromSoldCarList) {
        Bundle bundle = new Bundle();
        if (uri != null) {
            Set<String> qps = uri.getQueryParameterNames();
            for (String key : qps) {
                bundle.putString(key, uri.getQueryParameter(key));
            }
        }
        bundle.putParcelable(CAR_INFO_KEY, carInfo);
        bundle.putBoolean(FROM_SOLD_CAR_LIST_KEY, fromSoldCarList);
        BuyCarDetailFragment fragment = new BuyCarDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only one listener is held; setting a new one replaces the previous one.
     */
    public void setListener(OnStateChangeListener listener) {
        this.listener = listener;
    }
}
