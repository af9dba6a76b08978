/*
 * Puts /api/open/v2 in front of any request URL not already under /api/, so "/users" becomes
 * "/api/open/v2/users".
 */
package apiclient;

import http.HttpRequest2;

public class OpenApiPathInterceptor implements hooks.RequestPreHook {
    @Override
    public void beforeRequest(HttpRequest2 request) throws Exception {
        if (!request.getUrl().startsWith("/api/")) {
            request.setUrl("/api/open/v2" + request.getUrl());
        }

    }
}
