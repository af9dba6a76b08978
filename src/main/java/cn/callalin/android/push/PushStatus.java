package cn.callalin.android.push;

/**
 * What became of a clicked push, as reported to the server.
 */
public enum PushStatus {
    OPEN,
    ILLEGAL
}
