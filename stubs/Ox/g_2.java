// Replacement of an obfuscated multi-type list adapter of outside code, as the buy-car compare page
// calls it (made on its items, a(class, binder) registers the binder of a class); it hands on to
// the served multitype library through recycler.TypedItemAdapter.
package Ox;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import recycler.TypedItemAdapter;

public class g_2 extends TypedItemAdapter {

    public g_2(List<?> items) {
        super(items);
    }

    public <T> void a(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
        register(clazz, binder);
    }
}
