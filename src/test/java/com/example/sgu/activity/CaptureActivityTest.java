/*
 * Tests the scan path from AddContactActivity. With the camera permission granted, the scan icon
 * must start CaptureActivity for a result with request code 11002. A synthetic NV21 preview frame
 * holding a QR code is fed through the shadow camera's preview callback, and the capture screen
 * must finish with RESULT_OK. Its result Intent is then handed back to AddContactActivity, whose
 * address field must hold the encoded text.
 */
package com.example.sgu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.widget.EditText;

import com.example.sgu.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** J20: scanning a QR code fills the contact's address. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    private static final String ADDRESS = "AJjv7WztjJNYHrLAeveG5NgHWp6699ZJwD";

    /** An NV21 frame of the preview size: the QR code in the luminance plane, grey chroma. */
    private static byte[] frameWithQr(String text, int width, int height) throws Exception {
        // A 20-pixel white margin surrounds the square code. For example, a 640x480 preview gives
        // a 440-pixel code covering pixels 20 to 459.
        int side = Math.min(width, height) - 40;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 is a full-size luminance plane followed by interleaved chroma at quarter
        // resolution, hence width*height*3/2 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 makes every chroma byte neutral. The loop below overwrites only the luminance plane.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The BitMatrix is read shifted by the margin, and everything outside the square
                // stays light.
                boolean dark = x >= 20 && y >= 20 && x < 20 + side && y < 20 + side && qr.get(x - 20, y - 20);
                // Dark modules get luminance 0 and light ones 255, full contrast for the decoder.
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void aScannedCodeBecomesTheContactAddress() throws Exception {
        // Granted first, so the scan tap starts capture instead of asking for the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        add.findViewById(R.id.img_addcontact_saomiao).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(11002, asked.requestCode);

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, asked.intent).setup().get();
        // The frame is built at the preview size the activity configured, because the preview data
        // is read at that size.
        Camera.Size size = capture.camera.getParameters().getPreviewSize();
        shadowOf(capture.camera).invokePreviewCallback(frameWithQr(ADDRESS, size.width, size.height));

        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // Robolectric does not deliver results between activities, so the result is passed to
        // AddContactActivity by hand with the original request.
        shadowOf(add).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertEquals(ADDRESS, ((EditText) add.findViewById(R.id.et_addcontact_dizhi)).getText().toString());
    }
}
