package cn.callalin.android.core.utils;

import android.webkit.URLUtil;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * String checks and the app's string resources.
 */
public class StringUtils {
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]+");
    private static final Pattern NUMERIC = Pattern.compile("-?\\d+");

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** Blank: null, empty or whitespace only. */
    public static boolean isBlank(CharSequence text) {
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (!Character.isWhitespace(text.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    /** Whether the text holds at least one character that is not whitespace. */
    public static boolean hasText(CharSequence text) {
        return !isBlank(text);
    }

    public static String getString(int resId) {
        return CallalinConfig.getContext().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return CallalinConfig.getContext().getString(resId, formatArgs);
    }

    public static String join(Iterable<?> items, String separator) {
        if (items == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object item : items) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(item);
        }
        return builder.toString();
    }

    /** Only Chinese characters, at least one. */
    public static boolean isChinese(String text) {
        return text != null && CHINESE.matcher(text).matches();
    }

    /** Whole number, optionally negative. */
    public static boolean isNumeric(String text) {
        return text != null && NUMERIC.matcher(text).matches();
    }

    public static boolean isUrl(String text) {
        return isNotBlank(text) && URLUtil.isValidUrl(text);
    }

    /** Lower-case pinyin without tones; characters that have none are kept as they are. */
    public static String toPinyin(String text) {
        if (text == null) {
            return null;
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            builder.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
        }
        return builder.toString();
    }

    /** The text's MD5 digest (of its UTF-8 bytes) as lower-case hex. */
    public static String encodeMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
