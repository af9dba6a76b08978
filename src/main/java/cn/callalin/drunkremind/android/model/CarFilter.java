package cn.callalin.drunkremind.android.model;

/**
 * A saved filter of the buy-car list; the list screen holds one, and nothing in the library reads
 * its fields.
 */
public class CarFilter {
}
