/*
 * Holds a buffer's position and limit as of the last complete parse.
 */
package net.ixvevel;

public class BufferMark {
    /** 上一次成功解析后Buffer的position. */
    public int position;

    /** 上一次成功解析后Buffer的limit. */
    public int limit;

    /**
     * 构造一个新的实例.
     */
    public BufferMark() {
    }
}
