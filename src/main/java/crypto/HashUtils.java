package crypto;

import digest.Md5Utils;

/**
 * MD5 under this name too: see {@link Md5Utils}.
 */
public class HashUtils extends Md5Utils {
}
