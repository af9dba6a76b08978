package subscribe;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * The tags the user subscribed to, kept in preferences, and which of them were subscribed on the
 * tag's own page. Only channels (tag type 1) and schools (tag type 2) take subscriptions.
 */
public class TagSubscribeManager {
    public static final String PREF_NAME = "saturn__tag_subscribe";
    public static final String KEY_SUBSCRIBED = "subscribed";
    public static final String KEY_IN_DETAIL = "in_detail";
    private static final TagSubscribeManager INSTANCE = new TagSubscribeManager();

    /**
     * Told, on the calling thread, of a subscription's outcome.
     */
    public interface Callback {
        void onResult(long tagId, boolean success);
    }

    public static TagSubscribeManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportedTagType(long tagType) {
        return tagType == 1 || tagType == 2;
    }

    private SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private Set<String> read(String key) {
        return new HashSet<>(prefs().getStringSet(key, new HashSet<String>()));
    }

    /**
     * fromList tells a subscription made in a list from one made on the tag's page.
     */
    public void subscribe(long tagId, boolean fromList, Callback callback) {
        Set<String> subscribed = read(KEY_SUBSCRIBED);
        subscribed.add(String.valueOf(tagId));
        Set<String> inDetail = read(KEY_IN_DETAIL);
        if (!fromList) {
            inDetail.add(String.valueOf(tagId));
        }
        prefs().edit().putStringSet(KEY_SUBSCRIBED, subscribed).putStringSet(KEY_IN_DETAIL, inDetail).apply();
        callback.onResult(tagId, true);
    }

    /**
     * The tag is named twice: by the id shown and by the id subscribed (the same for a plain tag).
     */
    public void unsubscribe(long tagId, long subscribedTagId, Callback callback) {
        Set<String> subscribed = read(KEY_SUBSCRIBED);
        Set<String> inDetail = read(KEY_IN_DETAIL);
        boolean removed = subscribed.remove(String.valueOf(subscribedTagId));
        inDetail.remove(String.valueOf(subscribedTagId));
        prefs().edit().putStringSet(KEY_SUBSCRIBED, subscribed).putStringSet(KEY_IN_DETAIL, inDetail).apply();
        callback.onResult(tagId, removed);
    }

    public boolean isSubscribed(long tagId, long subscribedTagId) {
        return read(KEY_SUBSCRIBED).contains(String.valueOf(subscribedTagId));
    }

    public boolean isSubscribedInDetail(long tagId, long subscribedTagId) {
        return read(KEY_IN_DETAIL).contains(String.valueOf(subscribedTagId));
    }
}
