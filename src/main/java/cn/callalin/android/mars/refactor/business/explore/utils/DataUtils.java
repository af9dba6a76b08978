/*
 * Static factories that each build a new SettingItemViewModel for one "my settings" row from a
 * drawable, a string resource, two flags and a null last argument. Nothing is cached, so the text
 * is looked up again on every call and callers get a fresh object each time. The plain and
 * "Selected" pairs pass the same icon and text and differ only in the first boolean.
 */
package cn.callalin.android.mars.refactor.business.explore.utils;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.explore.mvp.model.SettingItemViewModel;

public class DataUtils {
    /**
     * Public constant string exposed for other code to read; nothing in this class reads it.
     */
    public static final String CUSTOMER_SERVICE_PHONE = "4000000000";

    /**
     * Every non-selected factory passes false, true, null after the icon and text. Only the
     * "Selected" variants change the third argument.
     */
    public static SettingItemViewModel createCommunityItem() {
        return new SettingItemViewModel(R.drawable.jl_ic_wode_shequ, StringUtils.getString(R.string.my_setting_shequ), false, true, null);
    }

    public static SettingItemViewModel createPointsItem() {
        return new SettingItemViewModel(R.drawable.jl_ic_wode_jinbi, StringUtils.getString(R.string.my_setting_jifen), false, true, null);
    }

    /**
     * Same icon and text as createPointsItem, but with the first boolean set to true instead of
     * false.
     */
    public static SettingItemViewModel createPointsItemSelected() {
        return new SettingItemViewModel(R.drawable.jl_ic_wode_jinbi, StringUtils.getString(R.string.my_setting_jifen), true, true, null);
    }

    public static SettingItemViewModel createPackageItem() {
        return new SettingItemViewModel(R.drawable.jl_ic_wode_qianbao, StringUtils.getString(R.string.my_setting_package), false, true, null);
    }

    public static SettingItemViewModel createBasicInfoItem() {
        return new SettingItemViewModel(R.drawable.jl_ic_wode_jichu, StringUtils.getString(R.string.my_setting_basic_info), false, true, null);
    }

    public static SettingItemViewModel createTrainFieldInfoItem() {
        return new SettingItemViewModel(R.drawable.jl_ic_wode_xlcxx, StringUtils.getString(R.string.my_setting_train_field_info), false, true, null);
    }

    public static SettingItemViewModel createSubjectTypeInfoItem() {
        return new SettingItemViewModel(R.drawable.jl_ic_wode_banxing, StringUtils.getString(R.string.my_setting_subject_type_info), false, true, null);
    }

    public static SettingItemViewModel createSparringServiceItem() {
        return new SettingItemViewModel(R.drawable.jl_ic_wode_peilian, StringUtils.getString(R.string.my_setting_sparring_service), false, true, null);
    }

    public static SettingItemViewModel createGiftItem() {
        return new SettingItemViewModel(R.drawable.jl_ic_wode_liwu, StringUtils.getString(R.string.my_setting_gift), false, true, null);
    }

    /**
     * Selected twin of createGiftItem; the only difference is true in place of false as the third
     * constructor argument.
     */
    public static SettingItemViewModel createGiftItemSelected() {
        return new SettingItemViewModel(R.drawable.jl_ic_wode_liwu, StringUtils.getString(R.string.my_setting_gift), true, true, null);
    }

    public static SettingItemViewModel createMessageItem() {
        return new SettingItemViewModel(R.drawable.jl_ic_wode_qunfa, StringUtils.getString(R.string.my_setting_message), false, true, null);
    }

    public static SettingItemViewModel createCommentItem() {
        return new SettingItemViewModel(R.drawable.jl_ic_wode_dianping, StringUtils.getString(R.string.my_setting_comment), false, true, null);
    }

    public static SettingItemViewModel createInviteCoachItem() {
        return new SettingItemViewModel(R.drawable.jl_ic_wode_jiaolian, StringUtils.getString(R.string.my_setting_invite_coach), false, true, null);
    }

    public static SettingItemViewModel createInviteStudentItem() {
        return new SettingItemViewModel(R.drawable.jl_ic_wode_xueyuan, StringUtils.getString(R.string.my_setting_invite_student), false, true, null);
    }

    public static SettingItemViewModel createFeedbackItem() {
        return new SettingItemViewModel(R.drawable.jl_ic_wode_yijian, StringUtils.getString(R.string.my_setting_feedback), false, true, null);
    }

    /**
     * The last factory; it follows the same false, true, null pattern as the others.
     */
    public static SettingItemViewModel createSettingItem() {
        return new SettingItemViewModel(R.drawable.jl_ic_wode_shezhi, StringUtils.getString(R.string.my_setting_setting), false, true, null);
    }
}
