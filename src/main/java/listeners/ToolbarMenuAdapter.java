/*
 * Adapts a one-argument function into a Toolbar menu click listener. The function's result is cast
 * to Boolean and returned as the handled flag.
 */
package listeners;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public final class ToolbarMenuAdapter implements Toolbar.OnMenuItemClickListener {
    public final kotlin.jvm.functions.Function1 function;

    public ToolbarMenuAdapter(kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return (Boolean) function.invoke(item);
    }
}
