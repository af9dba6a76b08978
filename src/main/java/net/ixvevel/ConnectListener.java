/*
 * Callback a connection implements to learn its socket connect has completed.
 */
package net.ixvevel;

import java.io.IOException;

public interface ConnectListener {
    void onConnected() throws IOException;
}
