/*
 * Robolectric tests of the app's update check, each run after a teacher login. One test seeds an
 * appUpdate value on the stub server, opens Main, accepts the prompt and follows the download to
 * the installer intent. The other seeds no update and checks that Main stays quiet while Settings
 * answers the on-demand check with a toast saying the app is current.
 */
package com.dortatra.artschool.mobile;

import android.app.AlertDialog;
import android.content.Intent;

import com.dortatra.artschool.mobile.ui.SettingActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The update check (CheckUpdateVersion, api/root/check): silent from Main, on demand from Settings. */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateVersionTest {

    @Before
    public void logIn() throws Exception {
        // Runs before each test; logIn resets the stub servers, so an appUpdate value seeded by
        // one test never carries over into the other.
        TestSupport.logIn(TestSupport.TEACHER);
    }

    @Test
    public void newerVersionIsOfferedOnMainAndDownloaded() throws Exception {
        JsonObject update = new JsonObject();
        // versionCode 2 is the value this test expects Main to offer as newer; appid names the
        // download, and the saved file is expected to be the appid plus .apk.
        update.addProperty("versionCode", 2);
        update.addProperty("appid", "artschool-2");
        StubServers.start().setValue("appUpdate", update);
        TestSupport.open(MainActivity.class, null);

        AlertDialog offer = TestSupport.waitFor(() -> (AlertDialog) ShadowAlertDialog.getLatestDialog());
        assertNotNull("update prompt", offer);
        assertEquals("发现新版本", shadowOf(offer).getTitle().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // getNextStartedActivity removes each intent it returns, so started screens that are not
        // ACTION_VIEW are dropped while polling until the installer intent appears.
        Intent install = TestSupport.waitFor(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && Intent.ACTION_VIEW.equals(started.getAction()) ? started : null;
        });
        assertNotNull("the installer opened", install);
        File apk = new File(install.getData().getPath());
        assertEquals("artschool-2.apk", apk.getName());
        assertEquals("stand-in APK artschool-2", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void sameVersionIsSilentOnMainAndToldOnDemand() throws Exception {
        TestSupport.open(MainActivity.class, null);
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());

        SettingActivity settings = TestSupport.open(SettingActivity.class, null);
        settings.findViewById(R.id.btn_check_version).performClick();
        assertNotNull(TestSupport.waitFor(() -> "已经是最新版了".equals(ShadowToast.getTextOfLatestToast())));
    }
}
