/*
 * Adapts a no-argument function into a SearchView close listener and returns the function's
 * Boolean result, unboxed, from onClose.
 */
package listeners;

import android.support.v7.widget.SearchView;

public final class SearchCloseAdapter implements SearchView.OnCloseListener{
    public final kotlin.jvm.functions.Function0<Boolean> function;

    public SearchCloseAdapter(kotlin.jvm.functions.Function0<Boolean> function) {
        this.function = function;
    }
    @Override
    public final boolean onClose() {
        return  function.invoke();
    }
}
