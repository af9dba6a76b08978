/*
 * Caches the logged-in user's current voice broadcast package and the list of available packages,
 * both fetched from VoicePackageApi. It answers lookups of package names, subject IDs and city,
 * falling back to defaults or to the user's own profile when the cache has no answer. A user
 * listener, registered on first use of the object, reloads the cache on login and clears it on
 * logout. The two nullable fields are the shared state: background fetches write them and the
 * getters read them. loadVoicePackageData must fetch the current package before the list, because
 * the list request is keyed by that package's city code.
 */
package cn.callalin.android.mars.coach.business.tools.voice.voicepackage

import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils

import android.support.annotation.WorkerThread

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.http.VoicePackageApi
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.model.PackageEntityModel
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.model.SubjectItemModel
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.model.VoicePackageData
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.model.VoicePackageItemModel
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserManager

object VoicePackageCacheManager {

    const val DEFAULT_PACKAGE_TYPE = 1
    const val DEFAULT_PACKAGE_NAME = "全国通用-基础版"

    /**
     * Package list with online items and local items. It is null until a fetch succeeds, after a
     * failed fetch whose result is assigned here, and after logout.
     */
    private var voicePackageData: VoicePackageData? = null
    /**
     * The user's selected package. When present, its city code and package type take precedence
     * over the profile city and DEFAULT_PACKAGE_TYPE.
     */
    private var packageEntity: PackageEntityModel? = null

    private val listener = object : SimpleMarsUserListener() {

        override fun onLoginSucceed(user: MarsUser) {
            loadVoicePackageData()
        }

        override fun onLogout(user: MarsUser?) {
            voicePackageData = null
            packageEntity = null
        }
    }

    /**
     * Runs once, on first access to the object, so login events before that point do not trigger a
     * load.
     */
    init {
        // 注册登录监听
        MarsUserManager.getInstance().addListener(listener)
    }

    /**
     * Online items are searched before local ones, and the first item whose type equals typeId
     * wins. For example, if typeId 3 appears in both lists, the online typeName is returned. No
     * match, or a logged-out user, gives DEFAULT_PACKAGE_NAME.
     */
    fun findTypeName(typeId: Int): String {
        if (!MarsUserManager.getInstance().isLoggedIn)
            return DEFAULT_PACKAGE_NAME
        // 查找在线语音包
        voicePackageData?.itemList?.let { list ->
            with(ArrayList<VoicePackageItemModel>()) {
                list.filterTo(this, {
                    (it as VoicePackageItemModel).type == typeId
                })
                // The return inside forEach exits findTypeName itself, so only the first filtered
                // item is used.
                forEach { it ->
                    return it.typeName
                }
            }
        }
        // 查找本地语音包
        voicePackageData?.localVoiceList?.let { list ->
            with(ArrayList<VoicePackageItemModel>()) {
                list.filterTo(this, {
                    (it as VoicePackageItemModel).type == typeId
                })
                forEach { it ->
                    return it.typeName
                }
            }
        }
        return DEFAULT_PACKAGE_NAME
    }

    // 获取科目ID
    fun getSubjectId(subject: Subject?): Int {
        // A null subject falls back to the default ID of Subject.TWO without consulting the cache.
        if (subject == null) return Subject.TWO.getDefaultId()
        if (!MarsUserManager.getInstance().isLoggedIn)
            return subject.getDefaultId()
        // 查找在线语音包
        voicePackageData?.itemList?.let { list ->
            with(ArrayList<VoicePackageItemModel>()) {
                // Only packages of the currently selected type are considered. Within each of
                // them, the first subject entry whose subjectType matches the requested subject
                // supplies the code.
                list.filterTo(this, {
                    (it as VoicePackageItemModel).type == getVoiceBroadcastPackageType()
                })
                forEach { it ->
                    it.subjectList?.let { codeList ->
                        with(ArrayList<SubjectItemModel>()) {
                            codeList.filterTo(this, {
                                (it as SubjectItemModel).subjectType == subject.getSubjectType()
                            })
                            forEach { it ->
                                return it.code
                            }
                        }
                    }
                }
            }
        }
        // 查找本地语音包
        voicePackageData?.localVoiceList?.let { list ->
            with(ArrayList<VoicePackageItemModel>()) {
                list.filterTo(this, {
                    (it as VoicePackageItemModel).type == getVoiceBroadcastPackageType()
                })
                forEach { it ->
                    it.subjectList?.let { codeList ->
                        with(ArrayList<SubjectItemModel>()) {
                            codeList.filterTo(this, {
                                (it as SubjectItemModel).subjectType == subject.getSubjectType()
                            })
                            forEach { it ->
                                return it.code
                            }
                        }
                    }
                }
            }
        }
        // Reached when the cache is empty or no package of the current type lists this subject.
        return subject.getDefaultId()
    }

