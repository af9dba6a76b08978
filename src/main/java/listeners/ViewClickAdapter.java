/*
 * Adapts a one-argument function into a click listener that passes the clicked view and ignores
 * the function's return value.
 */
package listeners;

import android.view.View;

/**
 * 适配类托管给接口原始实现者处理。
 */
public final class ViewClickAdapter implements View.OnClickListener{
    public final kotlin.jvm.functions.Function1 function;

    public ViewClickAdapter(kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }

    @Override
    public final void onClick(View v) {
        function.invoke(v);
    }
}
