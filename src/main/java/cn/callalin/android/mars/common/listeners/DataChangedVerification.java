/*
 * Contract for objects that report whether their data has been modified.
 */
package cn.callalin.android.mars.common.listeners;

public interface DataChangedVerification {
    /**
     * 是否有被改变数据
     */
    boolean isDataChanged();
}
