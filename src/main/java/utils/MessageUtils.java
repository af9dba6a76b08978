package utils;

import cn.callalin.android.core.utils.ToastUtils;

/**
 * Short messages to the user: see {@link ToastUtils}.
 */
public class MessageUtils extends ToastUtils {
}
