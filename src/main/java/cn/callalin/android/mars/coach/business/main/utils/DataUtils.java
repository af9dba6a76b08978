/*
 * Builds the rows of a settings-style list as SettingItemViewModel objects, with one static
 * factory per row. Each factory pairs an icon resource id with a label looked up through
 * StringUtils.getString. Every call makes a new model and looks up the label again, so callers can
 * rebuild the list whenever they need to. The factories differ only in the id pair and the third
 * constructor argument. The two "Marked" factories pass true there and otherwise match their plain
 * counterparts, all others pass false, and every factory passes true and null as the last two
 * arguments.
 */
package cn.callalin.android.mars.coach.business.main.utils;

import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.mars.coach.business.main.mvp.model.SettingItemViewModel;

public class DataUtils {

    /**
     * Held as text rather than a number, so the digits stay exactly as written, including any
     * leading ones.
     */
    public static final String servicePhone = "4000000000";

    /**
     * The label is resolved on each call and never stored, so two calls can return models whose
     * text reflects the resources at each moment.
     */
    public static SettingItemViewModel createCommendItem() {
        return new SettingItemViewModel(
                2131231535, StringUtils.getString(2131755474),
                false, true, null);
    }

    public static SettingItemViewModel createCacheItem() {
        return new SettingItemViewModel(
                2131231533, StringUtils.getString(2131755475),
                false, true, null);
    }

    public static SettingItemViewModel createWxMpItem() {
        return new SettingItemViewModel(
                2131231551, StringUtils.getString(2131755476),
                false, true, null);
    }

    /**
     * Uses the same icon and label as createUnreadMsgItem; only the third argument is true, so
     * callers pick one of the two by the state the row should show.
     */
    public static SettingItemViewModel createUnreadMsgItemMarked() {
        return new SettingItemViewModel(
                2131231539, StringUtils.getString(2131755477),
                true, true, null);
    }

    public static SettingItemViewModel createUnreadMsgItem() {
        return new SettingItemViewModel(
                2131231539, StringUtils.getString(2131755477),
                false, true, null);
    }

    public static SettingItemViewModel createHelpItem() {
        return new SettingItemViewModel(
                2131231534, StringUtils.getString(2131755478),
                false, true, null);
    }

    public static SettingItemViewModel createFeaturedColumnItem() {
        return new SettingItemViewModel(
                2131231550, StringUtils.getString(2131755479),
                false, true, null);
    }

    public static SettingItemViewModel createApplySchoolItem() {
        return new SettingItemViewModel(
                2131231536, StringUtils.getString(2131755480),
                false, true, null);
    }

    public static SettingItemViewModel createAdviceItem() {
        return new SettingItemViewModel(
                2131231542, StringUtils.getString(2131755481),
                false, true, null);
    }

    public static SettingItemViewModel createContactUsItem() {
        return new SettingItemViewModel(
                2131231541, StringUtils.getString(2131755482),
                false, true, null);
    }

    /**
     * Same icon and label as createApplySchoolItem with the third argument set to true; callers
     * choose between the pair rather than changing a model after it is built.
     */
    public static SettingItemViewModel createApplySchoolItemMarked() {
        return new SettingItemViewModel(
                2131231536, StringUtils.getString(2131755480),
                true, true, null);
    }

    public static SettingItemViewModel createSchoolInfoItem() {
        return new SettingItemViewModel(
                2131231546, StringUtils.getString(2131755484),
                false, true, null);
    }

    public static SettingItemViewModel createCarManageItem() {
        return new SettingItemViewModel(
                2131231545, StringUtils.getString(2131755485),
                false, true, null);
    }

    public static SettingItemViewModel createCoachManageItem() {
        return new SettingItemViewModel(
                2131231540, StringUtils.getString(2131755486),
                false, true, null);
    }

    public static SettingItemViewModel createMyArticlesItem() {
        return new SettingItemViewModel(
                2131231531, StringUtils.getString(2131755487),
                false, true, null);
    }

    public static SettingItemViewModel createSettingsItem() {
        return new SettingItemViewModel(
                2131231549, StringUtils.getString(2131755488),
                false, true, null);
    }

}
