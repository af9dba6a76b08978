/*
 * Shows the user's compare list and recommended cars in one multi-type RecyclerView, and lets the
 * user delete entries or pick cars for a full comparison. The presenter delivers compare data, and
 * each delivery rebuilds the shared items list and triggers a price load by joined car ids. An
 * edit mode, stored in the car binder, hides recommendations, switches the action button and menu
 * to deletion, and changes the toolbar. The activity observes the CompareManager singleton and
 * reloads whenever it reports a change.
 */
package cn.callalin.drunkremind.android.lib.compare;

import me.drakeet.multitype.MultiTypeAdapter;

import cn.callalin.android.core.utils.CollectionUtils;

import compareview.CompareView;

import app.stat.OptimusStatistics;

import car.compare.CompareActivityListener;
import car.compare.CompareAdapter;
import car.compare.CompareButtonClickListener;
import car.compare.CompareEmptyAdapter;
import car.compare.CompareEmptyEntity;
import car.compare.CompareManager;
import car.compare.CompareRecommendAdapter;
import car.compare.RecommendationHeaderAdapter;
import car.compare.RecommendationHeaderEntity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.base.BaseActivity;
import cn.callalin.drunkremind.android.lib.compare.persenter.ComparePresenter;
import cn.callalin.drunkremind.android.lib.model.entity.CompareRecommendationEntity;
import cn.callalin.drunkremind.android.lib.widget.toolbar.CustomToolBar;
import cn.callalin.drunkremind.android.model.CarCompareEntity;
import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import me.drakeet.multitype.Items;

