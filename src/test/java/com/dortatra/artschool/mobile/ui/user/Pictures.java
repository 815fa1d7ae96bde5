package com.dortatra.artschool.mobile.ui.user;

import android.app.Activity;
import android.widget.EditText;

import com.dortatra.artschool.mobile.R;
import com.luck.picture.lib.PictureSelectorActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the photo jobs share: a picture on the device, and the picker a screen opened answered with it. */
public final class Pictures {

    private Pictures() {
    }

    /** A PNG file on the device (one of the app's own pictures). */
    public static File photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.copy(Paths.get("src/main/res/drawable/user_icon_default.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /**
     * Picks the file in the picker the screen opened (gallery or camera) and hands its answer back, as a user would.
     * A screen that shows the picked file (ImageView.setImageURI) needs @GraphicsMode(NATIVE) to decode it.
     */
    public static void pick(Activity screen, int requestCode, File file) {
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, asked.intent).setup().get();
        ((EditText) picker.findViewById(R.id.picture_paths)).setText(file.getPath());
        picker.findViewById(R.id.picture_ok).performClick();
        shadowOf(screen).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(screen).clearNextStartedActivities();
    }
}
