/*
 * Starts DownloadMonitorService with an Intent built from the configured context and sent through
 * AppContext's context; any exception is logged at debug level with an empty tag.
 */
package moon;

import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.moon.service.DownloadMonitorService;

import cn.callalin.android.core.utils.Logger;

/**
 * Description: 启动下载相关服务的 Runnable。
 *
 */
public final class MonitorServiceStarter implements Runnable {
    @Override
    public void run() {
        try {
            Intent service = new Intent(CallalinConfig.getContext(), DownloadMonitorService.class);
            AppContext.context.startService(service);
        } catch (Exception e) {
            Logger.debug("", e.getMessage());
        }
    }
}
