package app.news.city;

/**
 * Runs when a city has been chosen: the list leaves its no-city view and loads the new city's
 * news and ads from the first page.
 */
class AdRequestBuilder implements Runnable {
    private final LocalCityNewsFragment fragment;

    AdRequestBuilder(LocalCityNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hideCityEmptyView();
        fragment.page = 1;
        fragment.refreshCityNews();
    }
}
