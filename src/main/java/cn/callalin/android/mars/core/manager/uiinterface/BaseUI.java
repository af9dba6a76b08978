/*
 * Lets callers get a Context from a UI and ask whether it is finishing.
 */
package cn.callalin.android.mars.core.manager.uiinterface;

import android.content.Context;

public interface BaseUI {

    public Context getContext();

    public boolean isFinishing();

}
