/*
 * Board feed list page that loads one board's items page by page. onCreate reads the board id from
 * the arguments and creates the data service, and BoardPageFetcher reads both through the static
 * accessors on each page fetch. Page tracking begins in onCreate and ends in onDestroy with the
 * board id. Pages past the first also log a scroll event.
 */
package app.saturn.board;

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter;
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import boardlist.BaseBoardListFragment;
import boarddata.BoardDataService;
import loading.LoadingConfig;
import statistics.StatisticsLogger;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.owners.model.viewmodel.JXItemViewModel;

import java.util.List;

public class BoardFeedFragment extends BaseBoardListFragment<JXItemViewModel> {

    /**
     * Callers must store the board id under this exact string value; a missing argument leaves
     * boardId null.
     */
    public static final String KEY_BOARD_ID = "key_broad_id";

    public String boardId;
    public BoardDataService dataService;

    public static BoardDataService dataServiceOf(BoardFeedFragment fragment) {
        return fragment.dataService;
    }

    public static String boardIdOf(BoardFeedFragment fragment) {
        return fragment.boardId;
    }

    @Override
    public void onDataLoaded(List<JXItemViewModel> list) {
        super.onDataLoaded(list);
        // Page 1 is the initial load, so only later pages count as scrolling.
        if (currentPage > 1) {
            StatisticsLogger.logEvent("内容板块聚合页-信息流-滑动", String.valueOf(currentPage));
        }
    }

    @Override
    public BaseItemAdapter createAdapter() {
        return new LoadingConfig(130, false, true);
    }

    @Override
    public PageFetcher<JXItemViewModel> createDataFetcher() {
        return new BoardPageFetcher(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsLogger.beginPage("内容板块聚合页");
        final Bundle arguments = getArguments();
        if (arguments != null) {
            boardId = arguments.getString(KEY_BOARD_ID);
        }
        dataService = new BoardDataService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StatisticsLogger.endPage("内容板块聚合页", boardId);
    }

    @Override
    public void onRefresh() {
        // The service is reset before the base refresh so the first page is fetched from fresh
        // service state.
        dataService.reset();
        super.onRefresh();
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        setBackgroundColor(getResources().getColor(R.color.saturn__theme_bg_grey));
    }
}
