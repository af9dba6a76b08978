/*
 * A RequestBody that passes length, type and content through to a delegate. writeTo inserts a
 * ForwardingSink that counts the bytes written and reports each write to the UploadCallback.
 */
package cn.callalin.android.mars.coach.common.fileupload;

import cn.callalin.android.core.utils.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    public RequestBody delegate;
    public UploadCallback callback;
    /**
     * Buffered counting sink from the most recent writeTo.
     */
    public BufferedSink bufferedSink;

    public ProgressRequestBody() {
    }

    public ProgressRequestBody(RequestBody delegate, UploadCallback callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {

            // Running total for this sink only.
            public long bytesWritten = 0L;
            // Zero means not yet fetched, so it is read on the first write; a length of -1 is
            // kept, and then done never becomes true.
            public long contentLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Writes through first, so progress is reported only for bytes the underlying sink
                // accepted.
                super.write(source, byteCount);
                if (contentLength == 0L) {
                    contentLength = ProgressRequestBody.this.contentLength();
                }

                bytesWritten += byteCount;
                if (callback != null) {
                    // done is true once the count equals the length, for example at 4 096 of 4 096
                    // bytes.
                    callback.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
                }

            }

        };

    }

    @Override
    public long contentLength() throws IOException {
        // Any exception from the delegate is logged and turned into -1, meaning the length is
        // unknown.
        try {
            return delegate.contentLength();
        } catch (Exception e) {
            Logger.error("e", e);
            return -1L;
        }
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each writeTo (a retry writes the body again) gets a counting sink of its own on the sink
        // it is given, so its byte count starts from zero.
        bufferedSink = Okio.buffer(wrapSink(sink));
        delegate.writeTo(bufferedSink);
        // The flush pushes buffered bytes through the counting sink, so the last progress call
        // happens before writeTo returns.
        bufferedSink.flush();
    }
}