    // 获取城市编码
    fun getCityCode(): String? {
        if (!MarsUserManager.getInstance().isLoggedIn)
            return null
        // 缓存数据为空，直接返回当前用户城市
        return if (packageEntity == null) {
                MarsUserManager.getInstance().marsUser?.cityCode
            } else {
                // 缓存城市code有效时返回缓存城市code，否则返回当前用户城市
                if (StringUtils.isNotEmpty(packageEntity!!.getCityCode()))
                    packageEntity!!.getCityCode()
                else
                    MarsUserManager.getInstance().marsUser?.cityCode
            }
    }

    // 获取城市名字
    fun getCityName(): String? {
        if (!MarsUserManager.getInstance().isLoggedIn)
            return DEFAULT_PACKAGE_NAME
        // 缓存数据为空，直接返回当前用户城市
        return if (packageEntity == null) {
                MarsUserManager.getInstance().marsUser?.cityName
            } else {
                // 缓存城市名有效时返回缓存城市名，否则返回当前用户城市
                if (StringUtils.isNotEmpty(packageEntity!!.getCityName()))
                    packageEntity!!.getCityName()
                else
                    MarsUserManager.getInstance().marsUser?.cityName
            }
    }

    // 获取当前语音包类型
    fun getVoiceBroadcastPackageType() = packageEntity?.getVoiceBroadcastPackageType()
            ?: DEFAULT_PACKAGE_TYPE

    // 获取当前语音包名字
    fun getCurrentTypeName() = findTypeName(getVoiceBroadcastPackageType())

    /**
     * 加载语音包数据
     */
    fun loadVoicePackageData() {
        // Skipped when logged out, leaving the cache as it is.
        if (!MarsUserManager.getInstance().isLoggedIn)
            return
        CallalinConfig.execute {
            try {
                // fetchPackageEntity catches its own errors and returns null, so a failed request
                // clears packageEntity and the list is then requested with a null city code.
                packageEntity = fetchPackageEntity()
                voicePackageData = fetchVoicePackageData(packageEntity?.getCityCode())
            } catch (e: Exception) {
                Logger.d(this.javaClass.name, e.message)
            }
        }
    }

    /**
     * Blocking call that stores the server's current package in packageEntity and also returns it.
     * On any exception it returns null without touching the field.
     */
    @WorkerThread
    fun fetchPackageEntity() = try {
        packageEntity = VoicePackageApi().currentPackage
        packageEntity
    } catch (e: Exception) {
        Logger.d(this.javaClass.name, e.message)
        null
    }

    /**
     * Sends the chosen city and package type, stores the returned package, then reloads the list
     * for the returned city. If the update throws, nothing else changes and null is returned. If
     * only the list fetch fails, voicePackageData becomes null.
     */
    @WorkerThread
    fun loadPackageEntity(cityCode: String?, packageType: Int) = try {
        packageEntity = VoicePackageApi().updateCurrentPackage(cityCode, packageType)
        voicePackageData = fetchVoicePackageData(packageEntity?.getCityCode())
        packageEntity
    } catch (e: Exception) {
        Logger.d(this.javaClass.name, e.message)
        null
    }

    /**
     * Blocking call that stores and returns the full package list for cityCode. On exception it
     * returns null and leaves the field alone, but callers that assign the result overwrite the
     * field with that null.
     */
    @WorkerThread
    fun fetchVoicePackageData(cityCode: String?) = try {
        voicePackageData = VoicePackageApi().listAllPackages(cityCode)
        voicePackageData
    } catch (e: Exception) {
        Logger.d(this.javaClass.name, e.message)
        null
    }

}
