/*
 * Base class for main activities that adds a top bar field, initially null.
 */
package cn.callalin.android.mars.uicore.base;

import cn.callalin.android.mars.uicore.view.topbarview.TopBarView;

public abstract class MarsBaseMainActivity extends MarsBaseActivity {
    protected TopBarView topBarView = null;

}
