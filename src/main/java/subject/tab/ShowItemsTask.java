/*
 * Posted after a successful subject tab request: it hands the data's item list to the view, or
 * shows the empty state when the response carried no data.
 */
package subject.tab;

import cn.callalin.android.saturn.owners.model.ActionLink;
import cn.callalin.android.saturn.owners.model.SubjectTabListData;

import java.util.List;

public class ShowItemsTask implements Runnable {

    public final LoadSubjectTabTask task;
    public final SubjectTabListData data;

    public ShowItemsTask(LoadSubjectTabTask task, SubjectTabListData data) {
        this.task = task;
        this.data = data;
    }

    @Override
    public void run() {
        if (data != null) {
            // An empty item list still goes to showData, not showEmpty.
            List<ActionLink> actionLinks = data.getItemList();
            task.presenter.view.showData(actionLinks);
        } else {
            task.presenter.view.showEmpty();
        }
    }
}
