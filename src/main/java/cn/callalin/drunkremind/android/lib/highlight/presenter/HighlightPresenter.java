package cn.callalin.drunkremind.android.lib.highlight.presenter;

import android.support.annotation.NonNull;

import java.util.Map;

import app.base.ApiSubscriber;
import app.base.BaseApi;

import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;
import cn.callalin.drunkremind.android.lib.model.entity.HighlightEntity;

import contract.HighlightView;

/** Loads a highlight of a car, with the cars of the user's city that have it. */
public class HighlightPresenter extends BasePresenter<HighlightView> {

    public void loadHighlight(final String carId, final int highlightId, final String cityCode) {
        addDisposable(new BaseApi<HighlightEntity>() {
            @Override
            public String getRequestUrl() {
                return "/api/open/car-highlight/view.htm";
            }

            @Override
            public void fillParams(@NonNull Map<String, String> params) {
                params.put("id", String.valueOf(highlightId));
                params.put("carId", carId);
                if (cityCode != null) {
                    params.put("cityCode", cityCode);
                }
            }
        }.requestAsync().subscribe(new ApiSubscriber<HighlightEntity>() {
            @Override
            public void onSuccess(HighlightEntity highlightEntity) {
                if (highlightEntity == null) {
                    getView().onLoadError(0, null);
                } else {
                    getView().showHighlight(highlightEntity);
                }
            }

            @Override
            public void onHttpError(String e) {
                getView().onLoadFailed(e);
            }

            @Override
            public void onError(int code, String message) {
                getView().onLoadError(code, message);
            }
        }));
    }
}
