package listener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Listeners of several kinds in one list. notifyListeners hands each listener of the kind that
 * the {@link Listener} names, in the order they were added, until one handles it for good.
 */
public class Listeners {

    public interface Listener<T> {
        /**
         * Returns true to stop: the listeners after this one are not told.
         */
        boolean handle(T listener) throws Exception;
    }

    private final List<Object> listeners = new ArrayList<>();

    public void add(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(Object listener) {
        listeners.remove(listener);
    }

    /**
     * An exception from a handler goes on to the caller, a checked one inside a RuntimeException.
     */
    @SuppressWarnings("unchecked")
    public <T> void notifyListeners(Listener<T> notifier) {
        Class<?> kind = kindOf(notifier);
        for (Object listener : new ArrayList<>(listeners)) {
            if (kind != null && !kind.isInstance(listener)) {
                continue;
            }
            try {
                if (notifier.handle((T) listener)) {
                    return;
                }
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The T of the Listener<T> that the notifier's class implements. */
    private static Class<?> kindOf(Listener<?> notifier) {
        for (Type type : notifier.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == Listener.class) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                return argument instanceof Class ? (Class<?>) argument : null;
            }
        }
        return null;
    }
}
