package event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners of topics added to or removed from the user's favourites.
 */
public class FavorNotifier {

    public interface OnFavorChangeListener {
        void onAddFavor(long topicId);

        void onRemoveFavor(long topicId);
    }

    private static final List<OnFavorChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(OnFavorChangeListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(OnFavorChangeListener listener) {
        listeners.remove(listener);
    }

    /** The topic was added to the user's favourites (added true) or taken out of them. */
    public static void notifyFavor(long topicId, boolean added) {
        for (OnFavorChangeListener listener : listeners) {
            if (added) {
                listener.onAddFavor(topicId);
            } else {
                listener.onRemoveFavor(topicId);
            }
        }
    }
}
