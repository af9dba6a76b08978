/*
 * Second step after LoadSchoolTask: it refreshes the fragment's school views, then saves the
 * chosen school through SchoolManager2 with the fragment's SaveResultListener as callback.
 */
package saturn.ask;

import subscribe.tag.SchoolManager2;

public class SaveSchoolTask implements Runnable {

    public final LoadSchoolTask loadTask;

    public SaveSchoolTask(LoadSchoolTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        // The refresh runs before saveSchool, so it shows the state from before this save.
        NoSchoolTagFragment.refreshFrom(loadTask.fragment);
        SchoolManager2.saveSchool(loadTask.fragment.getActivity(),
                loadTask.data,
                NoSchoolTagFragment.getSaveCallback(loadTask.fragment));
    }
}
