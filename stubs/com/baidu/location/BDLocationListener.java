// Stand-in for the Baidu location SDK, which is not rebuilt (a device location service): the older
// form of the callback that receives location fixes.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
