package callbacks;

/**
 * Told how a dialog closed: confirmed, or closed without confirming.
 */
public interface ConfirmCallback {
    void onConfirm(boolean isConfirm);
}
