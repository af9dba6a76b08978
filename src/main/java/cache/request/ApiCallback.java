/*
 * Adapts ApiListener so that subclasses implement only the success and error hooks. Start, finish
 * and request() get empty defaults, and onApiFailure sorts each exception by type into onHttpError
 * or onApiError.
 */
package cache.request;

import listener.ApiListener;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;

public abstract class ApiCallback<T> implements ApiListener<T>{

    /**
     * 网络请求之前调用
     * 由于该方法并不是必须的回调，所以实现时会进行默认空实现
     */
    @Override
    public void onApiStarted(){
        //default empty
    }

    /**
     * 网络请求结束后调用，无论成功失败
     * 由于该方法并不是必须的回调，所以实现时会进行默认空实现
     */
    @Override
    public void onApiFinished(){
        //default empty
    }

    /**
     * Receives only the message of an HttpException, for example the "response is null" failure
     * raised by CacheRequestTask.
     */
    public abstract void onHttpError(String errorMsg);

    /**
     * errorCode comes from an ApiException, or is -1 for any other exception type.
     */
    public abstract void onApiError(int errorCode, String errorMsg);

    /**
     * Returns null by default, so callers must handle an absent result.
     */
    @Override
    public T request() throws Exception {
        //default return null
        return null;
    }

    @Override
    public void onApiFailure(Exception exception){
        if(exception instanceof HttpException){
            onHttpError(exception.getMessage());
        } else if(exception instanceof ApiException){
            ApiException apiException = (ApiException) exception;
            onApiError(apiException.getErrorCode(), apiException.getMessage());
        } else {
            // Catches every other exception, such as a JSON parse failure in CallbackListener, and
            // reports it as code -1 with that exception's message, which may be null.
            onApiError(-1, exception.getMessage());
        }
    }
}
