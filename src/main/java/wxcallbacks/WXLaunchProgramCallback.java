package wxcallbacks;

/**
 * Told what a launched WeChat mini program answered.
 */
public interface WXLaunchProgramCallback {
    void onLaunchResult(long id, String extMsg);
}
