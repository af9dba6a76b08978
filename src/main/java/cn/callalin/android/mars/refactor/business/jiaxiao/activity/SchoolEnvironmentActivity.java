/*
 * Shows a paged grid of environment photos for the EnvironmentType and id passed in, and opens a
 * full-screen pager at the photo the user taps. afterViews builds an EnvironmentManagerImpl with
 * this activity as its EnvironmentUI and requests page 1. Results arrive in one of two places:
 * showPage appends the items to dataList and pushes them to the grid adapter, while showLoadError
 * clears everything and shows a tap-to-retry layout. Reaching the last visible item requests the
 * next page, but only while fewer than totalCount items are held and no request is in flight. The
 * visibility of loadingLayout serves as that in-flight flag.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.model.EnvironmentItemEntity;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.EnvironmentManager;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.EnvironmentManagerImpl;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.EnvironmentType;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.EnvironmentUI;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.adapter.SchoolEnvironmentGridViewAdapter;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleActionAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class SchoolEnvironmentActivity extends MarsBaseTopBarBackUIActivity implements View.OnClickListener, EnvironmentUI {

    /**
     * Extra keys that start writes and parseBundle reads back.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUB_TITLE = "sub_title";

    private SchoolEnvironmentGridViewAdapter gridViewAdapter;
    /**
     * Items from every page loaded so far; comparing its size with totalCount decides whether more
     * pages remain.
     */
    private ArrayList<EnvironmentItemEntity> dataList;
    /**
     * Last page response; onItemClick reads the server total from its paging.
     */
    private PageModuleData<EnvironmentItemEntity> pageData;
    private View emptyLayout, errorLayout;

    private PullToRefreshGridView pullToRefreshGridView;
    private View loadingLayout;

    /**
     * totalCount is the server's item total and page is the last page number the server reported;
     * showPage refreshes both on every response.
     */
    private int totalCount = 0, page = 1;
    private EnvironmentType environmentType = EnvironmentType.SCHOOL;
    private long id = 0;
    private String title = "";
    private EnvironmentManager environmentManager;

    /**
     * Packs the launch parameters into extras; afterViews later shows the title in the top bar.
     */
    public static void start(Context context, EnvironmentType type, long id, String title, String subTitle) {
        Intent intent = new Intent(context, SchoolEnvironmentActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SUB_TITLE, subTitle);
        context.startActivity(intent);
    }

    @Override
    public void initTopBar() {
        super.initTopBar();
        TopBarBackTitleActionAdapter adapter = new TopBarBackTitleActionAdapter();
        adapter.setTitleText(getTitle().toString());
        adapter.setRightText("");
        adapter.setTitleColor(R.color.mars__black);
        adapter.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBarView.setAdapter(adapter);
    }

    @Override
    public String getStatName() {
        return "环境页";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__school_environment;
    }

    @Override
    public void initViews() {
        pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_to_refresh_grid_view);
        emptyLayout = findViewById(R.id.empty_layout);
        errorLayout = findViewById(R.id.err_layout);
        loadingLayout = findViewById(R.id.loading_layout);

        dataList = new ArrayList<>();
        // The adapter is created only once, bound to the dataList created just above.
        if (gridViewAdapter == null) {
            gridViewAdapter = new SchoolEnvironmentGridViewAdapter(this, dataList);
        }
        // PULL_FROM_END allows only the pull-up footer at the bottom; showPage switches the mode
        // to DISABLED once every item is loaded.
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshGridView.setScrollingWhileRefreshingEnabled(true);
        pullToRefreshGridView.setPullToRefreshOverScrollEnabled(false);
        GridView grid = pullToRefreshGridView.getRefreshableView();
        grid.setVerticalFadingEdgeEnabled(false);
        // The footer uses one label for the pull, refreshing and release states, so its text does
        // not change while the user drags.
        pullToRefreshGridView.getLoadingLayoutProxy(false, true).setPullLabel("努力加载中");
        pullToRefreshGridView.getLoadingLayoutProxy(false, true).setRefreshingLabel("努力加载中");
        pullToRefreshGridView.getLoadingLayoutProxy(false, true).setReleaseLabel("努力加载中");
        pullToRefreshGridView.setAdapter(gridViewAdapter);
    }

    @Override
    public void initListeners() {
        errorLayout.setOnClickListener(this);
        pullToRefreshGridView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Example: totalCount is 45, 20 items are loaded and no request is pending;
                // reaching the bottom raises page from 1 to 2 and asks for page 2. With 45 items
                // loaded nothing happens. The non-empty check keeps the first page's load from
                // being repeated, and the visibility check blocks repeats while loadData's request
                // is still pending.
                if (dataList.size() < totalCount) {
                    if (CollectionUtils.isNotEmpty(dataList) && loadingLayout.getVisibility() != View.VISIBLE) {
                        page = page + 1;
                        loadData(page);
                    }
                }
            }
        });

        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the whole loaded list, the tapped index and the server total to the photo
                // pager so it can keep paging on its own. pageData is already set here because
                // items reach the grid only through showPage.
                SchoolPhotoActivity.start(
                        SchoolEnvironmentActivity.this,
                        environmentType,
                        SchoolEnvironmentActivity.this.id,
                        title,
                        position,
                        pageData.getPaging().getTotal(),
                        dataList);
            }
        });
    }

    @Override
    public void parseBundle(Bundle bundle) {
        // Reads back the values that start wrote; id falls back to 0 when the extra is missing.
        environmentType = (EnvironmentType) bundle.getSerializable(EXTRA_TYPE);
        id = bundle.getLong(EXTRA_ID, 0);
        title = bundle.getString(EXTRA_TITLE);
    }

    @Override
    public void afterViews() {
        // The manager must exist before loadData runs, because loadData uses it straight away.
        environmentManager = new EnvironmentManagerImpl(this);
        setTopBarTitle(title);
        loadData(1);
    }

    private void loadData(int pageNumber) {
        // A visible loadingLayout marks a request in flight; showPage and showLoadError hide it
        // again.
        loadingLayout.setVisibility(View.VISIBLE);
        environmentManager.loadPage(environmentType, id, pageNumber);
    }

    @Override
    public void onClick(View v) {
        // Tapping the error layout retries from the first page.
        if (v == errorLayout) {
            loadData(1);
        }
    }

    private void updateList(List<EnvironmentItemEntity> list) {
        // 更新列表
        if (CollectionUtils.isEmpty(list)) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            gridViewAdapter.replaceData(list);
        }
    }

    @Override
    public void onLoadStart() {}

    @Override
    public void showPage(PageModuleData<EnvironmentItemEntity> page) {
        loadingLayout.setVisibility(View.GONE);
        this.pageData = page;
        errorLayout.setVisibility(View.GONE);
        // The page number comes from the response rather than from the requested value, so the
        // next scroll load continues from the page the server actually returned.
        totalCount = pageData.getPaging().getTotal();
        this.page = pageData.getPaging().getPage();
        // Later pages are appended. The first page, when the list is empty, is taken over
        // directly, which requires getData to return an ArrayList or the cast throws.
        if (CollectionUtils.isNotEmpty(dataList)) {
            dataList.addAll(pageData.getData());
        } else {
            dataList = (ArrayList<EnvironmentItemEntity>)pageData.getData();
        }

        // 更新列表
        updateList(dataList);

        // Ends the footer's refreshing state before deciding whether further pulls are allowed: 40
        // of 45 items keeps PULL_FROM_END, and 45 of 45 disables it.
        pullToRefreshGridView.onRefreshComplete();
        if(dataList.size() < totalCount){
            pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }else{
            pullToRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void showLoadError() {
        // Any failure drops all loaded items and disables paging, so the only way back is tapping
        // errorLayout, which reloads page 1.
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        dataList.clear();
        gridViewAdapter.replaceData(dataList);
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
