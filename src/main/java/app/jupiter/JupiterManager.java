/*
 * Owns one namespace's feature properties: it loads them from a PropertyStore, serves typed
 * lookups, and runs event dispatch and uploads on a single background thread. Events are checked
 * by the validator, then EventDispatchTask lets listeners change the features and saves them. Both
 * upload paths follow the same order: send features through FeatureUploader, add and remove push
 * tags for values that changed, then mark properties uploaded, commit a cache file and save. The
 * static wrappers let the task classes reach these private steps.
 */
package app.jupiter;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;

import android.app.Application;

import cache.CacheManager;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.jupiter.JupiterProperties;

import com.alibaba.fastjson.JSON;

import app.push.PushManager;
import upload.FeatureUploader;
import event.EventValidator;
import event.PushEvent;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class JupiterManager {

    public static final String TAG = "";

    /**
     * Uses the prefixed namespace and is filled from the store in the constructor.
     */
    public final JupiterProperties features;

    /**
     * Copy-on-write so addListener can run on any thread while EventDispatchTask iterates a
     * snapshot without ConcurrentModificationException.
     */
    public final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    public final FeatureUploader uploader = FeatureUploader.getInstance();

    /**
     * One thread for all of this manager's work, so dispatches, saves and uploads run in
     * submission order and never overlap.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final PropertyStore store;
    public final EventValidator validator;

    /**
     * registerCache gates the pending-upload path through runWhenRegistered and is committed after
     * uploadUnuploaded; uploadCache is committed after a full upload.
     */
    public final CacheManager.CacheFile registerCache;
    public final CacheManager.CacheFile uploadCache;

    public JupiterManager(String namespace, PropertyStore store, EventValidator validator) {
        this.store = store;
        this.validator = validator;

        // Example: namespace "user" becomes "__user_features_user", used for the properties and
        // for both cache files.
        String newNs = String.format("__user_features_%s", namespace);
        features = new JupiterProperties(newNs);
        features.loadFrom(store);

        Application context = CallalinConfig.getContext();

        registerCache = CacheManager.CacheFile.openCache(context,
                newNs);
        // Same name as registerCache, but opened with an expiry of seven EXPIRE_UNITs.
        uploadCache = CacheManager.CacheFile.openCache(context,
                newNs,
                CacheManager.CacheFile.EXPIRE_UNIT * 7L);
    }

    // 供上传任务调用的入口
    public static void syncAllTags(JupiterManager manager) {
        manager.syncAllTags();
    }

    public static void logFeatures(JupiterManager manager, JupiterProperties props) {
        manager.logFeatures(props);
    }

    public static void finishUpload(JupiterManager manager, CacheManager.CacheFile cache) {
        manager.finishUpload(cache);
    }

    public static void uploadUnuploaded(JupiterManager manager, String authToken) {
        manager.uploadUnuploaded(authToken);
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Typed getters read the in-memory features directly, so an event still queued on the executor
     * has not yet changed their result.
     */
    public int getInt(String name, int def) {
        return features.getProperty(name, def);
    }

    public String getFeature(String name, String def) {
        return features.getProperty(name, def);
    }

    public long getLong(String name, long def) {
        return features.getProperty(name, def);
    }

    public double getDouble(String name, double def) {
        return features.getProperty(name, def);
    }

    public boolean getBoolean(String name, boolean def) {
        return features.getProperty(name, def);
    }

    /**
     * Synchronized so saves from the executor and from other callers do not write to the store at
     * the same time.
     */
    public synchronized void save() {
        features.saveTo(store);
    }

    public void dispatchEvent(PushEvent event) {
        // Checked on the caller's thread before queuing, so an invalid name throws to the caller
        // and no listener sees the event.
        if (!validator.isValid(event.name)) {
            throw new IllegalArgumentException("" + event.name);
        }
        // Runs after any dispatch or upload already queued for this manager.
        executor.execute(new EventDispatchTask(this, event));
    }

    public JupiterProperties getFeatures() {
        return features;
    }

    public void uploadAllFeatures(String authToken) {
        // When push is unregistered the request is dropped, not queued; only the pending path is
        // started again, by RegisterReceiver after the registration broadcast.
        if (!PushManager.getInstance().isRegistered()) {
            Logger.debug(TAG, "推送还未注册成功");
            return;
        }
        Logger.debug(TAG, "推送注册成功了");
        executor.execute(new FeatureUploadTask(this, authToken));
    }

    public void uploadPendingFeatures(String authToken) {
        if (!PushManager.getInstance().isRegistered()) {
            Logger.debug(TAG, "推送还未注册成功");
            return;
        }
        Logger.debug(TAG, "推送注册成功了");
        // UploadCheckTask decides whether to upload now or to wait on registerCache.
        executor.execute(new UploadCheckTask(this, authToken));
    }

    private void logFeatures(JupiterProperties props) {
        Logger.debug(TAG, props.namespace);
        for (JupiterProperties.JupiterProperty property : props.getPropertiesValuesCopy()) {
            Logger.debug(TAG, String.format("", property.key, Arrays.toString(property.valuesCopy().toArray()), property.uploaded));
        }
    }

    private void syncAllTags() {
        syncTags(false);
    }

    private void syncPendingTags() {
        syncTags(true);
    }

    /**
     * Pending counterpart of FeatureUploadTask: it uses upload instead of uploadAll, syncs tags
     * only for properties not yet uploaded, then marks them and commits registerCache. On failure
     * nothing is marked, so the same properties stay pending.
     */
    private void uploadUnuploaded(String authToken) {
        Logger.debug(TAG, "准备上传未上传特征");
        logFeatures(features);
        try {
            uploader.upload(features, authToken);
            syncPendingTags();
            finishUpload(registerCache);
        } catch (InternalException | ApiException | HttpException e) {
            Logger.debug(TAG, String.format("上传没有成功：%s", e.getMessage()));
        }
    }

    /**
     * 计算被删掉的Tag和新加的tag，在推送服务上进行更新
     */
    private void syncTags(boolean pendingOnly) {
        PushManager manager = PushManager.getInstance();
        for (Map.Entry<String, JupiterProperties.JupiterProperty> entry : features.getPropertiesCopy().entrySet()) {
            JupiterProperties.JupiterProperty property = entry.getValue();
            // Pending mode skips properties already uploaded; full mode handles every pushable
            // property.
            if (pendingOnly && property.uploaded) {
                continue;
            }
            if (!property.pushable) {
                Logger.debug(TAG, property.key + "是不能推送的");
                continue;
            }

            // 需要删除的标签
            Set<String> toDeleteValues = property.oldValuesCopy();
            // With old values {a,b} and current values {b,c}, toDeleteValues becomes {a} and
            // toCheck becomes {c}; b needs no change.
            toDeleteValues.removeAll(property.valuesCopy());
            Set<String> toCheck = property.valuesCopy();
            toCheck.removeAll(property.oldValuesCopy());


            {
                // 在推送服务上删掉
                List<String> deleteTags = new LinkedList<>();
                for (String value : toDeleteValues) {
                    // Empty values yield no tag, and a list left empty skips the remote call.
                    if (value.isEmpty()) {
                        continue;
                    }
                    deleteTags.add(String.format("", property.key, value));
                }
                if (CollectionUtils.isNotEmpty(deleteTags)) {
                    Logger.debug(TAG, "在推送服务上删除标签" + JSON.toJSONString(deleteTags));
                    // For each property, removals are sent before additions, with at most one call
                    // of each per property.
                    manager.removeTags(deleteTags);
                }
            }
            {
                List<String> addTags = new LinkedList<>();
                for (String value : toCheck) {
                    if (value.isEmpty()) {
                        continue;
                    }
                    addTags.add(String.format("", property.key, value));
                }
                if (CollectionUtils.isNotEmpty(addTags)) {
                    Logger.debug(TAG, "在推送服务上添加标签" + JSON.toJSONString(addTags));
                    manager.addTags(addTags);
                }
            }
        }
    }

    private void finishUpload(CacheManager.CacheFile cache) {
        for (Map.Entry<String, JupiterProperties.JupiterProperty> entry : features.getPropertiesCopy().entrySet()) {
            JupiterProperties.JupiterProperty property = entry.getValue();
            if (property.uploaded) {
                continue;
            }
            // Only properties not yet uploaded are marked; the others keep their state.
            features.markUploaded(property.key);
        }
        // Commit the given cache, then persist the new uploaded flags through save so later
        // pending runs skip these properties.
        cache.commit();
        save();
        Logger.debug(TAG, "");
        logFeatures(features);
    }
}
