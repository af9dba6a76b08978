/*
 * Holds three integer counts as public fields with plain getters and setters, and implements
 * BaseModel so an MVP presenter can bind it as one unit of data.
 */
package cn.callalin.android.mars.coach.business.home.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class BaomingCountModel implements BaseModel {

    // 真实招生数
    public int baomingCount;
    // 目标招生数
    public int targetCount;
    /**
     * Nothing here computes or checks any relation among the three counts; each setter stores its
     * value unchanged, and the public fields can also be written directly.
     */
    public int nonTargetCount;

    public int getBaomingCount() {
        return baomingCount;
    }

    public int getNonTargetCount() {
        return nonTargetCount;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public void setBaomingCount(int baomingCount) {
        this.baomingCount = baomingCount;
    }

    public void setNonTargetCount(int nonTargetCount) {
        this.nonTargetCount = nonTargetCount;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }
}
