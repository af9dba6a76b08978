/*
 * Shared constants for inquiry code: paging and count limits, type and status codes, a cancel
 * flag, a default mode, and keys for preferences and intent extras.
 */
package cn.callalin.android.mars.coach.business.main.inquiry;

public class InquiryConst {
    public static int MAX_COUNT = 100;
    public static int PAGE_SIZE = 10;

    public static int TYPE_SINGLE = 1;

    public static int TYPE_BATCH = 3;

    public static int STATUS_THREE = 3;
    public static int STATUS_TWO = 2;
    public static int STATUS_NONE = 0;

    public static int CANCELED = 1;

    public static int MODE_DEFAULT = 1;

    public static String NEED_SHOW_GUIDE_KEY = "NEED_SHOW_MY_INQUIRY_GUIDE";

    public static String GUIDE_SHOWED_KEY = "my_inquiry_guide_showed";

    /**
     * Intent extra keys for the item mode and for whether the screen was opened from a call.
     */
    public static class EXTRA {
        public static String EXTRA_ITEM_MODE = "ex|inquiry_item_mode";

        public static String EXTRA_FROM_CALL = "ex|from_call";
    }

    public static String EXCLUSIVE_DIALOG_SHOWN_KEY = "sp|is_show_exclusive_first_dialog";
}
