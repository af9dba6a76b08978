/*
 * Holds optional select and click functions, each taking a suggestion position, and acts as the
 * SearchView suggestion listener that passes each event to the matching function.
 */
package listeners;

import android.support.v7.widget.SearchView;

import org.jetbrains.annotations.NotNull;

public final class SuggestionListenerHolder implements SearchView.OnSuggestionListener {
    public kotlin.jvm.functions.Function1<? super Integer, Boolean> selectListener;
    public kotlin.jvm.functions.Function1<? super Integer, Boolean> clickListener;

    public final void setClickListener(@NotNull kotlin.jvm.functions.Function1<? super Integer, Boolean> listener) {
        this.clickListener = listener;
    }

    public final void setSelectListener(@NotNull kotlin.jvm.functions.Function1<? super Integer, Boolean> listener){
        this.selectListener = listener;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        // The position is boxed to Integer for the function. An unset function or a null result
        // makes the event unhandled, so false is returned.
        if (this.selectListener != null) {
            Boolean result = this.selectListener.invoke(position);
            if (result != null) {
                return result.booleanValue();
            }
        }
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        // Click falls back to false the same way select does.
        if (this.clickListener != null) {
            Boolean result = this.clickListener.invoke(position);
            if (result != null) {
                return result.booleanValue();
            }
        }
        return false;
    }
}
