/*
 * Starts the subject tab load on ThreadPool, and each posted update reads this presenter's view
 * field when it runs.
 */
package subject.tab;

import cn.callalin.android.saturn.core.compatible.http.utils.ThreadPool;

import ui.RankingView;

public class SubjectTabPresenter {

    public RankingView view;

    public SubjectTabPresenter(RankingView view) {
        this.view = view;
    }

    public void loadSubjectTab() {
        ThreadPool.execute(new LoadSubjectTabTask(this));
    }
}
