/*
 * Builds request URLs from a URI path, an optional host and query parameters, with one component
 * object of each kind placed in the inherited Url. Every getUrl call, and so every build and
 * toString, runs a fresh UrlDirector pass over this builder before the string is read.
 */
package cn.callalin.android.mars.core.api.urlBuilder;

import cn.callalin.android.mars.core.api.urlBuilder.implement.HostImp;
import cn.callalin.android.mars.core.api.urlBuilder.implement.ParameterImp;
import cn.callalin.android.mars.core.api.urlBuilder.implement.ProtocolImp;
import cn.callalin.android.mars.core.api.urlBuilder.implement.UriImp;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.AbsDirector;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IBuilder;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IHost;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IParameter;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IProtocol;
import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IURI;
import cn.callalin.android.mars.core.api.urlBuilder.vo.Url;

public class CallalinUrlBuilder extends UrlBuilder {

    private IProtocol mProtocol = new ProtocolImp();
    private IHost mHost = new HostImp();
    private IURI uri = new UriImp();
    private IParameter mParameter = new ParameterImp();

    private AbsDirector<Url, IBuilder<Url>> director = null;

    /**
     * Relative form: protocol and host stay null, so the string starts at the URI, e.g. "list"
     * with a="1" gives "/list?a=1". Field initializers have already run here, so the component
     * fields are non-null.
     */
    public CallalinUrlBuilder(String uri){
        url.setProtocol(null);
        url.setHost(null);
        url.setUri(this.uri);
        url.setParameter(mParameter);
        initUrl(null,uri);
    }

    public CallalinUrlBuilder(String host,String uri){
        url.setProtocol(mProtocol);
        url.setHost(mHost);
        url.setUri(this.uri);
        url.setParameter(mParameter);
        initUrl(host,uri);
    }

    private void initUrl(String host,String uri){
        // 只有指定了host时才设置协议和主机
        if(host != null){
            mProtocol.setProtocol(IProtocol.Protocol.HTTP);
            mHost.setHost(host);
        }
        this.uri.setURI(uri);
    }



    public CallalinUrlBuilder addParam(String name,Object value){
        mParameter.addParam(name, value);
        return this;
    }

    /**
     * The built URL as a string, the same as toString.
     */
    public String build() {
        return toString();
    }

    @Override
    public void appendParameters() {
        super.appendParameters();
    }

    @Override
    public Url getUrl() {
        director = new UrlDirector(this);
        director.build();
        return super.getUrl();
    }
}
