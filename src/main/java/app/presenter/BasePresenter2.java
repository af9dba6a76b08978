package app.presenter;

import android.view.View;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * Base for presenters that bind a model of type M onto a view of type V.
 */
public abstract class BasePresenter2<V extends PresenterView, M extends BaseModel> {
    public V view;

    public BasePresenter2(V view) {
        this.view = view;

        // shouldListenAttach runs from this constructor, before any subclass field is set, so its
        // answer must not depend on those fields.
        if (shouldListenAttach()) {
            this.view.getView().addOnAttachStateChangeListener(new ViewAttachListener(this));
        }

    }

    // Return true to receive the view's attach and detach callbacks.
    public boolean shouldListenAttach() {
        return false;
    }

    public void onViewAttachedToWindow(View view) {

    }

    public void onViewDetachedFromWindow(View view) {

    }

    public abstract void bind(M m);

    // Drops the model bound last, before the presenter binds another one.
    public void unbind() {

    }

    public void onEnter() {

    }

    public void onExit() {

    }
}
