/*
 * Renders text as a QR code bitmap. ZXing's QRCodeWriter builds a module matrix sized from the
 * screen width, and each cell is then copied into an ARGB pixel array that fills a new Bitmap.
 */
package com.dorvobex.qrcode_library.encoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QRCodeEncoder {

    /**
     * A black-on-white QR code of the text, two thirds of the screen width square; null when the
     * text cannot be encoded.
     */
    public static Bitmap encode(Context context, String content) {
        // Integer arithmetic: a screen 1080 pixels wide gives 1080*2/3 = 720 pixels per side.
        int size = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // UTF-8 lets non-ASCII text encode, and MARGIN 1 keeps the quiet zone to one module
        // instead of the writer's wider default.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // The matrix's own dimensions are read back because they can exceed the requested size
        // when the code needs more modules than fit.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major layout: pixel (x, y) sits at y*width + x, which matches setPixels
                // called with stride width.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
