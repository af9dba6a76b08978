/*
 * Before each request, marks it as an XMLHttpRequest through the X-Requested-With header.
 */
package apiclient;

import http.HttpRequest2;

public class HeaderInjector implements hooks.RequestPreHook {
    @Override
    public void beforeRequest(HttpRequest2 request) throws Exception {
        //添加常规header
        request.setHeader("X-Requested-With", "XMLHttpRequest");
    }
}
