/*
 * Builds QR code bitmaps with ZXing and can stamp a logo at the center. The resource-id overload
 * turns a drawable into a bitmap and passes it to the bitmap overload. That overload renders the
 * plain code with generateQRCode, then draws the logo onto that same bitmap. Encoding uses UTF-8
 * at the requested ImageSize, which defaults to 400 by 400 pixels. A private helper can write a
 * bitmap to a PNG file named from a key.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * 二维码生成工具
 */
public class QRCodeHelper {
    /**
     * 生成含logo的二维码图片;如果logo为null,则只生成普通二维码
     *
     * @param content 二维码内容
     * @param size    生成的二维码图片大小
     * @param logo    二维码中间的logo
     */
    public static Bitmap genQRCodeWithLogo(Context context, String content, ImageSize size, int logo) {
        // If loading the logo fails in any way, logoBitmap stays null and the caller still gets a
        // plain code. That covers a missing resource and a drawable that is not a BitmapDrawable
        // and so fails the cast.
        Bitmap logoBitmap = null;
        try {
            Drawable drawable = context.getResources().getDrawable(logo);
            logoBitmap = ((BitmapDrawable) drawable).getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return genQRCodeWithLogo(content, size, logoBitmap);

    }

    public static Bitmap genQRCodeWithLogo(String content, ImageSize size, Bitmap logo) {
        Bitmap codeBitmap = generateQRCode(content, size);
        if (codeBitmap == null) {
            return null;
        }
        if (logo == null) {
            return codeBitmap;
        }
        // The canvas draws straight into codeBitmap, so the logo covers the code pixels and the
        // same object is returned. The offsets center the logo: a 400-wide code with a 100-wide
        // logo puts its left edge at 150.
        Canvas canvas = new Canvas(codeBitmap);
        canvas.drawBitmap(logo, (codeBitmap.getWidth() - logo.getWidth()) / 2,
                (codeBitmap.getHeight() - logo.getHeight()) / 2, new Paint());
        return codeBitmap;
    }


    /**
     * 此方法生成二维码
     *
     * @param content   文字内容
     * @param imageSize 二维码宽度和高度
     */
    public static Bitmap generateQRCode(String content, ImageSize imageSize) {

        Bitmap bitmap = null;
        int width = imageSize.width;
        int height = imageSize.height;
        try {
            // Empty or null content returns null without encoding.
            if (TextUtils.isEmpty(content)) {
                return null;
            }

            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            // The matrix is requested at width by height, so the loop below reads one bit per
            // output pixel.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The pixel array is row-major, indexed y*width+x. Set bits become opaque black and
            // clear bits opaque white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        } catch (WriterException e) {
            e.printStackTrace();
        }

        // This is null when encoding threw WriterException.
        return bitmap;

    }


    /**
     * Width and height in pixels; the no-argument constructor gives 400 by 400.
     */
    public static final class ImageSize {
        int width;
        int height;

        public ImageSize() {
            width = 400;
            height = 400;
        }

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Writes a bitmap as a PNG file whose path is the key plus ".png". The path is relative unless
     * the key is absolute.
     */
    private class SimpleDiskCache {
        public boolean put(String key, Bitmap value) {
            if (key == null || value == null) {
                return false;
            }
            FileOutputStream fos = null;
            try {
                String filePath = key + ".png";
                File f = new File(filePath);
                // Any existing file is deleted first so createNewFile can succeed. If
                // createNewFile still returns false, put returns false.
                if (f.exists()) {
                    f.delete();
                }
                if (!f.createNewFile()) {
                    return false;
                }

                fos = new FileOutputStream(filePath);
                // PNG is lossless, so the quality value 100 does not change the output. The result
                // reports whether compress succeeded.
                boolean result = value.compress(Bitmap.CompressFormat.PNG, 100, fos);
                return result;
            } catch (FileNotFoundException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached after an I/O exception.
            return false;
        }

        public Bitmap get(String key) {
            return null;
        }
    }

}
