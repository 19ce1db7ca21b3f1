/*
 * Scans QR codes from the camera preview. Two things must exist before the preview can start: an
 * open camera and a live surface. The camera opens in onResume once the permission is known, or in
 * onRequestPermissionsResult after it is granted. The surface comes through the SurfaceHolder
 * callbacks. Whichever of openCamera and surfaceCreated runs second calls startPreview. Each
 * preview frame goes to decode. The first frame that yields text closes the camera, sets the
 * result and finishes. onPause releases the camera, and the next onResume reopens it.
 */
package com.example.sgu.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.PermissionsTool;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.widget.BaseToast;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.gyf.immersionbar.ImmersionBar;

import java.io.IOException;

/**
 * QR scanner: reads the camera's preview frames until one holds a QR code, then returns RESULT_OK
 * with the text in "qr_scan_result". Without the CAMERA permission it closes (RESULT_CANCELED).
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener,
        SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Null whenever no camera is held. openCamera checks it so the camera is never opened twice,
     * and onPreviewFrame checks it so frames that arrive after closing are ignored.
     */
    Camera camera;
    /**
     * Set only between surfaceCreated and surfaceDestroyed, so a non-null holder means the preview
     * has a surface to draw on.
     */
    private SurfaceHolder holder;
    /**
     * onResume reads this. While the permission dialog is up it stays false, so the camera is
     * opened from the permission result instead.
     */
    private boolean permitted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ImmersionBar.with(this).transparentStatusBar().init();
        ImageView back = findViewById(R.id.img_capture_back);
        back.setOnClickListener(this);
        SurfaceView surfaceView = findViewById(R.id.sv_capture);
        surfaceView.getHolder().addCallback(this);
        // PermissionsTool asks with request code 1 for what is not granted yet.
        permitted = PermissionsTool.with(this).addPermission(Manifest.permission.CAMERA).initPermission().isEmpty();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only CAMERA was requested, so only the first result is checked. An empty array, as
            // after a cancelled request, counts as denied.
            permitted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (permitted) {
                // If onResume also runs after the dialog closes, the camera != null guard in
                // openCamera makes the second call return early.
                openCamera();
            } else {
                BaseToast.showToast(ResUtils.getString(R.string.capture_no_camera));
                ActivityTool.finishActivity(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (permitted) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released on every pause. onResume opens it again.
        closeCamera();
    }

    /** Frames arrive as soon as the camera is open; the preview starts once the surface exists. */
    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            // Camera.open takes the first back-facing camera. It returns null when there is none
            // and throws when the camera is busy or cannot be opened. Both cases end in the toast
            // and finish below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            BaseToast.showToast(ResUtils.getString(R.string.capture_no_camera));
            ActivityTool.finishActivity(this);
            return;
        }
        // The callback is registered before the preview starts, so no frame is missed.
        camera.setPreviewCallback(this);
        if (holder != null) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            // If this throws, the toast is shown but the camera stays open without a preview until
            // onPause.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            BaseToast.showToast(ResUtils.getString(R.string.capture_no_camera));
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared first so no frame reaches onPreviewFrame during stop or
            // release. The field is then nulled so openCamera can open a new camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
        // Only the preview stops here. The camera itself stays held until onPause.
        holder = null;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (camera == null) {
            return;
        }
        // The size is read from the camera's current parameters for every frame. decode relies on
        // it to know how many bytes form the luminance plane.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String result = decode(data, size.width, size.height);
        if (result != null) {
            // The camera closes before the result is set, so later frames cannot deliver a second
            // result.
            closeCamera();
            Intent intent = new Intent();
            intent.putExtra("qr_scan_result", result);
            setResult(RESULT_OK, intent);
            ActivityTool.finishActivity(this);
        }
    }

    /** The text of the QR code in an NV21 frame (its first width*height bytes are the luminance), or null. */
    static String decode(byte[] nv21, int width, int height) {
        // The crop covers the whole frame, starting at 0,0 and not mirrored. A 640x480 frame uses
        // its first 307200 bytes as luminance.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false);
        try {
            // HybridBinarizer turns the luminance into black and white. When no readable code is
            // found, QRCodeReader throws a ReaderException subclass; that gives null, and the next
            // frame is tried.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back image is registered for clicks. Leaving this way sets no result.
        switch (view.getId()) {
            case R.id.img_capture_back:
                ActivityTool.finishActivity(this);
                break;
        }
    }
}
