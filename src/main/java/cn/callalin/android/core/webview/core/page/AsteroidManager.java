package cn.callalin.android.core.webview.core.page;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import util.HttpRequest2;
import webcache.AsteroidHelper;

/**
 * Opens web applets: an applet URL "asteroid://host/path" is the page https://host/path, whose
 * files the app may serve from its applet cache.
 */
public class AsteroidManager {

    public static final String SCHEME = "asteroid";

    private static final AsteroidManager INSTANCE = new AsteroidManager();

    public static AsteroidManager getInstance() {
        return INSTANCE;
    }

    /**
     * The web address of an applet URL.
     */
    public static String toWebUrl(String asteroidUrl) {
        return Uri.parse(asteroidUrl).buildUpon().scheme("https").build().toString();
    }

    public void open(Context context, String url) {
        HTML5Activity.start(context, new HtmlExtra.Builder().setUrl(toWebUrl(url)).build());
    }

    /**
     * Fetches the archive package of applet appId from the host of pageUrl, at
     * /applet/{appId}.zip, unpacks it into the host's archive cache, and then runs onDone; all in
     * the background. An archive whose version is already stored is current and is not fetched.
     */
    public void downloadArchive(final String pageUrl, final long appId, String archiveVersion, final Runnable onDone) {
        if (StringUtils.isNotEmpty(archiveVersion)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri page = Uri.parse(pageUrl);
                String archiveUrl = page.buildUpon().encodedPath("/applet/" + appId + ".zip").clearQuery().fragment(null).build().toString();
                File zip = new File(AsteroidHelper.getAppletArchiveCacheDir(page.getHost()).getParentFile(), page.getHost() + ".zip");
                try {
                    HttpRequest2.Resource resource = new HttpRequest2.Builder().setUserAgent(AsteroidHelper.getUserAgent()).build().fetch(archiveUrl);
                    try (InputStream in = resource.getInputStream(); OutputStream out = new FileOutputStream(zip)) {
                        FileUtils.copy(in, out);
                    }
                    FileUtils.unzip(zip, AsteroidHelper.getAppletArchiveCacheDir(page.getHost()));
                    onDone.run();
                } catch (Exception e) {
                    Logger.d("AsteroidManager", "archive not loaded: " + archiveUrl + ", " + e);
                } finally {
                    zip.delete();
                }
            }
        }).start();
    }
}
