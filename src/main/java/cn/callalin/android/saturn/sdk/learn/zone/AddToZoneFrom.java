package cn.callalin.android.saturn.sdk.learn.zone;

/**
 * Where a user joined the learning zone from.
 */
public enum AddToZoneFrom {
    HOME, TOPIC, OTHER
}
