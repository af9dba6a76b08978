package cn.callalin.android.mars.manager;

/**
 * Saves the training field's information; the result goes to the form's FormCallback.
 */
public interface SchoolManager {
    void updateIntroduction(String introduction);
}
