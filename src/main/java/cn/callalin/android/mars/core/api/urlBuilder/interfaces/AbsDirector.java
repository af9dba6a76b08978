/*
 * Base for directors that hold one builder and drive its steps in build(); each subclass fixes the
 * step order.
 */
package cn.callalin.android.mars.core.api.urlBuilder.interfaces;

import cn.callalin.android.mars.core.api.urlBuilder.vo.Url;

public abstract class AbsDirector<E extends Url,T extends IBuilder<E>> implements UrlBuilderMark{

    protected T builder = null;

    public AbsDirector(T builder){
        this.builder = builder;
    }

    /**
     * 构建Url
     */
    public abstract void build();

}
