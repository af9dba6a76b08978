package sharecallback;

/**
 * A share callback as a class to extend, overriding the steps it cares about: see
 * {@link ShareCallback}.
 */
public abstract class ShareCallback2 implements ShareCallback {
}
