/*
 * Returns a new handler on every call. A true `more` always yields the multi-select handler,
 * whatever canCancel is; otherwise canCancel chooses the cancellable single-select handler over
 * the plain one.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao;

import cn.callalin.android.mars.refactor.business.jiaxiao.impl.MultiSelectHandlerImpl;
import cn.callalin.android.mars.refactor.business.jiaxiao.impl.SingleCanCancelHandlerImpl;
import cn.callalin.android.mars.refactor.business.jiaxiao.impl.SingleSelectHandlerImpl;

public class SelectHandlerFactory {

    public static SelectHandler create(boolean more, boolean canCancel) {
        return more ? new MultiSelectHandlerImpl() :
                canCancel ? new SingleCanCancelHandlerImpl() : new SingleSelectHandlerImpl();
    }

}
