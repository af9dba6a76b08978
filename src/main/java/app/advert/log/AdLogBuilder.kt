/*
 * A fluent builder for ad debug logs. Setters collect ad identifiers, a message, an optional
 * throwable and a level. flush() then resolves the space and item ids from whichever objects were
 * supplied and builds one prefixed string. It splits that string into chunks of at most 3500
 * characters and passes each chunk to the SDK's debug settings. dumpAdData() is a separate path
 * that logs the whole advert object.
 */
package app.advert.log

import cn.callalin.android.core.utils.StringUtils
import adsdk.AdSdkHolder
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.bean.Advert
import cn.callalin.android.sdk.priv.util.debug.data.AdLogType
import java.io.ByteArrayOutputStream
import java.io.PrintWriter

/**
 * [AdDebugSettings#logAdEvent]的简化打印日志类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdLogBuilder {
    companion object {
        @JvmStatic
        fun create(): AdLogBuilder {
            return AdLogBuilder()
        }
    }

    private var appendCount: Int = 0
    /**
     * Joins pieces after the level prefix. The first call adds its piece with no separator; each
     * later call adds a comma first. For example, a prefix of 【advertLog】 with innerId 7 and log
     * "x" gives "【advertLog】innerId:7,x". In flush, finalLog always starts with the non-empty
     * prefix, so the empty branch is not taken there.
     */
    private fun append(finalLog: String?, log: String?): String {
        appendCount++
        return if (StringUtils.isNotEmpty(finalLog)) {
            if (appendCount == 1) finalLog + log else "$finalLog,$log"
        } else {
            if (StringUtils.isNotEmpty(log)) log!! else ""
        }
    }

    fun dumpAdData() {
        // Nothing is logged without an advert; the item id is fixed at 0.
        if (ad == null) return
        AdSdkHolder.getAdDebugSettings().logAdEvent(ad!!.id.toLong(), 0, "data", AdLogType.TYPE_DB_DATA, ad)
    }

    /**
     * The default of -1 makes flush fall back to the attached objects unless a positive id is set.
     */
    private var spaceId: Int? = -1
    private var adItemId: Int? = -1
    private var adItemHandler: AdItemHandler? = null
    private var adItem: AdItem? = null
    private var ad: Advert? = null
    private var log: String? = null
    private var tag: Any? = null
    private var throwable: Throwable? = null
    private var logType: AdLogType = AdLogType.ERROR
    private var toast: Boolean = false
    private var longLog: Boolean = false
    private var chunkSize: Int = 3500
    /**
     * The default of -1 is skipped by flush, which only writes innerId when it is above 0.
     */
    private var innerId: Long? = -1

    fun debug() : AdLogBuilder {
        this.logType = AdLogType.DEBUG
        return this
    }

    fun error() : AdLogBuilder {
        this.logType = AdLogType.ERROR
        return this
    }

    fun info() : AdLogBuilder {
        this.logType = AdLogType.INFO
        return this
    }

    fun showToast() : AdLogBuilder {
        this.toast = true
        return this
    }

    fun warn() : AdLogBuilder {
        this.logType = AdLogType.WARN
        return this
    }

    fun setAdItem(adItem: AdItem?): AdLogBuilder {
        this.adItem = adItem
        return this
    }

    fun setAdItemId(adItemId: Int?): AdLogBuilder {
        this.adItemId = adItemId
        return this
    }

    fun setSpaceId(spaceId: Int?): AdLogBuilder {
        this.spaceId = spaceId
        return this
    }

    fun setThrowable(throwable: Throwable?): AdLogBuilder {
        this.throwable = throwable
        return this
    }

    fun setAd(ad: Advert?): AdLogBuilder {
        this.ad = ad
        return this
    }

    fun setAdItemHandler(adItemHandler: AdItemHandler?): AdLogBuilder {
        this.adItemHandler = adItemHandler
        return this
    }

    fun setLog(log: String?): AdLogBuilder {
        this.log = log
        return this
    }

    fun setTag(tag: Any?): AdLogBuilder {
        this.tag = tag
        return this
    }

    fun setLongLog(longLog: Boolean): AdLogBuilder {
        this.longLog = longLog
        return this
    }

    fun flush() {
        var spaceId = this.spaceId
        var adItemId = this.adItemId
        // The fallbacks run in order: advert id, then the item's space id, then the handler's id.
        // Only the last step replaces null or negative values, so a 0 from the item is kept.
        if (spaceId == null || spaceId!! <= 0) {
            spaceId = ad?.id
        }
        if (spaceId == null || spaceId!! <= 0) {
            spaceId = adItem?.adSpaceId?.toInt()
        }
        if (spaceId == null || spaceId!! < 0) {
            spaceId = adItemHandler?.adId
        }

        if (adItemId == null || adItemId!! <= 0) {
            adItemId = adItem?.advertId
        }
        if (adItemId == null || adItemId!! < 0) {
            adItemId = adItemHandler?.adItemId
        }

        // The prefix is rebuilt here and reused at the start of every chunk after the first.
        var logType: String = if (tag != null) {
            if (longLog) {
                "【advertLongLog-" + tag + "】"
            } else {
                "【advertLog-" + tag + "】"
            }
        } else {
            if (longLog) {
                "【advertLongLog】"
            } else {
                "【advertLog】"
            }
        }

        var realLog = ""

        realLog += logType
        if (innerId != null) {
            if (innerId!! > 0) {
                realLog = append(realLog, "innerId:" + innerId)
            }
        }
        if (StringUtils.isNotEmpty(this.log)) {
            realLog = append(realLog, this.log)
        }
        if (throwable != null) {
            // Closing the writer flushes the trace into the byte buffer before it is read.
            val baos = ByteArrayOutputStream()
            val pw = PrintWriter(baos)
            throwable!!.printStackTrace(pw)
            pw.close()
            val error = baos.toString("utf-8")
            realLog = append(realLog, error)

            // A throwable forces ERROR level, overriding debug(), info() or warn().
            this.logType = AdLogType.ERROR
            if (AdSdkHolder.getAdDebugSettings().isDebugEnabled()) {
                throwable?.printStackTrace()
            }
        }
        // With a 3500-character chunk size, a log of 8000 characters is sent as [0,3500),
        // [3500,7000) and [7000,8000). The loop ends once start reaches the length.
        var count = 0
        while (true) {
            var start = count * chunkSize
            var count1 = count + 1
            var end = count1 * chunkSize
            if (start >= realLog.length) {
                break
            } else {
                if (end > realLog.length) {
                    end = realLog.length
                }
                var logForChunk = realLog.substring(start, end)
                if (count > 0) { //如果是第二个日志以后 默认添加日志类型
                    logForChunk = logType + logForChunk
                }
                // Null ids are sent as 0.
                AdSdkHolder.getAdDebugSettings().logAdEvent(spaceId?.toLong() ?: 0L, adItemId?.toLong() ?: 0L, logForChunk, this.logType)
                count++
            }
        }
        // Only the plain message becomes a debug tag, not the prefix or the trace.
        if (toast && StringUtils.isNotEmpty(this.log)) {
            AdSdkHolder.getAdDebugSettings().addDebugTag(this.log!!)
        }
        // Only the comma counter is reset here; every other field keeps its value for any later
        // flush.
        appendCount = 0
    }

    fun setInnerId(innerId: Long?) : AdLogBuilder {
        this.innerId = innerId
        return this
    }
}
