/*
 * Shrinks a local image for upload in two decode passes. The first pass reads only the size. The
 * second decodes with a power-of-two sample, and the bitmap is then scaled so its long side is
 * exactly maxSide. It is finally recompressed as JPEG from quality 100 downward until it fits
 * maxBytes. The private decode helper opens and closes the file for each pass.
 */
package epd.utils.image.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import epd.utils.log.PlatformLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 上传前的图片压缩
 */
public class PictureUtil {

    /**
     * 读取本地图片，缩到最长边不超过 maxSide，再以 JPEG 逐步降低质量直到不超过 maxBytes。
     * 读取失败时返回空的流（size 为 0），不返回 null。
     */
    public static ByteArrayOutputStream getCompressedBitmap(String path, int maxSide, int maxBytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (TextUtils.isEmpty(path)) {
            PlatformLogUtil.logI("压缩图片路径为空");
            return baos;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // A missing file or a non-image leaves the bounds non-positive, which ends the method with
        // an empty stream.
        if (width <= 0 || height <= 0) {
            PlatformLogUtil.logI("无法读取图片:" + path);
            return baos;
        }
        // 先按 2 的幂采样，读入不小于目标尺寸的图
        int sample = 1;
        while (Math.max(width, height) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        // Must be reset, or the second decode would again return only the size.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) {
            PlatformLogUtil.logI("无法解码图片:" + path);
            return baos;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > maxSide) {
            float scale = (float) maxSide / longSide;
            // Math.max(1, ...) keeps a very thin image from rounding a side to 0, which
            // createScaledBitmap rejects. For a long side of 1500, the scale is 1000/1500, about
            // 0.667.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can return the same object when the size is unchanged, and
            // recycling that object would destroy the bitmap still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality runs 100, 90, … down to 10, so there are at most nine recompressions. If even
        // quality 10 exceeds maxBytes, the stream is returned over the limit.
        while (baos.size() > maxBytes && quality > 10) {
            quality -= 10;
            // reset empties the stream but keeps its buffer, so each pass writes a fresh JPEG
            // instead of appending.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The stream is now the only result, so the bitmap's pixels are freed right away.
        bitmap.recycle();
        PlatformLogUtil.logI("压缩后图片大小:" + baos.size() + " quality:" + quality);
        return baos;
    }

    /**
     * 从文件流解码，文件打不开时返回 null
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            // A file that is not an image gives null here without an exception; the caller's size
            // and null checks handle that.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            PlatformLogUtil.logI("读取图片失败:" + path, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // 关闭失败不影响结果
                }
            }
        }
    }
}
