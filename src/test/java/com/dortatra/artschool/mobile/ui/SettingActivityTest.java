/*
 * Before each test it logs in a parent, opens MainActivity and taps its setting button, checks
 * that SettingActivity is started, and then opens that screen directly. One test checks the
 * version text, the cache size shown after a 4096-byte file is written, clearing the cache, and
 * the about screen. The other checks that cut_user keeps the stored user_info while btn_submit
 * removes it; both open LoginActivity and finish.
 */
package com.dortatra.artschool.mobile.ui;

import android.widget.TextView;

import com.dortatra.artschool.mobile.AppSetting;
import com.dortatra.artschool.mobile.MainActivity;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;
import com.dortatra.artschool.mobile.ui.user.AboutActivity;
import com.dortatra.artschool.mobile.ui.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (SettingActivity), opened from Main's setting button: version, cache, about, logout, switch user. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * A fresh screen for each test, built by openFromMain.
     */
    private SettingActivity settings;

    @Before
    public void openFromMain() throws Exception {
        TestSupport.logIn("13800000002"); // a parent without an avatar: no image cache is written meanwhile
        MainActivity main = TestSupport.open(MainActivity.class, null);
        main.findViewById(R.id.btn_setting).performClick();
        // Robolectric only records the start, so the screen is built separately on the next line.
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        settings = TestSupport.open(SettingActivity.class, null);
    }

    @Test
    public void showsVersionAndClearsCache() throws Exception {
        assertEquals("版本：V1.0", ((TextView) settings.findViewById(R.id.version)).getText().toString());
        // A 4096-byte file in the cache directory gives a size that is known in advance.
        File junk = new File(settings.getCacheDir(), "junk.bin");
        Files.write(junk.toPath(), new byte[4096]);
        // showCache is called directly so the label reflects the file just written.
        settings.showCache();
        // 4096 bytes divided by 1024 is 4, shown with two decimals and a KB unit.
        assertEquals("4.00KB", ((TextView) settings.findViewById(R.id.cache)).getText().toString());
        settings.findViewById(R.id.clear_btn).performClick();
        // Lets the clearing finish before its toast and label are read.
        TestSupport.settle();
        assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(junk.exists());
        // An empty cache shows as 0K, in a different form from non-zero sizes.
        assertEquals("0K", ((TextView) settings.findViewById(R.id.cache)).getText().toString());

        settings.findViewById(R.id.about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals("关于我们", ((TextView) TestSupport.open(AboutActivity.class, null).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void logoutForgetsTheUserButSwitchingKeepsIt() throws Exception {
        settings.findViewById(R.id.cut_user).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // Switching user keeps the stored user_info.
        assertNotNull(AppSetting.Initial(settings).getStringPreferences("user_info"));

        // A new screen is opened because the first one is already finishing.
        SettingActivity again = TestSupport.open(SettingActivity.class, null);
        again.findViewById(R.id.btn_submit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
        // Logging out removes the stored user_info.
        assertNull(AppSetting.Initial(again).getStringPreferences("user_info"));
    }
}
