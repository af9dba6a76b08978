/*
 * Camera barcode-scanning screen. afterViews prepares the window and creates the beep and
 * inactivity helpers. Each onResume builds a fresh CameraManager and either opens the camera at
 * once, if the preview surface survived, or waits for surfaceCreated. initCamera2 checks the
 * camera permission, opens the driver and creates a CaptureActivityHandler, which starts preview
 * and decoding and reports back through handleDecode and drawViewfinder. Images picked from the
 * gallery are decoded in the background and fed into the same handleDecode, and onPause stops the
 * handler before closing the camera.
 */
package cn.callalin.android.message.barcode;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.framework.core.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import camera.CameraManager;
import history.ResultHistoryManager;

import java.io.IOException;
import java.util.Collection;

/**
 * This activity opens the camera and does the actual scanning on a background
 * thread. It draws a viewfinder to help the user place the barcode correctly.
 */
@ContentView(resName = "message__capture_activity")
public final class CaptureActivity extends CallalinActivity implements
        ActivityCompat.OnRequestPermissionsResultCallback,
        SurfaceHolder.Callback {

    private static final String TAG = "CaptureActivity";

    /**
     * Request code matched in onRequestPermissionsResult; the gallery picker uses its own literal
     * 1 with startActivityForResult.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 1;
    /**
     * Message codes shared with CaptureActivityHandler and the decode thread. The handler treats
     * MSG_QUIT as a preview restart, and quitSynchronously posts MSG_DECODE_FAILED to the decode
     * thread when stopping.
     */
    public static final int MSG_RESTART_PREVIEW = 1;
    public static final int MSG_REQUEST_PREVIEW = 2;
    public static final int MSG_DECODE_SUCCEEDED = 3;
    public static final int MSG_DECODE_FAILED = 4;
    public static final int MSG_QUIT = 5;
    public static final int MSG_RETURN_SCAN_RESULT = 6;

    private CameraManager cameraManager;
    /**
     * Non-null only while the camera is running; cleared in both onResume and onPause.
     */
    private CaptureActivityHandler handler;
    /**
     * Set by handleDecode and cleared by resetStatusView; while it is set, the back key restarts
     * the preview instead of leaving.
     */
    private Result lastResult;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed. onResume and onPause use it to choose
     * between opening the camera directly and going through the surface callback.
     */
    private boolean hasSurface;
    private BeepManager beepManager;
    private InactivityTimer inactivityTimer;
    private String characterSet;
    private boolean torchEnabled;
    private Collection<BarcodeFormat> decodeFormats;

    @ViewById
    private View torchView;
    @ViewById
    private ViewfinderView viewfinderView;

    @AfterViews
    public void afterViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // From API 21 the status bar color can be set directly, once the translucent-status flag,
        // which would override it, is cleared.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.message__barcode_status_bar_colors));
        }

        // API 19 and 20 have no status bar color setter, so a view of status-bar height in that
        // color is added to the content frame instead.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            int color = getResources().getColor(R.color.message__barcode_status_bar_colors);
            ViewGroup contentView = findViewById(android.R.id.content);
            View statusBarView = new View(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight());
            statusBarView.setBackgroundColor(color);
            contentView.addView(statusBarView, lp);
        }

        hasSurface = false;
        beepManager = new BeepManager(this);
        inactivityTimer = new InactivityTimer(this);
        torchEnabled = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION_REQUEST
                && permissions.length == 1
                && grantResults.length == 1
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.show("照相机的权限被您禁掉了，还想扫一扫真的办不到啊。");
        }
    }

    @Override
    protected void onResume() {
        Logger.i(TAG, "onResume");
        super.onResume();

        // A new CameraManager is built on every resume because onPause closes the previous driver;
        // the viewfinder is given the same instance.
        cameraManager = new CameraManager(getApplication());

        viewfinderView.setCameraManager(cameraManager);

        // Clearing handler lets initCamera2 create a fresh CaptureActivityHandler for this resume.
        handler = null;
        lastResult = null;

        resetStatusView();

        inactivityTimer.start();

        beepManager.onResume();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();

        // Null formats and character set are passed on to the handler's DecodeThread on every
        // resume.
        decodeFormats = null;
        characterSet = null;

        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            Logger.i(TAG, "Have surface");
            initCamera2(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            Logger.i(TAG, "No surface");
            surfaceHolder.addCallback(this);
        }
    }

    /**
     * Null while the camera is stopped, so callers must check before posting to it.
     */
    public Handler getHandler() {
        return handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Click(resName = {"torch_view", "btn_back", "album_view"})
    public void onClicked(View v) {
        if (v.getId() == R.id.torch_view) {
            // onPause resets the torch flag and icon to off, so each resume starts with the flag
            // false.
            torchEnabled = !torchEnabled;
            cameraManager.setTorch(torchEnabled);
            torchView.setBackgroundResource(torchEnabled ? R.drawable.message__qrcode_turn_on : R.drawable.message__qrcode_turn_down);
        } else if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.album_view) {
            openImagePicker();
        }
    }

    private void openImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the gallery picker started by openImagePicker.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            final Uri uri = data.getData();
            if (uri != null) {
                // The picked image is decoded on the AsyncTask background thread. onPostExecute
                // then runs on the UI thread and either passes the result to handleDecode with a
                // null bitmap or shows a not-found toast.
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] objects) {
                        return decodeImage();
                    }

                    @Override
                    protected void onPostExecute(Object o) {
                        showDecodeResult((Result) o);
                    }

                    protected Result decodeImage(Void... params) {
                        return new ImageDecoder(uri).decode(CaptureActivity.this);
                    }

                    protected void showDecodeResult(Result result) {
                        if (result != null) {
                            Logger.i(TAG, "handlerDecode");
                            handleDecode(result, null);
                        } else {
                            Toast.makeText(CaptureActivity.this, R.string.message__not_found_code, Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
            }
        }
    }

    @Override
    protected void onPause() {
        // The handler is stopped first, which stops the preview and waits for the decode thread,
        // before the camera driver is closed.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        beepManager.onPause();
        inactivityTimer.close();
        if (cameraManager != null)
            cameraManager.closeDriver();
        // Without a surface, the callback added in onResume is removed so that a late
        // surfaceCreated cannot open the camera while paused.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        torchEnabled = false;
        torchView.setBackgroundResource(R.drawable.message__qrcode_turn_down);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        beepManager.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // With a result on screen, back restarts scanning instead of leaving; with no
                // result it falls through to default handling.
                if (lastResult != null) {
                    restartPreviewAfterDelay(0L);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                // Handle these events so they don't launch the Camera app
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Logger.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The hasSurface guard keeps a repeated callback from opening the camera twice. A null
        // holder still reaches initCamera2, which throws IllegalStateException for it when the
        // permission is held.
        if (!hasSurface) {
            Logger.e(TAG, "Create surface");
            hasSurface = true;
            initCamera2(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume will then wait for surfaceCreated instead of opening the camera
        // itself.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * barcode is non-null only for live camera decodes, which also reset the inactivity timer;
     * gallery decodes pass null. A result handled by ResultHistoryManager closes the screen;
     * otherwise its text opens ShowTextActivity. A missing result or missing text shows a
     * not-found toast.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        beepManager.playBeepSoundAndVibrate();
        lastResult = rawResult;
        if (barcode != null) {
            inactivityTimer.onActivity();
        }
        if (rawResult != null && rawResult.getText() != null) {
            if (ResultHistoryManager.getInstance().handleResult(rawResult)) {
                finish();
            } else {
                ShowTextActivity.show(this, rawResult.getText());
            }
        } else {
            Toast.makeText(this, R.string.message__not_found_code, Toast.LENGTH_SHORT).show();
        }
    }

    private void initCamera2(SurfaceHolder surfaceHolder) {
        // Without the camera permission this only requests it and returns, so the camera is not
        // opened on that call.
        if (PermissionUtils.getPermission(this, Manifest.permission.CAMERA)) {
            if (surfaceHolder == null) {
                throw new IllegalStateException("No SurfaceHolder provided");
            }
            // Guards against a second open when surfaceCreated arrives after the camera is already
            // open.
            if (cameraManager.isOpen()) {
                Logger.w(TAG,
                        "initCamera() while already open -- late SurfaceView callback?");
                return;
            }
            try {
                cameraManager.openDriver(surfaceHolder);
                // Creating the handler starts the preview, which can also throw
                // a
                // RuntimeException.
                if (handler == null) {
                    handler = new CaptureActivityHandler(this, decodeFormats,
                            characterSet, cameraManager);
                }
            } catch (IOException ioe) {
                Logger.w(TAG, ioe);
                showCameraErrorDialog();
            } catch (RuntimeException e) {
                Logger.w(TAG, "Unexpected error initializing camera", e);
                showCameraErrorDialog();
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
    }

    /**
     * Both the OK button and cancelling the dialog are handled by ErrorDialogListener.
     */
    private void showCameraErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.message__camera_warn));
        builder.setMessage(getString(R.string.message__camera_error));
        builder.setPositiveButton(R.string.message__camera_ok,
                new ErrorDialogListener(this));
        builder.setOnCancelListener(new ErrorDialogListener(this));
        builder.show();
    }

    /**
     * Posts MSG_QUIT after delayMS, and the handler restarts the preview only if its state is
     * SUCCESS. resetStatusView runs at once, so lastResult is cleared before the restart happens.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_QUIT, delayMS);
        }
        resetStatusView();
    }

    private void resetStatusView() {
        viewfinderView.setVisibility(View.VISIBLE);
        lastResult = null;
    }

    /**
     * Called by CaptureActivityHandler each time it restarts the preview.
     */
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public String getStatName() {
        return getString(R.string.message__scan_code);
    }
}
