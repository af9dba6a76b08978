/*
 * Holds the two flags from the course-template endpoint; its fields are public and also reachable
 * through bean-style getters and setters.
 */
package cn.callalin.android.mars.coach.business.welfare.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class HasCourseTemplateModel implements BaseModel {
    public boolean chewangCoach;
    public boolean hasTemplate;

    /**
     * The is-prefixed getter names are the bean convention for boolean fields.
     */
    public boolean isChewangCoach() {
        return chewangCoach;
    }

    public void setChewangCoach(boolean chewangCoach) {
        this.chewangCoach = chewangCoach;
    }

    public boolean isHasTemplate() {
        return hasTemplate;
    }

    public void setHasTemplate(boolean hasTemplate) {
        this.hasTemplate = hasTemplate;
    }
}
