/*
 * Lets callers get a Context from a callback and ask whether it is finishing.
 */
package cn.callalin.android.mars.core.manager.callback;

import android.content.Context;

public interface BaseCallback {

    public Context getContext();

    public boolean isFinishing();

}
