/*
 * Base for typed API requests: a subclass puts the call in request() and makes it with the GET and
 * POST wrappers. Its @PostField fields can be filled by reflection from a RequestParamParcelable
 * that declares fields with the same names.
 */
package cn.callalin.android.mars.core.api;

import util.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.annotation.PostField;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * 带POST参数的API请求
 */
public abstract class MarsBaseRequestApi<T> extends MarsBaseApi {
    public abstract T request() throws InternalException, ApiException, HttpException;

    /**
     * The varargs are wrapped as a fixed-size list and posted as form parameters.
     */
    public ApiResponse postWithParams(String url, NameValuePair... params) throws ApiException, HttpException, InternalException {
        return super.httpPost(url, Arrays.asList(params));
    }

    public ApiResponse getByUrl(CharSequence url) throws InternalException, ApiException, HttpException {
        return super.httpGet(url.toString());
    }

    // Copies each @PostField field's value from the parcelable field of the same name
    public void copyPostFields(RequestParamParcelable parcelable) {
        // Only fields declared directly on the concrete subclass are scanned, so @PostField fields
        // in a superclass are not copied.
        Class<?> clazz = this.getClass();
        Class<?> parcelableClass = parcelable.getClass();

        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            if (field.isAnnotationPresent(PostField.class)) {
                field.setAccessible(true);
                try {
                    // The parcelable must declare the field itself; getDeclaredField does not look
                    // at inherited fields.
                    Field parcelableField = parcelableClass.getDeclaredField(field.getName());
                    parcelableField.setAccessible(true);
                    // Fields copied before a failing one keep their new values, because the
                    // exception ends the loop midway.
                    field.set(this, parcelableField.get(parcelable));
                } catch (NoSuchFieldException e) {
                    throw new RuntimeException("参数不匹配：" + field.getName());
                } catch (Exception e) {
                    // Other failures, such as a value whose type does not fit the target field,
                    // are rethrown with the field name.
                    throw new RuntimeException("参数匹配失败：" + field.getName());
                }
            }
        }
    }

}
