/*
 * Loading step for AsyncLoader that posts pairList to url through the ApiRequester. Any exception
 * from the post passes to the caller of doLoading.
 */
package moderation;

import app.saturn.AsyncLoader;

import api.ApiRequester;

import java.util.List;

public final class UrlLoadingTask implements AsyncLoader.LoadTask {

    public final ApiRequester loader;
    public final String url;
    public final List pairList;

    public UrlLoadingTask(ApiRequester loader, String url, List pairList) {
        this.loader = loader;
        this.url = url;
        this.pairList = pairList;
    }

    @Override
    public void doLoading() throws Exception {
        loader.postPairs(this.url, this.pairList);
    }
}
