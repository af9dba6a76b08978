package cn.callalin.android.mars.manager;

/**
 * Publishes the coach's recruiting offer: the licence type taught and the price.
 */
public interface RecruitManager {
    void publishRecruit(String teachType, String price);
}
