// Stand-in for the maker's push channel on the Oppo push SDK, which is not served: it works as the
// Xiaomi channel's stand-in does (see mipush.MiPushChannel).
package oppo;

import mipush.MiPushChannel;

public class OppoPushChannel extends MiPushChannel {
}
