/*
 * Forwards a list of JSON results from a CallbackRegistry to the web page. onResult reads the
 * owner, the web view tag and the callback name from the task's callbackParams and hands them,
 * with the list, to JsCallbackDispatcher.
 */
package jsbridge;

import util.CallbackRegistry;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ListResultCallback implements CallbackRegistry.ListCallback {
    public final CommentRemovalTask commentRemovalTask;

    public ListResultCallback(CommentRemovalTask commentRemovalTask) {
        this.commentRemovalTask = commentRemovalTask;
    }

    @Override
    public void onResult(List<JSONObject> result) {
        final CallbackParams params = commentRemovalTask.callbackParams;
        JsCallbackDispatcher.notifyCallback(params.owner, params.params.get("___key_web_view_tag"), params.params.get("callbackName"), result, 2);
    }
}
