/*
 * Process-wide entry point that keeps one JupiterManager per namespace and sends upload and
 * reporting requests to all of them. The lazily created default instance loads feature definitions
 * from a raw resource into a verifier. It then either uploads pending features at once, if push is
 * already registered, or waits for the push-registered broadcast, whose receiver starts the same
 * pending upload. Bulk upload calls are serialized by a lock, while the uploads themselves run on
 * each manager's executor.
 */
package app.jupiter;

import urlparams.UrlBuilder;
import cn.callalin.android.core.utils.Logger;
import common.RawResourceReader;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.jupiter.model.FeatureList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.push.PushManager;
import event.EventValidator;
import jupiter.feature.FeatureParser;
import jupiter.feature.JupiterUtils;
import util.NameValuePair;
import verifier.FeatureVerifier;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 管理特征的中心入口
 */
public class JupiterHub {

    public static void initialize(JupiterHub hub) {
        hub.init();
    }

    public static JupiterHub getDefault() {
        return Holder.instance;
    }

    /**
     * Holder idiom: the JVM creates and initializes the default hub once, thread-safely, on the
     * first getDefault call, so init has finished before any caller gets the instance.
     */
    private static class Holder {
        public static JupiterHub instance;

        static {
            instance = new JupiterHub();
            initialize(instance);
        }
    }


    /**
     * getOrCreateManager adds entries and returns the existing manager when a namespace repeats.
     */
    public Map<String, JupiterManager> managers = new ConcurrentHashMap<>();

    public final BroadcastReceiver broadcastReceiver = new RegisterReceiver(this);

    public FeatureVerifier verifier;

    /**
     * Guards both bulk upload methods so their loops over managers do not interleave.
     */
    public ReentrantLock uploading = new ReentrantLock();

    private void init() {
        UrlBuilder.setBaseUrl("", () -> "");
        // Feature definitions come from the bundled raw JSON resource; the verifier is built
        // before any upload can be triggered below.
        FeatureList featureList = JSON.parseObject(RawResourceReader.readRaw(R.raw.feature), FeatureList.class);
        verifier = new FeatureVerifier(FeatureParser.buildFeatureMap(featureList));
        checkPushRegistered();
    }

    private void checkPushRegistered() {
        PushManager pushManager = PushManager.getInstance(CallalinConfig.getContext());
        // Holding the push manager's monitor makes the registered check and the chosen path one
        // step with respect to other code synchronizing on the same object.
        synchronized (pushManager) {
            if (pushManager.isRegistered()) {
                uploadPendingFeatures(JupiterUtils.getAuthToken());
            } else {
                // Not registered yet: RegisterReceiver will call uploadPendingFeatures when this
                // broadcast arrives.
                CallalinConfig.getLocalBroadcastManager().registerReceiver(broadcastReceiver, new IntentFilter("__action_push_registered"));
            }
        }
    }

    public FeatureVerifier getVerifier() {
        return verifier;
    }

    public void uploadAllFeatures(String authToken) {
        // Only queuing happens under the lock; uploads run later on each manager's executor, so
        // unlocking does not mean they finished.
        uploading.lock();
        try {
            for (JupiterManager manager : managers.values()) {
                manager.uploadAllFeatures(authToken);
            }
        } finally {
            uploading.unlock();
        }
    }

    public void uploadPendingFeatures(String authToken) {
        uploading.lock();
        try {
            for (JupiterManager manager : managers.values()) {
                manager.uploadPendingFeatures(authToken);
            }
        } finally {
            uploading.unlock();
        }
    }

    /**
     * 构造统计事件
     */
    public NameValuePair createStatEvent() {
        return new NameValuePair("jupiter", getFeaturesJson().toString());
    }

    /**
     * Merges every manager's features into one object; on a key clash the manager visited later
     * overwrites the earlier value, and ConcurrentHashMap iteration order is unspecified.
     */
    public JSONObject getFeaturesJson() {
        JSONObject json = new JSONObject();
        for (JupiterManager manager : managers.values()) {
            json.putAll(manager.getFeatures().toJSONObject());
        }
        return json;
    }


    /**
     * Synchronized so two callers with the same new namespace cannot create two managers; a repeat
     * call ignores its store and validator and returns the first manager.
     */
    public synchronized JupiterManager getOrCreateManager(String namespace, PropertyStore propertyStore, EventValidator validator) {
        if (managers.containsKey(namespace)) {
            Logger.info("jupiter", namespace + "名下已经新建过JupiterManager，直接返回");
            return managers.get(namespace);
        }
        JupiterManager manager = new JupiterManager(namespace, propertyStore, validator);
        managers.put(namespace, manager);
        return manager;
    }
}
