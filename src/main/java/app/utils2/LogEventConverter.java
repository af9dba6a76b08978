/*
 * Turns queued log entities into send models, then serialises those models to UTF-8 JSON bytes
 * with fastjson. When CollectionUtils.isEmpty reports the input as empty, toSendModels returns an
 * empty list and toJsonBytes returns the bytes of "[]".
 */
package app.utils2;

import cn.callalin.android.core.utils.CollectionUtils;

import cn.callalin.android.core.stat.oort.model.LogEventSendModel;
import cn.callalin.android.core.stat.oort.model.OortLogEntity;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class LogEventConverter {
    public static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * 日志队列转换为日志信息
     */
    public static List<LogEventSendModel> toSendModels(List<OortLogEntity> logEntities) {
        List<LogEventSendModel> list = new ArrayList<LogEventSendModel>();
        if (!CollectionUtils.isEmpty(logEntities)) {
            for (OortLogEntity e : logEntities) {
                // Copies five fields in the constructor's order: group, event, properties,
                // timestamp, duration.
                list.add(new LogEventSendModel(
                        e.getLogGroup(),
                        e.getLogEvent(),
                        e.getLogProperties(),
                        e.getLogTimeStamp(),
                        e.getLogDuration()
                ));
            }
        }
        return list;
    }

    /**
     * 日志信息转换为JSON数据
     */
    public static byte[] toJsonBytes(List<LogEventSendModel> sendModes) throws UnsupportedEncodingException {
        if (CollectionUtils.isEmpty(sendModes)) {
            // Empty input still gives a valid JSON array rather than an empty byte array.
            return "[]".getBytes(DEFAULT_CHARSET);
        } else {
            return JSON.toJSON(sendModes).toString().getBytes(DEFAULT_CHARSET);
        }
    }
}
