/*
 * Default base for API listeners. Start and finish do nothing, and request returns null.
 * onApiFailure sorts every failure into one of two abstract hooks that subclasses must implement.
 */
package request;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;

import listener.ApiListener;

public abstract class ApiCallback<T> implements ApiListener<T> {
    @Override
    public void onApiStarted() {

    }

    @Override
    public T request() throws Exception {
        return null;
    }

    @Override
    public void onApiFailure(Exception exception) {
        // An HttpException reaches onFailureMessage with only its message. An ApiException passes
        // its own error code. Any other exception goes to onErrorCode with code -1.
        if (exception instanceof HttpException) {
            onFailureMessage(exception.getMessage());
        } else if (exception instanceof ApiException) {
            onErrorCode(((ApiException) exception).getErrorCode(), exception.getMessage());
        } else {
            onErrorCode(-1, exception.getMessage());
        }
    }

    public abstract void onFailureMessage(String errorMessage);

    public abstract void onErrorCode(int errorCode, String errorMessage);

    @Override
    public void onApiFinished() {

    }
}
