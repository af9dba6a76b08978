/*
 * Shows a paged grid of environment photos for the target given by the type, id and title passed
 * through start. afterViews creates the manager and requests page 1. Replies come back through the
 * EnvironmentUI callbacks showEnvironmentItems and showLoadError, which switch the loading, empty
 * and error views and grow the shared item list. When the last cell becomes visible, the next page
 * is requested while fewer items are held than the server total. Tapping a cell opens
 * SchoolPhotoActivity with every item loaded so far.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity;

import cn.callalin.android.core.utils.CollectionUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.EnvironmentItemEntity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.EnvironmentManager;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.EnvironmentManagerImpl;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.EnvironmentType;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.EnvironmentUI;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.adapter.SchoolEnvironmentGridViewAdapter;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleActionAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class SchoolEnvironmentActivity extends MarsBaseTopBarBackUIActivity implements
        View.OnClickListener, EnvironmentUI {

    /**
     * Intent extra keys written by start; parseArguments reads the type, id and title back.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUB_TITLE = "sub_title";

    public PullToRefreshGridView gridView;
    public View emptyLayout;
    public View errorLayout;
    public View loadingLayout;
    public SchoolEnvironmentGridViewAdapter gridAdapter;

    /**
     * Server total from the latest reply. It stays 0 until the first reply, so the last-item
     * listener cannot page before then.
     */
    public int totalCount = 0;
    /**
     * Page of the latest request, overwritten by the page number the server reports in each reply.
     */
    public int page = 1;
    public ArrayList<EnvironmentItemEntity> itemList;
    /**
     * Latest reply, kept so an item click can pass its paging total on to the photo viewer.
     */
    public PageModuleData<EnvironmentItemEntity> pageData;
    public EnvironmentManager environmentManager;
    public EnvironmentType type = EnvironmentType.SCHOOL;
    public long id = 0;
    public String title = "";

    /**
     * type is stored as a Serializable extra and cast back from getSerializable in parseArguments.
     */
    public static void start(Context context, EnvironmentType type, long id, String title, String sub_title) {
        Intent intent = new Intent(context, SchoolEnvironmentActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SUB_TITLE, sub_title);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_jiaxiao_school_environment;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        TopBarBackTitleActionAdapter topBarBackTitleActionAdapter = new TopBarBackTitleActionAdapter();
        // The top bar starts with the activity's current title; afterViews sets the title extra
        // through setTopBarTitle.
        topBarBackTitleActionAdapter.setTitle(getTitle().toString());
        topBarBackTitleActionAdapter.setRightText("");
        topBarBackTitleActionAdapter.setTextColor(R.color.core__green);
        topBarBackTitleActionAdapter.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchoolEnvironmentActivity.this.finish();
            }
        });
        topBarView.setAdapter(topBarBackTitleActionAdapter);
    }

    /**
     * Does nothing here; loading starts in afterViews through loadData(int).
     */
    @Override
    public void loadData() {

    }

    @Override
    public void parseArguments(Bundle bundle) {
        // A missing type extra yields null, which replaces the SCHOOL default; a missing id gives
        // 0, and a missing title gives null.
        type = (EnvironmentType) bundle.getSerializable(EXTRA_TYPE);
        id = bundle.getLong(EXTRA_ID, 0);
        title = bundle.getString(EXTRA_TITLE);
    }

    @Override
    public String getStatName() {
        return "环境页";
    }

    @Override
    public void initViews() {
        gridView = (PullToRefreshGridView) findViewById(R.id.ll_copy_content_container);
        emptyLayout = findViewById(R.id.core__empty);
        errorLayout = findViewById(R.id.error);
        loadingLayout = findViewById(R.id.ll_loading_container);
        // The list and the adapter are created together, and the adapter is built only once, on
        // this first list.
        itemList = new ArrayList<>();
        if (gridAdapter == null) {
            gridAdapter = new SchoolEnvironmentGridViewAdapter(this, itemList);
        }
        //加载更多模式
        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //开启正在刷新的时候滑动功能
        gridView.setScrollingWhileRefreshingEnabled(true);
        //关闭过度滚动
        gridView.setPullToRefreshOverScrollEnabled(false);
        //设置关闭fadingEdge 顶部的灰线
        gridView.getRefreshableView().setVerticalFadingEdgeEnabled(false);
        //设置文字提示
        gridView.getLoadingLayoutProxy(false, true).setPullLabel("努力加载中");
        gridView.getLoadingLayoutProxy(false, true).setRefreshingLabel("努力加载中");
        gridView.getLoadingLayoutProxy(false, true).setReleaseLabel("努力加载中");
        gridView.setAdapter(gridAdapter);
    }

    @Override
    public void onClick(View v) {
        // Tapping the error view retries from page 1.
        if (v == errorLayout) {
            loadData(1);
        }
    }

    @Override
    public void showLoadError() {
        // Clears the held items and disables pulling, so no paging happens until a retry succeeds.
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        itemList.clear();
        gridAdapter.setList(itemList);
        gridView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void bindListeners() {
        errorLayout.setOnClickListener(this);
        gridView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Only page on while fewer items are held than the server total, never from an
                // empty list, and not while a page is loading. Example: total 25 with 20 held
                // requests the next page.
                if (itemList.size() < totalCount && CollectionUtils.isNotEmpty(itemList)
                        && loadingLayout.getVisibility() != View.VISIBLE) {
                    // Raised before the request; the reply then overwrites it with the page number
                    // the server reports.
                    page += 1;
                    loadData(page);
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // pageData is set by the first successful reply, and cells only exist after such a
                // reply, so getPaging is read from a loaded reply.
                SchoolPhotoActivity.start(SchoolEnvironmentActivity.this,
                        type,
                        SchoolEnvironmentActivity.this.id,
                        title,
                        position,
                        pageData.getPaging().getTotal(),
                        itemList);
            }
        });
    }

    /**
     * The loading view's visibility doubles as the in-flight flag checked by the last-item
     * listener; both reply callbacks hide it again.
     */
    private void loadData(int page) {
        loadingLayout.setVisibility(View.VISIBLE);
        environmentManager.requestEnvironment(type, id, page);
    }

    @Override
    public void showEnvironmentItems(PageModuleData<EnvironmentItemEntity> list) {
        loadingLayout.setVisibility(View.GONE);
        pageData = list;
        errorLayout.setVisibility(View.GONE);
        // Total and page both come from the reply's paging, not from local counting.
        totalCount = list.getPaging().getTotal();
        page = list.getPaging().getPage();
        // With items already held, the new page is appended. Otherwise, on the first page or after
        // an error cleared the list, the reply's own list becomes itemList through a cast, so
        // getData must return an ArrayList.
        if (CollectionUtils.isNotEmpty(itemList)) {
            itemList.addAll(list.getData());
        } else {
            itemList = (ArrayList<EnvironmentItemEntity>) list.getData();
        }
        // Hands the list to the adapter, or shows the empty view when the list is empty.
        refreshEmptyState(itemList);
        gridView.onRefreshComplete();
        // For example, a total of 25 with 20 held keeps PULL_FROM_END; 25 of 25 disables pulling.
        if (itemList.size() < totalCount) {
            gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            gridView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    private void refreshEmptyState(List<EnvironmentItemEntity> itemList) {
        // When the list is empty, only the empty view changes and the adapter keeps its previous
        // list.
        if (CollectionUtils.isEmpty(itemList)) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            gridAdapter.setList(itemList);
        }
    }

    @Override
    public void afterViews() {
        // The manager must exist before loadData runs, because loadData calls it straight away.
        environmentManager = new EnvironmentManagerImpl(this);
        setTopBarTitle(title);
        loadData(1);
    }
}
