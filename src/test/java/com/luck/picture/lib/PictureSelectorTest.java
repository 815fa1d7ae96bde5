package com.luck.picture.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;

import com.dortatra.artschool.mobile.R;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureSelectorTest {

    private static File png(File file, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void pickerKeepsItsLimitReturnsCompressedCopyAndCacheCleaningDeletesIt() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        File big = png(new File(caller.getFilesDir(), "big.png"), 2000, 1000);
        File other = png(new File(caller.getFilesDir(), "other.png"), 10, 10);
        PictureSelector.create(caller).openGallery(PictureMimeType.ofImage()).maxSelectNum(1)
                .compress(true).forResult(PictureConfig.CHOOSE_REQUEST);
        Intent open = shadowOf(caller).getNextStartedActivityForResult().intent;
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, open).setup().get();
        EditText paths = picker.findViewById(R.id.picture_paths);

        paths.setText(big.getPath() + "\n" + other.getPath());
        picker.findViewById(R.id.picture_ok).performClick();
        assertEquals("你最多可以选择1张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        paths.setText(big.getPath());
        picker.findViewById(R.id.picture_ok).performClick();
        List<LocalMedia> picked = PictureSelector.obtainMultipleResult(shadowOf(picker).getResultIntent());
        assertEquals(big.getPath(), picked.get(0).getPath());
        File copy = new File(picked.get(0).getCompressPath());
        try (FileInputStream in = new FileInputStream(copy)) {
            assertEquals(1600, BitmapFactory.decodeStream(in).getWidth());
        }

        PictureFileUtils.deleteCacheDirFile(caller);
        assertFalse(copy.exists());
        assertTrue(big.exists());
    }
}
