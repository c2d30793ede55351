/*
 * Shows a camera preview on a SurfaceView and tries to decode a QR code from every preview frame,
 * handing the first result to the static callback. The preview starts only once both the camera,
 * opened in onResume, and the holder, from surfaceCreated, exist, and whichever of the two arrives
 * second starts it. onPause releases the camera, so every resume reopens it.
 */
package com.dorvobex.qrcode_library.scan;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorvobex.qrcode_library.main.ResultCallback;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Full-screen camera preview; every preview frame (NV21) is decoded until a QR code reads.
 */
public class ScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** Set by QRCodeScanner.startScan, cleared once used or when the user backs out. */
    static ResultCallback callback;

    private final QRCodeReader reader = new QRCodeReader();
    private Camera camera;
    /**
     * Cached in onResume; onPreviewFrame uses it to read the raw frame bytes, so it must match the
     * size of the frames the camera sends.
     */
    private Camera.Size previewSize;
    private SurfaceHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        previewSize = camera.getParameters().getPreviewSize();
        camera.setPreviewCallback(this);
        // If the surface already exists, as when resuming after a pause, the preview starts now;
        // otherwise surfaceCreated starts it.
        if (holder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the preview callback before release stops frames arriving mid-teardown, and
        // nulling camera tells surfaceCreated not to start a preview.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // With no holder, the next onResume waits for surfaceCreated instead of binding to a
        // destroyed surface.
        holder = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Takes luminance from the first width*height bytes of the frame, uncropped and
        // unmirrored; for example, a 640x480 preview reads 307200 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                0, 0, previewSize.width, previewSize.height, false);
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return; // no code in this frame
        }
        // Stopping further frames keeps a second decode from delivering twice, and clearing the
        // static callback before finish leaves the next scan without a stale receiver.
        cam.setPreviewCallback(null);
        ResultCallback cb = callback;
        callback = null;
        finish();
        // The callback is null when the user already backed out or startScan was not used, and the
        // decoded text is then dropped.
        if (cb != null) {
            cb.onResult(result.getText());
        }
    }

    @Override
    public void onBackPressed() {
        // Clearing here means a frame decoded after the back press delivers nothing.
        callback = null;
        super.onBackPressed();
    }
}
