package cn.callalin.android.saturn.core.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 * Base of the community pages that show one fragment under the title bar, with a header area
 * between them.
 */
public abstract class SaturnBaseTitleActivity extends BaseTitleActivity {

    public FrameLayout headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerView = new FrameLayout(this);
        ViewGroup root = (ViewGroup) titleContainer.getParent();
        root.addView(headerView, root.indexOfChild(titleContainer) + 1);
        initTitleBar();
    }

    /**
     * Subclasses add their title-bar buttons here; it runs once the title view exists.
     */
    public void initTitleBar() {
    }

    public View getHeaderView() {
        return headerView;
    }
}
