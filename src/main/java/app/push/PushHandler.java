/*
 * Defines the base contract for a push channel: subclasses implement start and stop, the accept
 * and sound queries, quiet hours and data clearing, while the base class holds the Context and
 * builds request parameters. mContext stays null until attach stores it, so attach has to run
 * before anything that reads it. The deprecated account, region, tag, alias and custom-field
 * setters do nothing here, and getTags returns null, unless a subclass overrides them.
 */
package app.push;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.callalin.android.push.PushPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PushHandler {

    public static final String PUSH_ID = "pushId";

    /**
     * Null until attach stores the context; it is public, so subclasses read it directly.
     */
    public Context mContext;

    @Deprecated
    public void setUserAccount(@NonNull String userAccount) {

    }

    @Deprecated
    public void setRegion(@NonNull String region) {

    }

    /**
     * 推送状态变更处理
     */
    public abstract void onStatusChanged(int status);

    /**
     * 初始化
     */
    @CallSuper
    public void attach(@NonNull Context context) {
        // Marked CallSuper because this assignment is where the base class receives the Context;
        // an override that skips super leaves mContext null.
        this.mContext = context;
    }

    /**
     * 判断是否接收推送
     */
    public abstract boolean isAcceptEnabled();

    /**
     * 判断推送是否开启铃声
     */
    public abstract boolean isSoundEnabled();

    /**
     * 启动推送服务
     */
    public abstract void startService();

    /**
     * 停止推送服务
     */
    public abstract void stopService();

    /**
     * 删除推送相关数据
     */
    public abstract void clearData();

    /**
     * <h2>设置全局推送开关</h2>
     *
     * @param on     是否打开全局推送
     * @param sound  是否播报铃声
     * @param vibrate 是否震动
     * @param lights 是否闪灯
     */
    public void saveSettings(boolean on, boolean sound, boolean vibrate, boolean lights,
                             int startHour, int startMinute, int endHour, int endMinute) {
        // 空实现，子类可覆盖
    }

    /**
     * 设置开始和结束的时间
     *
     * @param startHour   开始小时
     * @param startMinute 开始分钟
     * @param endHour     结束小时
     * @param endMinute   结束分钟
     */
    public abstract void setQuietHours(int startHour, int startMinute, int endHour, int endMinute);

    /**
     * 绑定账户名称
     *
     * @param tag   标签
     * @param alias 别名
     */
    @Deprecated
    public abstract void bindAccount(@NonNull String tag, @NonNull String alias);

    @Deprecated
    public void setTag(@NonNull String tag) {

    }

    @Deprecated
    @Nullable
    public List<String> getTags() {
        // Deprecated query with no backing store here, so callers must handle a null result.
        return null;
    }

    @Deprecated
    public void setAlias(@NonNull String alias) {

    }

    @Deprecated
    public void setCustomField(@NonNull String extras) {

    }

    public Map<String, String> getExtraParams() {
        // Builds a new map on every call, holding just the pushId entry from PushPreferences;
        // subclasses can override to add more keys.
        Map<String, String> params = new HashMap<>();
        params.put(PUSH_ID, PushPreferences.getPushId());
        return params;
    }
}
