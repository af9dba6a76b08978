package cn.callalin.android.saturn.core.newly.topic.privilege;

import util.NameValuePair;

/**
 * Where a manage action was started: the page, sent with each manage request.
 */
public class PageLocationData {
    private final PageLocation location;

    public PageLocationData(PageLocation location) {
        this.location = location;
    }

    public PageLocation getLocation() {
        return location;
    }

    public NameValuePair toNameValuePare() {
        return new NameValuePair("pageLocation", location.name());
    }
}
