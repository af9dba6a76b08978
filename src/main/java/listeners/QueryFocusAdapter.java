/*
 * Adapts a two-argument function into a focus-change listener that forwards the view and its focus
 * flag and ignores the function's return value.
 */
package listeners;

import android.view.View;

import kotlin.jvm.functions.Function2;

public final class QueryFocusAdapter implements View.OnFocusChangeListener {
    public final Function2 function;

    public QueryFocusAdapter(Function2 function) {
        this.function = function;
    }
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        function.invoke(v,hasFocus);
    }
}
