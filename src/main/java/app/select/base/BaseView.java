package app.select.base;

/**
 * The view side of the select screens' presenters (BasePresenter2).
 */
public interface BaseView {
}
