// Part of the PictureSelector stand-in: the picker's image compression (system or Luban mode).
package com.luck.picture.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Writes a smaller JPEG copy of each picked image into the picker's cache folder. */
final class MediaCompressor {

    /** Longest side kept in system mode, and per Luban grade (1 keeps the size, 2 and 3 shrink more). */
    private static final int SYSTEM_MAX_SIDE = 1600;
    private static final int[] LUBAN_MAX_SIDE = {0, 0, 1920, 1280};

    private MediaCompressor() {
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    static void compress(Context context, PictureSelectionConfig config, LocalMedia media) {
        if (PictureMimeType.pictureToVideo(media.getPictureType()) != PictureConfig.TYPE_IMAGE
                || "image/gif".equals(media.getPictureType())) {
            return;
        }
        // Luban mode here only caps the longest side by grade before a JPEG re-encode, unlike the
        // library, whose Luban mode hands the image to the Luban compressor.
        int maxSide = config.compressMode == PictureConfig.LUBAN_COMPRESS_MODE
                ? LUBAN_MAX_SIDE[Math.max(0, Math.min(config.compressGrade, LUBAN_MAX_SIDE.length - 1))]
                : SYSTEM_MAX_SIDE;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(media.getPath(), bounds);
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        if (side <= 0) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (maxSide > 0 && side / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(media.getPath(), options);
        if (bitmap == null) {
            return;
        }
        int decoded = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSide > 0 && decoded > maxSide) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxSide / decoded,
                    bitmap.getHeight() * maxSide / decoded, true);
            bitmap.recycle();
            bitmap = scaled;
        }
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (config.compressMaxKB > 0 && out.size() > config.compressMaxKB * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        String name = new File(media.getPath()).getName();
        int dot = name.lastIndexOf('.');
        File target = new File(PictureFileUtils.getCacheDir(context),
                (dot < 0 ? name : name.substring(0, dot)) + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream file = new FileOutputStream(target)) {
            out.writeTo(file);
            media.setCompressPath(target.getAbsolutePath());
        } catch (IOException e) {
            target.delete();
        }
    }
}
