package codec;

/**
 * Base64 (RFC 4648, with padding, no line breaks) of part of a byte array.
 */
public class Base64 {

    public static byte[] encode(byte[] data, int offset, int length) {
        return android.util.Base64.encode(data, offset, length, android.util.Base64.NO_WRAP);
    }
}
