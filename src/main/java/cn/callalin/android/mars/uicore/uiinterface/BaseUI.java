/*
 * Minimal screen contract: the Context to use and whether the screen is finishing.
 */
package cn.callalin.android.mars.uicore.uiinterface;

import android.content.Context;

public interface BaseUI {

    Context getContext();

    boolean isFinishing();
}
