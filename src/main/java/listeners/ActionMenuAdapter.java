/*
 * Adapts a one-argument function into an ActionMenuView click listener. The function's result is
 * cast to Boolean and returned as whether the click was handled.
 */
package listeners;

import android.support.v7.widget.ActionMenuView;
import android.view.MenuItem;

public final class ActionMenuAdapter implements ActionMenuView.OnMenuItemClickListener {
    public final kotlin.jvm.functions.Function1 function;

    public ActionMenuAdapter(kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return (Boolean) function.invoke(item);
    }
}
