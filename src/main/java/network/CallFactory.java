package network;

import java.io.IOException;

import okhttp3.Call;

/**
 * One call of a request: enqueue sends it in the background and tells the callback how it ended.
 */
public class CallFactory {

    private final Call call;

    public CallFactory(Call call) {
        this.call = call;
    }

    public void enqueue(final Callback callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                callback.onFailure(CallFactory.this, e);
            }

            @Override
            public void onResponse(Call answered, okhttp3.Response response) throws IOException {
                callback.onResponse(CallFactory.this, new Response(response));
            }
        });
    }
}
