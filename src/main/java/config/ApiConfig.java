package config;

/**
 * Where the news API's answers hold their lists.
 */
public class ApiConfig {
    /** an article list answered as data {"itemList": [...]} */
    public static final String ARTICLE_LIST = "data.itemList";
}
