/*
 * Shared keys, table names, action names, status codes and defaults for the module. Most are
 * final; app_channel, sdkToken and moon_version are mutable statics that other code can assign at
 * run time.
 */
package moon;

public class MoonConstants {
    public static final String EVENT_ID = "moon";

    public static final String signKey = "YOUR_SIGN_KEY";

    public static String app_channel = "";

    /**
     * token
     */
    public static String sdkToken = "";

    /**
     * sdk版本
     */
    public static String moon_version = "5.0";

    public static final int MAX_CONCURRENT_DOWNLOADS = 2;

    public static final boolean ENABLE_ANALYTICS = true;

    public static final String APK_TYPE = "moon:apk";

    public static final String USE_MCDOWNLOAD_KEY = "moon_use_mcdownload";
    public static final String COLLECT_ACTIVE_KEY = "moon_collect_app_active";

    /**
     * 默认值
     */
    public static final long NO_APP_ID = -2L;
    /**
     * Both defaults are negative and differ from each other, so a missing app id and a missing
     * download id can be told apart.
     */
    public static final long NO_DOWNLOAD_ID = -3L;

    /**
     * Names for the stages of an app's life, from display through download, install, uninstall and
     * open.
     */
    public static final String ACTION_SHOW = "show";
    public static final String ACTION_DOWN_START = "down-start";
    public static final String ACTION_DOWN_DONE = "down-done";
    public static final String ACTION_INSTALL_START = "install-start";
    public static final String ACTION_INSTALL = "install";
    public static final String ACTION_UNINSTALL = "uninstall";
    public static final String ACTION_OPEN = "open";

    /**
     * 正在执行的规则id的缓存
     */
    public static final String RULE_RECORD_KEY = "__moon_action_ruleid_record__";

    /**
     * 系统下载表
     */
    public static final String SYSTEM_DOWNLOAD_INFO_TABLE = "moon__system_download_info";
    /**
     * DOWNLOAD_PREFIX and DOWNLOAD_TAG_PREFIX hold the same text.
     */
    public static final String DOWNLOAD_PREFIX = "Download-";
    public static final String APP_ID_PREFIX = "AppId-";

    /**
     * 下载表
     */
    public static final String DOWNLOAD_INFO_TABLE = "moon__download_info";
    public static final String DOWNLOAD_TAG_PREFIX = "Download-";

    public static final String COMMON_TABLE = "moon__common";
    public static final String IS_AI_USER_KEY = "is_ai_user";
    public static final String AI_USER_OPEN_TIMES_KEY = "ai_user_open_times";

    /**
     * Download status codes: 0 none, 1 downloading, 2 done.
     */
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_DONE = 2;
    public static final int STATUS_NONE = 0;

    /**
     * Fully qualified intent action strings for download progress, status change and completion.
     */
    public static final String ACTION_PROGRESS_CHANGED = "cn.callalin.moon.intent.action.download.PROGRESS_CHANGED";
    public static final String ACTION_STATUS_CHANGED = "cn.callalin.moon.intent.action.download.STATUS_CHANGED";
    public static final String ACTION_COMPLETED = "cn.callalin.moon.intent.action.download.COMPLETED";

    /**
     * All package names sit in one comma-separated string, so testing membership means splitting
     * on commas.
     */
    public static final String WHITELIST_PACKAGES = "cn.callalin.moon.demo,com.zenranix.jiakao.android,cn.callalin.xiaomi.android.wz";

}
