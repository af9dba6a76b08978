package cn.callalin.android.mars.uicore.topbar.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * The first version's top bar of a screen with no way back: the title and, once shown, a text
 * action on the right.
 */
public class TopBarMenuAdapter extends TopBarAdapter {
    private boolean showAction;

    public void setActionName(String actionName) {
        setRightText(actionName);
    }

    public void setShowAction(boolean showAction) {
        this.showAction = showAction;
    }

    public void setOnActionClickListener(View.OnClickListener listener) {
        setActionClickListener(listener);
    }

    @Override
    public View createLeftView(View contentView, ViewGroup parent) {
        return null;
    }

    @Override
    public View createRightView(View contentView, ViewGroup parent) {
        return showAction ? super.createRightView(contentView, parent) : null;
    }
}
