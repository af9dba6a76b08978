// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): the search service can't be reached here, so every search is answered, on the main
// thread, with no place found.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(new PoiResult());
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
