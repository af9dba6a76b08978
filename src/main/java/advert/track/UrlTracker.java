/*
 * Requests one tracking URL and reports the outcome for a fixed track type. track wraps requestUrl
 * between start and success reports to AdTrackingReporter. It reports fail instead when an
 * exception reaches it. requestUrl first writes debug log entries through log, then opens a stream
 * to the URL and closes it without reading the body.
 */
package advert.track;

import cn.callalin.android.core.utils.StringUtils;

import report.AdTrackingReporter;
import report.AdTrackingSource;

import android.net.Uri;
import android.support.annotation.RestrictTo;

import app.advert.log.AdLogBuilder;

import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrackType;

import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import util.HttpRequest2;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class UrlTracker implements Tracker {
    @NotNull
    public final OsTrackType type;

    public UrlTracker(@NotNull OsTrackType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
    }

    /**
     * The log tag is the query parameter type, else action, else "unknown", followed by the flag
     * parameter or an empty string. For example, ?action=show&flag=1 gives the tag "show 1". It
     * writes a short "tracked" entry and a long entry with the full URL. Exceptions are logged
     * rather than thrown, so logging never blocks the request.
     */
    private final void log(String url) {
        try {
            Uri uri = Uri.parse(url);
            String type = uri.getQueryParameter("type");
            if (StringUtils.isEmpty(type)) {
                type = uri.getQueryParameter("action");
            }
            if (StringUtils.isEmpty(type)) {
                type = uri.getQueryParameter("type");
            }
            if (StringUtils.isEmpty(type)) {
                type = "unknown";
            }
            String flag = uri.getQueryParameter("flag");
            if (flag == null) {
                flag = "";
            }
            AdLogBuilder.Companion.create()
                    .debug()
                    .setTag(type + ' ' + flag)
                    .setLog("tracked")
                    .flush();
            AdLogBuilder.Companion.create()
                    .setLongLog(true)
                    .debug()
                    .setTag(type + ' ' + flag)
                    .setLog(url)
                    .flush();
        } catch (Exception e) {
            AdLogBuilder.Companion.create().debug().setThrowable(e)
                    .setLog(url)
                    .flush();
        }
    }

    /**
     * Only opening the stream matters, and the response body is never read. An error from
     * openStream propagates to track as a failure, while an IOException from close is only
     * printed.
     */
    private final void requestUrl(String url) throws Exception {
        log(url);
        if (StringUtils.isNotEmpty(url)) {
            InputStream inputStream = null;
            try {
                inputStream = HttpRequest2.getDefault().openStream(url);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @NotNull
    public final OsTrackType getType() {
        return this.type;
    }

    @Override
    public void track(@NotNull String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // An empty URL returns before any report is made.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (StringUtils.isNotEmpty(url)) {
            // Any exception, from the request or from the reporter calls, prints its stack trace
            // and leads to a fail report for this type and URL.
            try {
                AdTrackingReporter.start(AdTrackingSource.INSTANCE,
                        this.type, url);
                requestUrl(url);
                AdTrackingReporter.success(AdTrackingSource.INSTANCE,
                        this.type, url);
            } catch (Exception e) {
                e.printStackTrace();
                AdTrackingReporter.fail(AdTrackingSource.INSTANCE,
                        this.type, url);
            }
        }
    }
}
