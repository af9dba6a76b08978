package cn.callalin.android.saturn.core.manager;

/**
 * Remembers when the topics the user has seen were last scanned, so a scan runs at most once a
 * day unless forced.
 */
public class ScanManager {
    public static final long SCAN_INTERVAL_MS = 24 * 3600 * 1000L;
    private static final ScanManager INSTANCE = new ScanManager();
    public long lastScanTime;

    public static ScanManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        if (System.currentTimeMillis() - lastScanTime >= SCAN_INTERVAL_MS) {
            forceScan();
        }
    }

    public void forceScan() {
        lastScanTime = System.currentTimeMillis();
        SaturnNewsManager.checkNews();
    }
}
