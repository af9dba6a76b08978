/*
 * Static entry point. It creates the recorder on the first call, refreshes the config from the
 * "remain_config" remote value when it has expired, then records the event at the current time.
 */
package app.remain;

import cn.callalin.android.core.config.ConfigManager;

import android.content.Context;

import com.alibaba.fastjson.JSON;

/**
 * 残留率统计入口，配置过期后从远程配置重新加载，有效期一小时
 */
public class RemainStat {
    /**
     * 一小时的毫秒数
     */
    public static final long ONE_HOUR_MS = 1 * 60 * 60 * 1000L;

    public static RemainConfig config = new RemainConfig();
    public static RemainRecorder recorder;
    public static ConfigManager remoteConfig = ConfigManager.getInstance();

    public static synchronized void recordEvent(Context context, String eventId, String eventName) {
        if (recorder == null) {
            recorder = RemainRecorder.create(context, config);
        }
        // After a successful refresh, the config stays valid for one hour; a null array leaves it
        // expired, so the next call fetches again.
        if (config.isExpired()) {
            String json = remoteConfig.getString("remain_config", null);
            config.updateRemote(ONE_HOUR_MS, JSON.parseArray(json));
        }
        recorder.recordNow(eventId, eventName);
    }
}
