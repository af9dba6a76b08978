/*
 * A video search tab that loads results through SearchRequest.searchVideo, passing the current
 * page, a page size of 20 and a true flag. Series and brand ids come from a SeriesBrandProvider
 * activity, or stay -1 without one. The header and the highlight toggle are turned off. Like both
 * news tabs, it does not override isLoadFinished, so the base class decides when loading is done.
 */
package app.search;

import android.os.Bundle;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.search.entity.GlobalSearchResult;
import cn.callalin.android.qichetoutiao.lib.search.tab.SearchResultTabAllFragment;

import app.search.api.SearchRequest;
import searchpage.SeriesBrandProvider;

public class VideoSearchTabFragment extends SearchResultTabAllFragment {
    /**
     * Passes the config as a serializable argument under "arg_config".
     */
    public static VideoSearchTabFragment newInstance(SearchResultTabAllFragment.Config config) {
        VideoSearchTabFragment fragment = new VideoSearchTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_config", config);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getStatName() {
        return "搜索视频列表";
    }

    @Override
    public boolean isHighlightToggleEnabled() {
        return false;
    }

    @Override
    public GlobalSearchResult loadSearchResult() throws InternalException, ApiException, HttpException {
        // -1 is sent when the activity is null or not a SeriesBrandProvider.
        long seriesId = -1;
        long brandId = -1;
        if (getActivity() instanceof SeriesBrandProvider) {
            seriesId = ((SeriesBrandProvider) getActivity()).getSeriesId();
            brandId = ((SeriesBrandProvider) getActivity()).getBrandId();
        }
        SearchRequest request = new SearchRequest();
        // page comes from the base class, so each call fetches that page of 20 videos.
        return request.searchVideo(config.searchText, config.force, config.wordId,
                seriesId, brandId, page, 20, true);
    }

    @Override
    public boolean isHeaderEnabled() {
        return false;
    }
}
