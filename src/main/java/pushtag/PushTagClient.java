package pushtag;

import android.content.SharedPreferences;

import cn.callalin.android.core.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The device's push binding: its tokens, alias, app user, signed-in user and tags, kept in the
 * preference file "push_tags" for the push service, which reads them by token.
 */
public class PushTagClient {
    private static final String NAME = "push_tags";
    private static final String TAGS = "tags";

    private SharedPreferences preferences() {
        return PreferenceUtils.getSharedPreferences(NAME);
    }

    public synchronized List<String> getTags() {
        return new ArrayList<>(preferences().getStringSet(TAGS, new HashSet<String>()));
    }

    public synchronized void setTags(List<String> tags) {
        Set<String> all = new HashSet<>(getTags());
        all.addAll(tags);
        preferences().edit().putStringSet(TAGS, all).apply();
    }

    public synchronized void removeTags(List<String> tags) {
        Set<String> all = new HashSet<>(getTags());
        all.removeAll(tags);
        preferences().edit().putStringSet(TAGS, all).apply();
    }

    /** Sets tag in place of any tag that starts with prefix: one city, one version at a time. */
    public synchronized void putTag(String tag, String prefix) {
        Set<String> all = new HashSet<>();
        for (String old : getTags()) {
            if (!old.startsWith(prefix)) {
                all.add(old);
            }
        }
        all.add(tag);
        preferences().edit().putStringSet(TAGS, all).apply();
    }

    public void setAlias(List<String> alias) {
        preferences().edit().putStringSet("alias", alias == null ? null : new HashSet<>(alias)).apply();
    }

    public void setToken(String token) {
        preferences().edit().putString("token", token).apply();
    }

    public void setSecondaryToken(String token) {
        preferences().edit().putString("secondary_token", token).apply();
    }

    public void setAppUser(String appUser) {
        preferences().edit().putString("app_user", appUser).apply();
    }

    public String getUserId() {
        return preferences().getString("user_id", null);
    }

    public void setUserId(String userId) {
        preferences().edit().putString("user_id", userId).apply();
    }

    public void onLogin(String userId) {
        setUserId(userId);
    }

    /** Unbinds the user only if it is the one bound. */
    public synchronized void onLogout(String userId) {
        if (userId != null && userId.equals(getUserId())) {
            setUserId(null);
        }
    }
}
