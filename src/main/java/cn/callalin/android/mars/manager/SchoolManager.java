package cn.callalin.android.mars.manager;

import cn.callalin.android.mars.api.vo.SchoolPost;

/**
 * Saves the training field's information; the result goes to the form's callback.
 */
public interface SchoolManager {
    void updateIntroduction(String introduction);

    void updateSchool(SchoolPost schoolPost);
}
