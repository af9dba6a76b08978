package cn.callalin.android.mars.uicore.topbar.adapter;

import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleActionAdapter;

/**
 * The first version's top bar: back, title and a text action on the right, which a screen can
 * turn off and on.
 */
public class TopBarAdapter extends TopBarBackTitleActionAdapter {

    public void setActionEnabled(boolean enabled) {
        setEnable(enabled);
    }
}
