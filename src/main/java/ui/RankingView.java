package ui;

import java.util.List;

/**
 * A ranking tab's view: the states its presenter shows while a ranking loads.
 */
public interface RankingView {
    void showLoading();

    void showData(List<?> list);

    void showEmpty();

    void showError();
}
