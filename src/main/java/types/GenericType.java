package types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A type token: a subclass names T in its declaration, so getType() gives the full generic type
 * at run time for parsing a response.
 */
public abstract class GenericType<T> {

    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
