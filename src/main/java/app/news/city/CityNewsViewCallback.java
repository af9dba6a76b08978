package app.news.city;

import presenter.CityNewsPresenter;

/**
 * A tap on the local city list's city header opens the city choice.
 */
class CityNewsViewCallback implements CityNewsPresenter.Callback {
    private final LocalCityNewsFragment fragment;

    CityNewsViewCallback(LocalCityNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCityClicked() {
        new SelectCityClickListener(fragment).onClick(fragment.weatherView);
    }
}
