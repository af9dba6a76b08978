/*
 * Abstract MarsAsyncLoadFragment subclass that adds no members of its own.
 */
package cn.callalin.android.mars.refactor.business.microschool.fragment;

import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment;

public abstract class PhotoFragment extends MarsAsyncLoadFragment {
}
