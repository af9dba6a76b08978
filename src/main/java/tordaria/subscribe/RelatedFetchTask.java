package tordaria.subscribe;

import api.RelatedWeMediaApi;

import cn.callalin.android.core.utils.ToastUtils;

import java.util.List;

/** 获取相关号 */
class RelatedFetchTask implements Runnable {
    final TordaRiaSubscribeButton button;

    public RelatedFetchTask(TordaRiaSubscribeButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        // Runs through CallalinConfig.execute. Any failure is dropped: no popup and no message.
        try {
            RelatedWeMediaApi api = new RelatedWeMediaApi();
            List list = api.get(button.getTordaRiaId());
            // The result is posted rather than applied here.
            ToastUtils.post(new DataPostTask(this, list));
        } catch (Exception e) {
            // ignore
        }
    }
}
