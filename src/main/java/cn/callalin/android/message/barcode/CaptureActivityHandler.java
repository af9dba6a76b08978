/*
 * Handler bound to the thread that creates it, which is the main thread, since initCamera2 runs
 * from onResume or surfaceCreated. It drives the capture cycle through PREVIEW, SUCCESS and DONE.
 * The constructor starts the DecodeThread and the camera preview, then requests the first frame.
 * MSG_DECODE_SUCCEEDED goes to CaptureActivity.handleDecode, MSG_REQUEST_PREVIEW asks for another
 * frame, and MSG_QUIT restarts the preview only after a success. CaptureActivity calls
 * quitSynchronously before closing the camera driver.
 */
package cn.callalin.android.message.barcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import camera.CameraManager;

import java.util.Collection;

/**
 * This class handles all the messaging which comprises the state machine for
 * capture. 负责接收消息并处理的一个类
 */
public final class CaptureActivityHandler extends Handler {

    private static final String TAG = CaptureActivityHandler.class
            .getSimpleName();

    private final CaptureActivity activity; // 控制类，处理结果
    private final DecodeThread decodeThread; // 解码的工作线程
    private State state;
    private final CameraManager cameraManager;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    CaptureActivityHandler(CaptureActivity activity,
                           Collection<BarcodeFormat> decodeFormats,
                           String characterSet, CameraManager cameraManager) {
        this.activity = activity;

        // 解码线程
        decodeThread = new DecodeThread(activity, decodeFormats, null,
                characterSet);
        decodeThread.start();
        // SUCCESS is set before restartPreview because restartPreview only requests a frame from
        // that state.
        state = State.SUCCESS;
        this.cameraManager = cameraManager; // 获得Manager对象
        // Start ourselves capturing previews and decoding.
        cameraManager.startPreview();
        restartPreview(); // 重启预览
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case CaptureActivity.MSG_QUIT:
                restartPreview();
                break;
            case CaptureActivity.MSG_DECODE_SUCCEEDED:
                state = State.SUCCESS;

                Bundle bundle = message.getData();
                Bitmap barcode = null;
                if (bundle != null) {
                    byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
                    // When the decode thread attached a compressed preview image under
                    // barcode_bitmap, it is decoded and then copied into a mutable ARGB_8888
                    // bitmap.
                    if (compressedBitmap != null) {
                        barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
                        barcode = barcode.copy(Bitmap.Config.ARGB_8888, true);
                    }
                }

                activity.handleDecode((Result) message.obj, barcode);
                break;
            case CaptureActivity.MSG_REQUEST_PREVIEW:
                state = State.PREVIEW;
                // ask the decode thread to decode the next preview frame
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), 1);
                break;
            // Forwards the message object unchanged to the decode thread's handler.
            case CaptureActivity.MSG_RETURN_SCAN_RESULT:
                decodeThread.getHandler().obtainMessage(CaptureActivity.MSG_RETURN_SCAN_RESULT, message.obj).sendToTarget();
                break;
            default:
                break;
        }
    }

    public void quitSynchronously() {
        // DONE turns any later MSG_QUIT into a no-op, since restartPreview only acts in SUCCESS.
        state = State.DONE;

        cameraManager.stopPreview(); // 关闭预览
        // 发送message，关闭后台线程
        Message quit = Message.obtain(decodeThread.getHandler(),
                CaptureActivity.MSG_DECODE_FAILED); // 发送一个退出的消息
        quit.sendToTarget(); // 发出后，对方就能读取到
        try {
            // Waits at most 500 ms for the decode thread to end, then carries on regardless.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(CaptureActivity.MSG_DECODE_SUCCEEDED);
        removeMessages(CaptureActivity.MSG_REQUEST_PREVIEW);
    }

    /**
     * For example, after a decode the state is SUCCESS, so a MSG_QUIT moves it to PREVIEW,
     * requests one frame and redraws the viewfinder. A second MSG_QUIT while still in PREVIEW does
     * nothing, so frame requests are not duplicated.
     */
    private void restartPreview() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), 1);
            activity.drawViewfinder();
        }
    }
}
