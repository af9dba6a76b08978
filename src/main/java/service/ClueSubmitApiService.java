package service;

import android.support.annotation.NonNull;

import java.util.Map;

import app.base.BaseApi;

import cn.callalin.drunkremind.android.model.ClueAddModel;

/** Sends a buyer's inquiry for a car to the server. */
public class ClueSubmitApiService implements ClueSubmitService {

    @Override
    public BaseApi<Boolean> submit(final ClueAddModel model) {
        return new BaseApi<Boolean>() {
            @Override
            public String getRequestUrl() {
                return "/api/open/clue/create.htm";
            }

            @Override
            public void fillParams(@NonNull Map<String, String> params) {
                params.put("carId", model.carId);
                params.put("phone", model.phone);
            }
        };
    }
}
