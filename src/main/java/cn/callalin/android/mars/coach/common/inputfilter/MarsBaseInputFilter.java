package cn.callalin.android.mars.coach.common.inputfilter;

import cn.callalin.android.core.utils.StringUtils;

import android.text.InputFilter;

/**
 * Base of the coach's input filters: each one decides in filter() which characters may be typed.
 */
public abstract class MarsBaseInputFilter implements InputFilter {

    protected boolean isChinese(char c) {
        return StringUtils.isChinese(String.valueOf(c));
    }
}
