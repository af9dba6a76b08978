/*
 * Page fetcher that hands each page request to the owning BoardFeedFragment's data service,
 * passing along the page model and the board id.
 */
package app.saturn.board;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;

import cn.callalin.android.saturn.owners.model.viewmodel.JXItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.List;

public class BoardPageFetcher extends PageFetcher<JXItemViewModel> {

    public final BoardFeedFragment fragment;

    public BoardPageFetcher(BoardFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<JXItemViewModel> fetch(PageModel pageModel) {
        // Returns null until onCreate has created the service; otherwise the page model is applied
        // before that page is loaded.
        if (BoardFeedFragment.dataServiceOf(fragment) != null) {
            BoardFeedFragment.dataServiceOf(fragment).applyPageModel(pageModel);
            return BoardFeedFragment.dataServiceOf(fragment).loadBoardItems(pageModel, BoardFeedFragment.boardIdOf(fragment));
        } else {
            return null;
        }
    }
}
