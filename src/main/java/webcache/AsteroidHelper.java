package webcache;

import android.webkit.MimeTypeMap;

import java.io.File;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.webview.core.page.AsteroidManager;

/**
 * Tells web applet URLs apart, and holds the places and names the applet cache uses.
 */
public final class AsteroidHelper {

    private AsteroidHelper() {
    }

    public static boolean isAsteroidUrl(String url) {
        return url != null && url.startsWith(AsteroidManager.SCHEME + "://");
    }

    /** Web pages whose files the applet cache may serve. */
    public static boolean isSupportedUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** The folder of the files of a host that were cached one by one. */
    public static File getAppletCacheDir(String host) {
        return cacheDir("applet", host);
    }

    /** The folder that a host's archive package is unpacked into. */
    public static File getAppletArchiveCacheDir(String host) {
        return cacheDir("applet_archive", host);
    }

    private static File cacheDir(String kind, String host) {
        File dir = new File(new File(CallalinConfig.getContext().getCacheDir(), kind), host);
        dir.mkdirs();
        return dir;
    }

    /**
     * The body an applet serves under a fake URL ("https://<host>.fake.example/<path>"): the file
     * at that path in the host's unpacked package, else in its cache; null when neither holds it.
     */
    public static String getFakeBody(String url) {
        android.net.Uri uri = android.net.Uri.parse(url);
        if (uri.getHost() == null || uri.getPath() == null) {
            return null;
        }
        for (File dir : new File[]{getAppletArchiveCacheDir(uri.getHost()), getAppletCacheDir(uri.getHost())}) {
            File file = new File(dir, uri.getPath());
            if (file.isFile()) {
                try {
                    if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                        return null;
                    }
                    return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
                } catch (java.io.IOException e) {
                    return null;
                }
            }
        }
        return null;
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }

    public static String getMimeType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase());
        return type != null ? type : "application/octet-stream";
    }
}
