/*
 * Holds the view given to attachView and returns it from getView; detach does nothing, so the
 * reference stays set.
 */
package video.base;

public class BasePresenter2<T extends BaseMvpView> {

    public T mView;

    public void attachView(T mvpView) {
        mView = mvpView;
    }

    public void detach() {

    }

    public T getView() {
        return mView;
    }
}
