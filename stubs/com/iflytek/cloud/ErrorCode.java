// Stand-in for the iFlytek speech SDK, a speech service that is not rebuilt: the result codes the
// app checks.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 1;
}
