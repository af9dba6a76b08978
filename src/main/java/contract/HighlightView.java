package contract;

import app.listener.BaseListener;

import cn.callalin.drunkremind.android.lib.model.entity.HighlightEntity;

/** The highlight page as its presenter (HighlightPresenter) tells it what it loaded. */
public interface HighlightView extends BaseListener {

    void onPageStart();

    /** The highlight could not be asked for (no network). */
    void onLoadFailed(String errorMsg);

    /** The server refused the highlight. */
    void onLoadError(int statusCode, String errorMsg);

    void showHighlight(HighlightEntity highlightEntity);
}
