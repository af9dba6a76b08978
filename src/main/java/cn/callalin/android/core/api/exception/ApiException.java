package cn.callalin.android.core.api.exception;

import cn.callalin.android.core.api.ApiResponse;

/**
 * The server answered, but with success false: carries the envelope's errorCode and message.
 */
public class ApiException extends Exception {
    private final ApiResponse apiResponse;

    public ApiException(ApiResponse apiResponse) {
        super(apiResponse == null ? null : apiResponse.getMessage());
        this.apiResponse = apiResponse;
    }

    public ApiResponse getApiResponse() {
        return apiResponse;
    }

    public int getErrorCode() {
        return apiResponse == null ? 0 : apiResponse.getErrorCode();
    }
}
