// Stand-in for the Baidu map SDK, which is not rebuilt: the coordinate type the app sets.
package com.baidu.mapapi;

public enum CoordType {
    GCJ02
}
