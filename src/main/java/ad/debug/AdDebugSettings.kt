/*
 * Declares a library-internal contract for ad debugging: switches for logging, preloading, forced
 * refresh, custom ads and auto testing, a start-up mode, per-ad blocking, logs and counts, and a
 * debug domain. It carries no state or logic of its own; each implementation decides how these
 * values are stored and read back.
 */
package ad.debug

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.util.debug.data.AdLogType
import cn.callalin.android.sdk.priv.util.debug.data.StartUpMode

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface AdDebugSettings{
	fun setAdLogEnabled(enabled:Boolean)
	fun isAdEnabled():Boolean
	fun setPreloadEnabled(enabled:Boolean)
	fun clearCache()
	fun isDebugMode():Boolean
	fun setForceRefresh(forceRefresh:Boolean)
	fun isForceRefresh():Boolean
	fun isTestMode():Boolean
	fun setCustomAdEnabled(enabled:Boolean)
	fun isLogEnabled():Boolean
	fun getStartUpMode():StartUpMode
	fun getLoggedAdIds():MutableList<Long>
	fun clearLogs()
	fun isAdIdBlocked(adId:Long):Boolean
	/**
	 * message and ad default to null, so a call can pass only the two ids and a log type.
	 */
	fun log(adId:Long,itemId:Long,message:String?=null,type:AdLogType,ad:Ad?=null)
	fun setStartUpMode(mode:StartUpMode?)
	fun setAdBlocked(adId:Long,blocked:Boolean)
	fun getAdCount(adId:Long):Long
	fun getDebugDomain():String?
	fun isAdLoaded():Boolean
	fun getAdCounters():MutableMap<String,Long>?
	fun setVerboseLog(verbose:Boolean)
	fun isInRange(start:Long,end:Long):Boolean
	fun addDebugTag(tag:String)
	fun setDebugDomain(domain:String)
	fun isSdkInitialized():Boolean
	fun setAutoTest(autoTest:Boolean)
	fun isValidDomain(domain:String):Boolean
	fun removeAdId(adId:Long)
	fun isDebugEnabled():Boolean
}
