/*
 * Serves WebView requests for one host from two local directories, a per-file cache and an
 * unpacked-archive cache, refreshing them from the network. Each request is checked against the
 * host and both directories, then locked per resource path. While the instance is still enabled,
 * or when the resource is not cached, it fetches the url. It compares the response's version
 * header with the file and archive versions stored in SharedPreferences under the host, clearing
 * stale directories. It may write the body to disk and start an archive download whose callback
 * records the archive version, then answers from whichever local file exists.
 */
package webcache

import cn.callalin.android.core.utils.Logger
import util.StreamUtils
import cn.callalin.android.core.utils.StringUtils
import android.content.Context
import android.net.Uri
import android.support.annotation.WorkerThread
import android.webkit.WebResourceResponse
import cn.callalin.android.core.webview.core.page.AsteroidManager
import util.HttpRequest2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

class AsteroidResourceCache(private val targetHost: String, private val context: Context, private val asteroidManager: AsteroidManager) {
    /**
     * Starts true and is cleared by the first request that fetches, so later requests for already
     * cached resources skip the network.
     */
    private var isEnabled:Boolean = true

    /**
     * Empties the directory but keeps the directory itself.
     */
    private fun deleteContents(file: File) {
        for (child in file.listFiles()) {
            child.deleteRecursively()
        }
    }

    /**
     * Also resets the stored archive version to null, so it mismatches any header version until
     * the archive callback saves a new one.
     */
    private fun clearArchiveCache() {
        val file = AsteroidHelper.getAppletArchiveCacheDir(this.targetHost)
        deleteContents(file)
        saveArchiveVersion(null)
    }


    private fun clearFileCache() {
        val file = AsteroidHelper.getAppletCacheDir(this.targetHost)
        deleteContents(file)
    }


    private fun isEnabled(): Boolean {
        return this.isEnabled
    }


    /**
     * Mode 0 is MODE_PRIVATE; versions are keyed by the target host.
     */
    private fun getArchiveVersion(): String? {
        return context.getSharedPreferences(ARCHIVE_VERSION_PREF, 0).getString(targetHost, null)
    }

    private fun disable() {
        this.isEnabled = false
    }

    /**
     * Called by DeferredVersionUpdate once an archive download finishes.
     */
    internal fun saveArchiveVersion(version: String?) {
        context.getSharedPreferences(ARCHIVE_VERSION_PREF, 0).edit().putString(targetHost, version).apply()
    }

    private fun saveFileVersion(version: String?) {
        context.getSharedPreferences(FILE_VERSION_PREF, 0).edit().putString(targetHost, version).apply()
    }

    private fun getFileVersion(): String? {
        return context.getSharedPreferences(FILE_VERSION_PREF, 0).getString(targetHost, null)
    }

    private fun log(message: String) {
        Logger.d(TAG, message)
    }

    /**
     * Canonical paths resolve ".." segments, and the trailing separator keeps a base "/c/app" from
     * matching "/c/app2/x", whose path does not start with "/c/app/".
     */
    private fun isInside(base: File, file: File): Boolean {
        val basePath = base.canonicalPath
        val filePath = file.canonicalPath
        return filePath.startsWith(if (basePath.endsWith(File.separator)) basePath else basePath + File.separator)
    }

