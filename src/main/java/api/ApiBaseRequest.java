package api;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.mars.core.api.MarsApiManager;

/**
 * Base of the community's API classes: the app's API host and sign key.
 */
public abstract class ApiBaseRequest extends BaseApi {

    /**
     * Token of the signed-in user for community requests; null while nobody has signed in.
     */
    public static String AUTH_TOKEN;

    @Override
    protected String getApiHost() {
        return MarsApiManager.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }
}
