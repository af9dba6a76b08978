/*
 * Holds optional submit and change functions and acts as the SearchView query listener, passing
 * each callback to the matching function. SearchViewListenersKt.setQueryTextListener fills these
 * fields from an init block before it registers the holder.
 */
package listeners;

import android.support.v7.widget.SearchView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QueryTextListenerHolder implements SearchView.OnQueryTextListener {
    public kotlin.jvm.functions.Function1<? super String, Boolean> submitListener;
    public kotlin.jvm.functions.Function1<? super String, Boolean> changeListener;

    public final void setOnChangeListener( @NotNull kotlin.jvm.functions.Function1<? super String, Boolean> listener) {
        this.changeListener = listener;
    }

    public final void setOnSubmitListener( @NotNull kotlin.jvm.functions.Function1<? super String, Boolean> listener) {
        this.submitListener = listener;
    }

    @Override
    public boolean onQueryTextChange(@Nullable String newText) {
        // With no function set, or with a null result, the change counts as not handled and false
        // is returned.
        if (this.changeListener != null) {
            Boolean result = this.changeListener.invoke(newText);
            if (result != null) {
                return result.booleanValue();
            }
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(@Nullable String query) {
        // Submit uses the same rule as change: an unset function or a null result gives false.
        if (this.submitListener != null) {
            Boolean result = this.submitListener.invoke(query);
            if (result != null) {
                return result.booleanValue();
            }
        }
        return false;
    }

}
