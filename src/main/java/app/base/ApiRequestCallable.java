/*
 * Lets an API object's blocking request() run as a Callable, returning the parsed result or
 * throwing the request's exception.
 */
package app.base;

import java.util.concurrent.Callable;

/**
 * API request as a callable.
 */
public class ApiRequestCallable implements Callable {
    public final BaseApi api;

    public ApiRequestCallable(BaseApi api) {
        this.api = api;
    }

    @Override
    public Object call() throws Exception {
        return api.request();
    }
}
