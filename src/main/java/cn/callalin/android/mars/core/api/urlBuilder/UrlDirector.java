/*
 * Runs the four builder steps in a fixed order: protocol first because it starts the string, and
 * parameters last because that step inspects the URL's trailing character.
 */
package cn.callalin.android.mars.core.api.urlBuilder;

import cn.callalin.android.mars.core.api.urlBuilder.interfaces.AbsDirector;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IBuilder;
import cn.callalin.android.mars.core.api.urlBuilder.vo.Url;

public class UrlDirector extends AbsDirector<Url,IBuilder<Url>> {

    public UrlDirector(IBuilder builder) {
        super(builder);
    }

    @Override
    public void build() {
        builder.appendProtocol();
        builder.appendHost();
        builder.appendUri();
        builder.appendParameters();
    }
}
