package functionservice;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import api.FunctionListApi;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.HomeHeaderEntity;
import cn.callalin.android.qichetoutiao.lib.news.functions.FunctionsActivity;

/**
 * Loads the function groups off the main thread and hands them, each as a list entry holding its
 * header entity, to the function page; a failed load hands on null, which the page shows as its
 * error.
 */
public class DataLoadTask implements Runnable {
    private final WeakReference<FunctionsActivity> reference;

    public DataLoadTask(FunctionsActivity activity) {
        this.reference = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        List<ArticleListEntity> list = null;
        try {
            List<HomeHeaderEntity> groups = new FunctionListApi().getFunctionGroups();
            if (groups != null) {
                list = new ArrayList<>();
                for (HomeHeaderEntity group : groups) {
                    ArticleListEntity entity = new ArticleListEntity();
                    entity.homeHeaderEntity = group;
                    list.add(entity);
                }
            }
        } catch (Exception e) {
            Logger.d("DataLoadTask", e.getMessage());
        }
        final List<ArticleListEntity> result = list;
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                FunctionsActivity activity = reference.get();
                if (activity != null && !activity.isFinishing()) {
                    FunctionsActivity.showList(activity, result);
                }
            }
        });
    }
}
