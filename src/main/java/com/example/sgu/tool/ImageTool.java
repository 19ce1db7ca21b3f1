package com.example.sgu.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Bitmap loading. Blocking: call it off the main thread.
 */
public class ImageTool {

    /** The image at url (http or file), or null if it cannot be read. */
    public static Bitmap GetLocalOrNetBitmap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
