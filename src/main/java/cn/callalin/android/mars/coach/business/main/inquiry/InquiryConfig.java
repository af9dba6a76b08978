/*
 * Holds process-wide inquiry flags in one eagerly created INSTANCE. The constructor installs a
 * default Config and then replaces it in the background with the result of
 * InquiryApi.getInquiryConfig via CallalinConfig.execute. Until that finishes, queries read the
 * defaults. Each query returns true only when config is non-null and its flag is set.
 * refreshConfig recomputes two flags in the background and then hands the callback to
 * ToastUtils.post.
 */
package cn.callalin.android.mars.coach.business.main.inquiry;

import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryApi;
import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryHttpHelper;
import cn.callalin.android.mars.coach.business.main.inquiry.model.Config;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;

public class InquiryConfig {

    public static InquiryConfig INSTANCE = new InquiryConfig();

    /**
     * Swapped whole by the background load, so readers may see either the default or the fetched
     * object; the query methods guard against it being null.
     */
    public Config config;

    public static InquiryConfig getInstance() {
        return INSTANCE;
    }

    public InquiryConfig() {
        config = new Config();
        loadConfig();
    }

    private void loadConfig() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                config = new InquiryApi().getInquiryConfig();
            }
        });
    }

    /**
     * true:有预约询价
     * false:无预约询价
     */
    public boolean hasReservedInquiry() {
        if (config != null && config.isHasReservedInquiry()) {
            return true;
        }

        return false;
    }

    /**
     * true:可以预约
     * false:不可预约
     */
    public boolean canReserve() {
        // A reserve restriction on the user overrides the config flag.
        if (MarsUserManager.getInstance().isReserveRestricted()) {
            return false;
        }
        if (config != null && config.isEnableReserved()) {
            return true;
        }

        return false;
    }

    /**
     * true:有地面询价
     * false:无地面询价
     */
    public boolean hasGroundInquiry() {
        if (config != null && config.isHasGroundInquiry()) {
            return true;
        }
        return false;
    }

    /**
     * true:报名量已达到上限
     * false:报名量未达到上限
     */
    public boolean reachedDeviceScoreWeekPayLimit() {
        if (config != null && config.isReachDeviceScoreWeekPayCountLimit()) {
            return true;
        }
        return false;
    }

    /**
     * 刷新配置，完成后执行回调
     */
    public void refreshConfig(final Runnable runnable) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // Only the reserved and ground inquiry flags are recomputed; the other flags keep
                // their current values.
                config.setHasReservedInquiry(InquiryHttpHelper.Companion.hasPrimaryItems());
                config.setHasGroundInquiry(InquiryHttpHelper.Companion.hasSecondaryItems());
                // The callback is posted only after both flags have been written.
                ToastUtils.post(runnable);
            }
        });
    }

    public void setReachDeviceScoreWeekPayCountLimit(boolean reachDeviceScoreWeekPayCountLimit) {
        config.setReachDeviceScoreWeekPayCountLimit(reachDeviceScoreWeekPayCountLimit);
    }
}