    /**
     * Serves [url] from the local cache of the target host. The first request, or one whose resource is not
     * cached yet, refreshes the cache from the network. Returns `null` to let the WebView load the url itself.
     */
    @WorkerThread
    fun interceptRequest(url: String?): WebResourceResponse? {
        if (url == null) {
            return null
        }
        val uri = Uri.parse(url)
        if (uri.host != targetHost) {
            return null
        }
        val filesDir = AsteroidHelper.getAppletCacheDir(targetHost)
        val archiveDir = AsteroidHelper.getAppletArchiveCacheDir(targetHost)
        var path = uri.path
        // A directory url maps to its index page, e.g. "/shop/" becomes "/shop/index.html".
        if (path != null && path.endsWith("/")) {
            path += "index.html"
        }
        val resourceFile = File(filesDir, path)
        val archiveFile = File(archiveDir, path)
        // Rejects any path that resolves outside either cache directory.
        if (!isInside(filesDir, resourceFile) || !isInside(archiveDir, archiveFile)) {
            return null
        }
        // Interning gives every request for the same host and path the same String instance, so
        // their fetch, write and read run one at a time.
        val name = (TAG + "_" + targetHost + path).intern()
        synchronized(name) {
            val isCached = resourceFile.exists() || archiveFile.exists()
            // Any exception inside runCatching, including an unparsable app id header, is
            // swallowed and the request falls through to the cache lookup below.
            if (isEnabled() || !isCached) {
                disable()
                runCatching {
                    val resource = HttpRequest2.Builder().setUserAgent(AsteroidHelper.getUserAgent()).build().fetch(url)
                    val headers = resource.headers
                    resource.inputStream.use { resourceStream ->
                        val version = Ref.ObjectRef<String?>()
                        val versionValues = headers[VERSION]
                        if (versionValues != null) {
                            version.element = versionValues.getOrNull(0)
                        }
                        var isDownload = false
                        val downloadValues = headers[PRE_LOAD_HEADER]
                        if (downloadValues != null) {
                            isDownload = downloadValues.getOrNull(0)?.toBoolean() ?: false
                        }
                        var appId = 0L
                        val appIdValues = headers[ID]
                        if (appIdValues != null) {
                            val appIdString = appIdValues.getOrNull(0)
                            if (appIdString != null) {
                                appId = java.lang.Long.parseLong(appIdString)
                            }
                        }
                        val fileVersion = getFileVersion()
                        val archiveVersion = getArchiveVersion()
                        log("Version: " + version.element
                                + ", file version: " + fileVersion
                                + ", archive version: " + archiveVersion
                                + " download: " + isDownload
                                + ", url: " + url)
                        // Without a version header the stored file version is used; with neither,
                        // the inline lambdas return null from interceptRequest itself and the
                        // WebView loads the url.
                        if (StringUtils.isEmpty(version.element)) {
                            if (StringUtils.isEmpty(fileVersion)) {
                                log("No version, can't cache, url: " + url)
                                return null
                            } else {
                                version.element = fileVersion
                            }
                        }
                        if (version.element != fileVersion) {
                            log("File version mismatch, clear old cache, url: " + url)
                            clearFileCache()
                        }
                        if (version.element != archiveVersion) {
                            log("Archive version mismatch, clear old cache, url: " + url)
                            clearArchiveCache()
                        }
                        // isCached was taken before the version checks. A failed write deletes the
                        // partial file so it is never served.
                        if (!isCached) {
                            log("No cache, try to cache, url: " + url)
                            try {
                                saveFileVersion(version.element)
                                if(resourceFile.parentFile != null) resourceFile.parentFile.mkdirs()
                                FileOutputStream(resourceFile).use({ os -> StreamUtils.copy(resourceStream, os) })
                            } catch (e: Exception) {
                                resourceFile.delete()
                            }
                        }
                        if (isDownload) {
                            log("Try to download archive package, url: " + url)
                            // The shared version Ref lets the callback save whatever version this
                            // request settled on.
                            asteroidManager.downloadArchive(url, appId, getArchiveVersion(), DeferredVersionUpdate(version, this, headers, isCached, this, resourceFile, archiveFile, url))
                        }
                    }
                }
            }
            // The single-resource file takes precedence over the copy unpacked from the archive.
            val absFile: File
            if (resourceFile.exists()) {
                absFile = resourceFile
            } else {
                absFile = archiveFile
            }
            if (absFile.exists()) {
                log("Hit cache, url: " + url)
                // The MIME type is taken from the file name; the stream is handed to the WebView,
                // which reads it.
                return WebResourceResponse(AsteroidHelper.getMimeType(absFile.name), "UTF-8", FileInputStream(absFile))
            }
        }
        log("Fallback to load by webview, url: " + url)
        return null
    }

    /**
     * Header names sent by the server and SharedPreferences file names used above.
     */
    companion object {

        private var PRE_LOAD_HEADER = "X-Applet-Pre-Load"
        private var VERSION = "X-Applet-Version"
        private var ID = "X-Applet-App-Id"
        private var FILE_VERSION_PREF = "asteroid_file"
        private var TAG = "AsteroidCache"
        private var ARCHIVE_VERSION_PREF = "asteroid_archive"
    }
}
