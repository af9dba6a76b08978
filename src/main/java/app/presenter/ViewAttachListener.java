/*
 * Bridges a View's attach-state callbacks to a BasePresenter2. Each attach or detach event goes to
 * the presenter method of the same name, with the same View.
 */
package app.presenter;

import android.view.View;

public class ViewAttachListener implements View.OnAttachStateChangeListener {

    /**
     * Raw type, so it takes a presenter of any view or model type.
     */
    public final BasePresenter2 presenter;

    public ViewAttachListener(BasePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        presenter.onViewAttachedToWindow(v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        presenter.onViewDetachedFromWindow(v);
    }
}
