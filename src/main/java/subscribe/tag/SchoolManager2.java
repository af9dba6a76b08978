package subscribe.tag;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity;
import cn.callalin.android.saturn.core.manager.SchoolManager;
import cn.callalin.android.saturn.sdk.model.SchoolInfo;

/**
 * The user's driving school in the community, kept in SchoolManager's preferences.
 */
public class SchoolManager2 {
    public static final String ACTION_SCHOOL_SELECTED = "cn.callalin.android.saturn.ACTION_SCHOOL_SELECTED";
    public static final String EXTRA_SCHOOL = "school";
    public static final String KEY_SCHOOL = "school";
    /** The school that debug builds switch to: the replacement server's seeded school channel. */
    public static final String DEBUG_SCHOOL_CODE = "10001";

    public static SchoolInfo getCurrentSchool() {
        String json = preferences().getString(KEY_SCHOOL, null);
        return json == null ? null : JSON.parseObject(json, SchoolInfo.class);
    }

    public static void updateSchool(SchoolInfo info) {
        preferences().edit().putString(KEY_SCHOOL, JSON.toJSONString(info)).apply();
    }

    public static void saveSchool(Context context, SchoolInfo info, SaveCallback callback) {
        updateSchool(info);
        callback.onSuccess();
        callback.onComplete();
    }

    public static SchoolInfo getDebugSchool() {
        SchoolInfo info = new SchoolInfo();
        info.setSchoolCode(DEBUG_SCHOOL_CODE);
        return info;
    }

    /**
     * Opens the list of driving schools to pick from.
     */
    public static void selectSchool(boolean allowChangeCity) {
        SelectDriveSchoolActivity.start(CallalinConfig.getContext());
    }

    private static SharedPreferences preferences() {
        return CallalinConfig.getContext().getSharedPreferences(SchoolManager.PREF_NAME, Context.MODE_PRIVATE);
    }
}
