package config;

import app.saturn.bridge.SaturnFacade;

/**
 * Where the news API's answers hold their lists, and the community's host and sign key.
 */
public class ApiConfig {
    /** an article list answered as data {"itemList": [...]} */
    public static final String ARTICLE_LIST = "data.itemList";

    private static final ApiConfig INSTANCE = new ApiConfig();

    public static ApiConfig getInstance() {
        return INSTANCE;
    }

    public String getApiHost() {
        return SaturnFacade.getInstance().getApiHost();
    }

    public String getSignKey() {
        return SaturnFacade.getInstance().getSignKey();
    }
}
