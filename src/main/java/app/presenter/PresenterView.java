/*
 * Contract for presenter views: it exposes the Android View that BasePresenter2 can watch for
 * attach and detach events.
 */
package app.presenter;

import android.view.View;

public interface PresenterView {

    View getView();

}
