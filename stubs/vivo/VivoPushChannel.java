// Stand-in for the maker's push channel on the Vivo push SDK, which is not served: it works as the
// Xiaomi channel's stand-in does (see mipush.MiPushChannel).
package vivo;

import mipush.MiPushChannel;

public class VivoPushChannel extends MiPushChannel {
}
