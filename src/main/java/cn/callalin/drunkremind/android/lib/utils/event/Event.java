package cn.callalin.drunkremind.android.lib.utils.event;

import java.io.Serializable;

/**
 * An event of the buy-car library, broadcast in an Intent whose action is its class's name.
 */
public class Event implements Serializable {
}
