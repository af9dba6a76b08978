package listeners;

import android.view.View;

import px.p_2;

/**
 * Passes the view and its new focus state unchanged to function.
 */
public final class QueryFocusAdapter implements View.OnFocusChangeListener {
    public final p_2 function;

    public QueryFocusAdapter(p_2 function) {
        this.function = function;
    }
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        function.invoke(v,hasFocus);
    }
}
