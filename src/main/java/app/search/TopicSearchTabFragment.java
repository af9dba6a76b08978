/*
 * A topic search tab that fetches results through SearchRequest.searchTopic with the current page,
 * a page size of 20 and a true flag. Series and brand ids come from a SeriesBrandProvider
 * activity, or stay -1 without one. Header and highlight toggle are off. The resultLoaded flag is
 * cleared on view creation and at the start of each search, and set in onListLoaded.
 * isLoadFinished reports it, so the tab counts as finished only after the current search's list is
 * delivered.
 */
package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.search.entity.GlobalSearchResult;
import cn.callalin.android.qichetoutiao.lib.search.tab.SearchResultTabAllFragment;

import java.util.List;

import app.search.api.SearchRequest;
import searchpage.SeriesBrandProvider;

public class TopicSearchTabFragment extends SearchResultTabAllFragment {
    /**
     * False from view creation or a new search until onListLoaded runs.
     */
    public boolean resultLoaded;

    /**
     * Stores the config under "arg_config", the key shared by every tab factory here.
     */
    public static TopicSearchTabFragment newInstance(SearchResultTabAllFragment.Config config) {
        TopicSearchTabFragment fragment = new TopicSearchTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_config", config);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getStatName() {
        return "搜索话题列表";
    }

    @Override
    public boolean isHighlightToggleEnabled() {
        return false;
    }

    @Override
    public GlobalSearchResult loadSearchResult() throws InternalException, ApiException, HttpException {
        // Stays -1 when the activity is null or does not implement SeriesBrandProvider.
        long seriesId = -1;
        long brandId = -1;
        if (getActivity() instanceof SeriesBrandProvider) {
            seriesId = ((SeriesBrandProvider) getActivity()).getSeriesId();
            brandId = ((SeriesBrandProvider) getActivity()).getBrandId();
        }
        SearchRequest request = new SearchRequest();
        // Requests page number page from the base class, 20 items at a time.
        return request.searchTopic(config.searchText, config.force, config.wordId, seriesId, brandId, page, 20, true);
    }

    @Override
    public boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public boolean isLoadFinished() {
        return resultLoaded;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset so a rebuilt view does not report a finished load left over from a previous view.
        resultLoaded = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void search(String text, boolean isHighlight, long wordId, boolean needExecuteRounter) {
        // Cleared before the base search, so the new query is not treated as finished.
        this.resultLoaded = false;
        super.search(text, isHighlight, wordId, needExecuteRounter);
    }

    @Override
    public boolean onListLoaded(List<ArticleListEntity> targetList) {
        // Set before super so any isLoadFinished call made during the base handling already
        // returns true.
        resultLoaded = true;
        return super.onListLoaded(targetList);
    }
}