public class CompareActivity extends BaseActivity implements CompareView, View.OnClickListener,
        Observer {
    /**
     * Menu item ids used by onPrepareOptionsMenu when adding items and by onOptionsItemSelected
     * when handling them.
     */
    public static final int MENU_EDIT = 2;
    public static final int MENU_SELECT_ALL = 3;

    public ComparePresenter presenter;

    /**
     * The adapter is built over this same list, so refreshItems mutates it in place and callers
     * then call notifyDataSetChanged.
     */
    public Items items = new Items();
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter = new MultiTypeAdapter(items);
    public CompareAdapter carBinder;
    public CompareRecommendAdapter recommendBinder;
    public TextView actionButton;

    @Override
    public int getLayoutId() {
        return R.layout.optimus__compare_activity;
    }

    @Override
    public void parseExtras(Bundle arguments) {

    }

    @Override
    public void initData() {
        // This needs the presenter created in initViews.
        presenter.getData();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The presenter must exist before initData runs, and it is attached before any data
        // request is made.
        presenter = new ComparePresenter();
        presenter.attachView(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_compare);
        actionButton = (TextView) findViewById(R.id.tv_compare_action);

        carBinder = new CompareAdapter();
        adapter.register(CarCompareEntity.class, carBinder);
        recommendBinder = new CompareRecommendAdapter();
        adapter.register(CompareRecommendationEntity.class, recommendBinder);
        adapter.register(CompareEmptyEntity.class, new CompareEmptyAdapter());
        adapter.register(RecommendationHeaderEntity.class, new RecommendationHeaderAdapter());

        // One listener instance is shared by both binders, so taps on saved and recommended cars
        // reach the same handler.
        CompareActivityListener listener = new CompareActivityListener(this);
        carBinder.setListener(listener);
        recommendBinder.setListener(listener);

        recyclerView.setLayoutManager(new LinearLayoutManager(CompareActivity.this));
        recyclerView.setAdapter(adapter);

        actionButton.setOnClickListener(this);

        // Registering here is paired with deleteObserver in onDestroy; otherwise the singleton's
        // observer list would keep this activity referenced.
        CompareManager.getInstance().addObserver(this);
    }

    /**
     * @param items    车辆列表
     * @param recommed 推荐数据列表
     */
    @Override
    public void onCompareDataLoaded(List<CarCompareEntity> items,
                                    List<CompareRecommendationEntity> recommed) {
        // Both binders receive the new lists before the rows are rebuilt. refreshItems with true
        // then also requests prices for every listed id.
        carBinder.setEntityList(items);
        recommendBinder.setRecommendList(recommed);

        refreshItems(items, recommed, true);
        adapter.notifyDataSetChanged();
        // A non-empty list keeps edit mode on, so the user can go on deleting.
        if (carBinder.isInEditMode()
                && CollectionUtils.isEmpty(items)) {
            // 只有所有车都删除完毕后才退出编辑模式
            exitEditMode();
        }
    }

    @Override
    public void onCarListLoaded(List<CarInfo> cars) {
        carBinder.setCarList(cars);
        recommendBinder.setCarList(cars);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode instead of closing the screen.
        if (carBinder != null
                && carBinder.isInEditMode()) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The same button deletes in edit mode and starts a comparison otherwise.
        // updateActionButton sets its label and enabled state to match.
        if (carBinder.isInEditMode()) {  // 删除数据
            OptimusStatistics.onEvent(this, "ershouche-6", "点击 对比列表-删除");
            carBinder.deleteSelected();
            updateActionButton();
        } else {   // 跳转综合对比页
            OptimusStatistics.onEvent(this, "ershouche-6", "点击 对比列表-综合对比");
            // Saved-car ids come first, then recommended ids. For example, saved selections a,b
            // plus recommendation c give [a, b, c]. ComprehensiveCompareActivity.start ignores
            // lists shorter than two.
            List<String> carIds = carBinder.getSelectedIdList();
            List<String> recommedIds = recommendBinder.getSelectedIdList();
            List<String> selectedIds = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(carIds)) {
                selectedIds.addAll(carIds);
            }

            if (CollectionUtils.isNotEmpty(recommedIds)) {
                selectedIds.addAll(recommedIds);
            }

            ComprehensiveCompareActivity.start(this, selectedIds);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the observer stops later CompareManager changes from calling initData on a
        // destroyed activity.
        CompareManager.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any change reported by CompareManager reloads the whole compare list through the
        // presenter.
        initData();
    }

    /**
     * Rebuilds items in this order: the cars, or a single empty placeholder when there are none,
     * then a header and the recommendations when not in edit mode. When shouldLoadPrice is true,
     * it collects the ids of listed cars and of recommendations that have carInfo. For example,
     * cars a,b and recommendations with ids c and null carInfo give the request "a,b,c".
     */
    private void refreshItems(List<CarCompareEntity> cars,
                              List<CompareRecommendationEntity> recommed,
                              boolean shouldLoadPrice) {
        items.clear();
        List<String> carIds = new LinkedList<>();

        if (CollectionUtils.isNotEmpty(cars)) {
            if (shouldLoadPrice) {
                for (CarCompareEntity item : cars) {
                    carIds.add(item.getCarId());
                }
            }
            items.addAll(cars);
        } else {
            items.add(new CompareEmptyEntity());
        }

        // In edit mode recommendations are left out entirely, so only deletable cars are shown.
        if (!carBinder.isInEditMode() && CollectionUtils.isNotEmpty(recommed)) {
            items.add(new RecommendationHeaderEntity());
            items.addAll(recommed);
            if (shouldLoadPrice) {
                for (CompareRecommendationEntity item : recommed) {
                    if (item.carInfo != null) {
                        carIds.add(item.carInfo.getId());
                    }
                }
            }
        }

        // No price request is made once the activity is finishing or when no ids were collected.
        if (shouldLoadPrice && !isFinished() && CollectionUtils.isNotEmpty(carIds)) {
            presenter.loadCarList(TextUtils.join(",", carIds));
        }
    }

    /**
     * 更新主按钮
     */
    private void updateActionButton() {
        // Deleting needs at least one selected car. Comparing needs at least two selected across
        // both binders, matching the minimum of two that ComprehensiveCompareActivity.start
        // requires.
        if (carBinder.isInEditMode()) {
            actionButton.setText("删除");
            actionButton.setEnabled(carBinder.getSelectedCount() >= 1);
        } else {
            actionButton.setText("综合对比");
            actionButton.setEnabled((carBinder.getSelectedCount()
                    + recommendBinder.getSelectedCount()) >= 2);
        }
        // Invalidating the menu makes onPrepareOptionsMenu rebuild it, so the select-all label
        // follows the current selection.
        supportInvalidateOptionsMenu();
    }

    /**
     * 进入编辑模式
     */
    private void enterEditMode() {
        carBinder.setEditMode(true);
        // false skips the price request, since only the visible rows change. Passing null drops
        // the recommendations from items.
        refreshItems(carBinder.getEntityList(), null, false);
        adapter.notifyDataSetChanged();
        if (toolbar instanceof CustomToolBar) {
            ((CustomToolBar) toolbar).setLeftMenu("取消", new CompareButtonClickListener(this));
        }
        updateActionButton();
    }

    /**
     * 退出编辑模式
     */
    private void exitEditMode() {
        carBinder.setEditMode(false);
        // The recommendation list kept in recommendBinder is restored without a new load.
        refreshItems(carBinder.getEntityList(), recommendBinder.getRecommendList(), false);
        adapter.notifyDataSetChanged();
        if (toolbar instanceof CustomToolBar) {
            ((CustomToolBar) toolbar).setLeftMenu(null, null);
            ((CustomToolBar) toolbar).setNavigationButtonVisible(true);
        }
        updateActionButton();
    }

    /**
     * Static accessors give classes outside the activity access to its binders and to its private
     * updateActionButton and exitEditMode.
     */
    public static CompareAdapter getCarBinder(CompareActivity activity) {
        return activity.carBinder;
    }

    public static CompareRecommendAdapter getRecommendBinder(CompareActivity activity) {
        return activity.recommendBinder;
    }

    public static void updateActionButton(CompareActivity activity) {
        activity.updateActionButton();
    }

    public static void exitEditMode(CompareActivity activity) {
        activity.exitEditMode();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without adding items here is enough, because onPrepareOptionsMenu fills
        // the menu each time.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A disabled item is consumed without any action.
        if (!item.isEnabled()) {
            return true;
        }

        switch (item.getItemId()) {
            case MENU_EDIT:
                // Edit mode can only be entered when the car binder has entries.
                if (adapter != null
                        && carBinder != null
                        && !carBinder.isEmpty()) {
                    OptimusStatistics.onEvent(this, "ershouche-6", "点击 对比列表-编辑");
                    enterEditMode();
                }
                return true;
            case MENU_SELECT_ALL:
                if (adapter != null
                        && carBinder != null) {
                    // Acts as a toggle: when every car is selected the selection is cleared,
                    // otherwise all cars are selected.
                    if (carBinder.isAllSelected()) {
                        carBinder.clearSelection();
                    } else {
                        carBinder.selectAll();
                    }
                    updateActionButton();
                    adapter.notifyDataSetChanged();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt on every prepare. Edit mode shows the select-all item,
        // whose label depends on whether all cars are selected, and normal mode shows the edit
        // item.
        menu.clear();
        if (adapter != null
                && carBinder != null
                && carBinder.isInEditMode()) {
            if (carBinder.isAllSelected()) {
                menu.add(0, MENU_SELECT_ALL, 0, "取消全选");
            } else {
                menu.add(0, MENU_SELECT_ALL, 0, "全选");
            }
        } else {
            menu.add(0, MENU_EDIT, 0, "编辑");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public String getStatName() {
        return "车辆对比";
    }
}
