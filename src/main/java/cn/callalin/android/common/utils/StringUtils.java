package cn.callalin.android.common.utils;

import java.security.MessageDigest;

public final class StringUtils {

    private StringUtils() {
    }

    /** The lower-case hex MD5 of the string's UTF-8 bytes. */
    public static String encodeMD5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
