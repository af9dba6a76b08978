/*
 * Runnable passed to an archive download; when run, it stores the request's settled version as the
 * cache's archive version.
 */
package webcache

import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Saves the version of a downloaded archive package.
 */
class DeferredVersionUpdate(private val versionRef: Ref.ObjectRef<String?>, private val _this: AsteroidResourceCache, private val headers: Map<String, List<String>>?, private val isCached: Boolean, private val owner: AsteroidResourceCache, private val resourceFile: File, private val archiveFile: File, private val url: String) : Runnable {
    override fun run() {
        _this.saveArchiveVersion(versionRef.element)
    }
}
