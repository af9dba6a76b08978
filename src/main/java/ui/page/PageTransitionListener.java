package ui.page;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

/**
 * Marks a PageManager's transitions as running while a page slides, and on the end runs the push
 * that waited for them.
 */
public class PageTransitionListener implements LayoutTransition.TransitionListener {
    private final PageManager pageManager;

    public PageTransitionListener(PageManager pageManager) {
        this.pageManager = pageManager;
    }

    @Override
    public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
        pageManager.transitionsReady = false;
    }

    @Override
    public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
        if (transition.isRunning()) {
            return;
        }
        pageManager.transitionsReady = true;
        Runnable pendingAction = pageManager.pendingAction;
        pageManager.pendingAction = null;
        if (pendingAction != null) {
            pendingAction.run();
        }
    }
}
