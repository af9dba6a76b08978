package builder;

import request.HttpRequest2;

/**
 * Builds one community request.
 */
public interface RequestBuilder<T> {
    HttpRequest2<T> build();
}
