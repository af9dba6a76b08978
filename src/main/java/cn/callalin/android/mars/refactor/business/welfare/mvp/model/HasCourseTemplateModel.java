/*
 * Holds the two boolean flags that HasCourseTemplateApi parses from the has-course-template
 * response, each read through an isX getter.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class HasCourseTemplateModel implements BaseModel {
    /**
     * Read through isChewangCoach and false unless set, as with any Java boolean field.
     */
    private boolean chewangCoach;

    /**
     * 是否设置课表
     */
    private boolean hasTemplate;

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
