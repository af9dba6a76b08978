/*
 * Chooses which selection handler to build from two flags.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.impl.MultiSelectHandlerImpl;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.impl.SingleCanCancelHandlerImpl;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.impl.SingleSelectHandlerImpl;

public class SelectHandlerFactory {
    /**
     * multiChoose takes priority, and fastChoose matters only when it is false: (true, any) gives
     * Multi, (false, true) gives SingleCanCancel, and (false, false) gives SingleSelect. Each call
     * returns a new instance.
     */
    public static SelectHandler createHandler(boolean multiChoose, boolean fastChoose) {
        if (multiChoose) {
            return new MultiSelectHandlerImpl();
        } else {
            if (fastChoose) {
                return new SingleCanCancelHandlerImpl();
            } else {
                return new SingleSelectHandlerImpl();
            }
        }
    }
}
