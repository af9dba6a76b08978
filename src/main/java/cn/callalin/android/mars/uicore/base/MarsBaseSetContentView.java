/*
 * Implemented by activities so MarsActivityInterceptor can hand them their final content view or
 * layout.
 */
package cn.callalin.android.mars.uicore.base;

import android.view.View;

public interface MarsBaseSetContentView {
    public void superSetContentView(View contentView);

    public void superSetContentView(int resId);
}
