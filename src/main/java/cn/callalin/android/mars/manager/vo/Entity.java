package cn.callalin.android.mars.manager.vo;

/**
 * One key and value row of the offer detail list (OfferPriceDetailManagerImpl builds them,
 * OfferPriceDetailListAdapter shows them).
 */
public class Entity {
    private String key;
    private String value;

    public Entity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
