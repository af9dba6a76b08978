/*
 * Single-method callback that hands one value of type M to its receiver.
 */
package cn.callalin.android.mars.coach.common.callback;

public interface DataCallback<M> {

    void onData(M m);
}
