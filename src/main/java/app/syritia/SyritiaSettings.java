/*
 * Holds two switches, each stored as a boolean in a SharedPreferences file and mirrored to a
 * JupiterManager. A setter writes the preference, then sends an event to the manager, where
 * SyritiaSwitchListener copies the value into JupiterProperties. It then uploads all features in
 * the background with the current user's token. getInstance creates the single instance on first
 * use. The constructor registers the manager and its listener.
 */
package app.syritia;

import cn.callalin.android.core.utils.PreferenceUtils;

import android.content.SharedPreferences;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;

import app.jupiter.JupiterHub;
import app.jupiter.JupiterManager;
import app.jupiter.SharedPreferencesStore;

import event.EventValidator;

public class SyritiaSettings {

    public static final String SWITCH_KEY = "syritia_setting_switch";
    public static final String OWN_KEY = "/user/syritia/own";
    public static final String THIRD_KEY = "/user/syritia/third";

    public static SyritiaSettings instance;

    public final SharedPreferences sp;
    public JupiterManager switchManager;

    public SyritiaSettings() {
        sp = PreferenceUtils.getPreferences("_jupiter_syritia_");
        init();
    }

    public static SyritiaSettings getInstance() {
        if (instance == null) {
            instance = new SyritiaSettings();
        }
        return instance;
    }

    private void init() {
        // The validator from buildSwitchConfig registers both switch keys, each with a label, for
        // this manager.
        switchManager = JupiterHub.getDefault().getOrCreateManager(SWITCH_KEY, new SharedPreferencesStore(), buildSwitchConfig());
        switchManager.addListener(new SyritiaSwitchListener());
    }

    private void syncAuthToken() {
        // Runs through CallalinConfig.execute. With no logged-in user the token is null and is
        // still passed to uploadAllFeatures. Exceptions are printed, not thrown.
        CallalinConfig.execute(() -> {
            try {
                AccountManager am = AccountManager.getInstance();
                AuthUser authUser = am.getCurrentUser();
                String authToken = authUser == null ? null : authUser.getAuthToken();
                JupiterHub.getDefault().uploadAllFeatures(authToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static EventValidator buildSwitchConfig() {
        EventValidator validator = new EventValidator();
        validator.register(OWN_KEY, "个性化推荐开关");
        validator.register(THIRD_KEY, "程序化广告开关");
        return validator;
    }

    // Setter
    public void setOwnEnabled(boolean enable) {
        // apply updates the in-memory value at once, so isOwnEnabled sees the new state straight
        // away even though the disk write is deferred.
        sp.edit().putBoolean("_enable_own_", enable).apply();
        if (switchManager != null) {
            switchManager.dispatchEvent(new OwnSettingEvent(enable));
        }
        syncAuthToken();
    }

    public void setThirdEnabled(boolean enable) {
        sp.edit().putBoolean("_enable_third_", enable).apply();
        if (switchManager != null) {
            switchManager.dispatchEvent(new ThirdSettingEvent(enable));
        }
        syncAuthToken();
    }

    // Getter
    public boolean isOwnEnabled() {
        // Returns true if the switch was never set.
        return sp.getBoolean("_enable_own_", true);
    }

    public boolean isThirdEnabled() {
        return sp.getBoolean("_enable_third_", true);
    }
}
