// Stand-in for the Baidu location SDK, which is not rebuilt (a device location service): the callback that
// receives location fixes.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
