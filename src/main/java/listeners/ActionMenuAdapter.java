package listeners;

import android.support.v7.widget.ActionMenuView;
import android.view.MenuItem;

public final class ActionMenuAdapter implements ActionMenuView.OnMenuItemClickListener {
    public final px.l_2 function;

    public ActionMenuAdapter(px.l_2 function) {
        this.function = function;
    }
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Returning true tells the menu the click was handled; a null result fails on unboxing.
        return (Boolean) function.invoke(item);
    }
}
