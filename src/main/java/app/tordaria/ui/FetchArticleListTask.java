/*
 * Fetches the related we-media list for the fragment's id through RelatedWeMediaApi and posts it
 * as a SetArticleListTask. When the request throws, nothing is posted and the fragment's list
 * stays as it was.
 */
package app.tordaria.ui;

import cn.callalin.android.core.utils.ToastUtils;

import api.RelatedWeMediaApi;

import java.util.List;

public class FetchArticleListTask implements Runnable {
    // 外部变量，作为参数传入线程
    public final TordaRiaFragment fragment;

    public FetchArticleListTask(TordaRiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            final List articleList = new RelatedWeMediaApi().get(TordaRiaFragment.getTordaRiaId(fragment));
            ToastUtils.post(new SetArticleListTask(FetchArticleListTask.this, articleList));
        } catch (Exception e) {
        }
    }
}
