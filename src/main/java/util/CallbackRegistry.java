package util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps callbacks that must outlive the screen that asked (a sign-in page, a picker) under a
 * numeric id that can travel in an intent; the screen that answers finds the callback by that id.
 */
public final class CallbackRegistry {

    private static final CallbackRegistry INSTANCE = new CallbackRegistry();

    public final Map<Long, Object> callbacks = new HashMap<>();
    public long nextId = 1;

    public static CallbackRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the callback and gives the id it can be found under.
     */
    public synchronized long push(Object callback) {
        long id = nextId++;
        callbacks.put(id, callback);
        return id;
    }

    public synchronized Object getCallback(long id) {
        return callbacks.get(id);
    }

    /**
     * Drops every kept callback, when the screens that could answer them are gone.
     */
    public static void destroy() {
        synchronized (INSTANCE) {
            INSTANCE.callbacks.clear();
        }
    }

    public interface ImageChooserCallback {
        /**
         * The chosen images' paths; null when the user chose none.
         */
        void onImagesSelected(List<String> imagePaths);
    }

    public interface FileChooserCallback {
        void onFileSelected(String path, boolean cancelled);
    }
}
