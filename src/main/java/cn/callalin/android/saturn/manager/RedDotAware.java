/*
 * Contract for a red-dot badge source. check builds a RedDotModel, optionally querying new data,
 * getRedDot and saveRedDot read and store a RedDotEntity, and getType names its RedDotType.
 */
package cn.callalin.android.saturn.manager;

import cn.callalin.android.saturn.manager.entity.RedDotEntity;
import cn.callalin.android.saturn.manager.model.RedDotModel;

public interface RedDotAware {
    RedDotModel check(boolean queryNew) throws Throwable;

    @Deprecated
    int getCount() throws Throwable;

    @Deprecated
    int checkCount(boolean queryNew) throws Throwable;

    @Deprecated
    void setCount(int count) throws Throwable;

    RedDotEntity getRedDot();

    void saveRedDot(RedDotEntity redDotEntity);

    RedDotType getType();
}
