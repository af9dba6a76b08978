package digest;

import cn.callalin.android.core.utils.StringUtils;

/**
 * MD5 digests as lower-case hex: see {@link StringUtils#encodeMD5}.
 */
public class Md5Utils {

    public static String md5(String text) {
        return StringUtils.encodeMD5(text);
    }
}
