package service;

import app.base.BaseApi;
import cn.callalin.drunkremind.android.model.ClueAddModel;

/**
 * Sends a buyer's inquiry for a car; the request answers whether to show the seller's contact at
 * once.
 */
public interface ClueSubmitService {

    BaseApi<Boolean> submit(ClueAddModel model);
}
