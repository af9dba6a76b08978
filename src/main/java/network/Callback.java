package network;

import java.io.IOException;

/**
 * Told how an HTTP call ended: failed, or answered.
 */
public interface Callback {

    void onFailure(CallFactory call, IOException e);

    void onResponse(CallFactory call, Response response) throws IOException;
}
