// Stand-in for the maker's push channel on the Huawei push SDK, which is not served: it works as the
// Xiaomi channel's stand-in does (see mipush.MiPushChannel).
package huawei;

import mipush.MiPushChannel;

public class HuaweiPushChannel extends MiPushChannel {
}
