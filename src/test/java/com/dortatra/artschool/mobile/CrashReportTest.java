/*
 * Robolectric tests of Main's crash report. Setup makes the app write one crash log; each test
 * then opens Main and either submits or closes the crash dialog. Submitting must send the typed
 * description with the parent's mobile as one appErrors row on the stub server, and upload the log
 * file. Both paths must delete the log and dismiss the dialog.
 */
package com.dortatra.artschool.mobile;

import android.app.Dialog;
import android.os.Environment;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Main's crash report (MainActivity.checkError, MainPresent.uploadError) against the stand-in school server. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    // A crash leaves its log (AppApplication); the next start of Main offers to send it.

    private File log;

    @Before
    public void leaveACrashLog() throws Exception {
        TestSupport.logIn(TestSupport.PARENT);
        // The exception goes uncaught on its own thread so the app's uncaught handler writes the
        // log; join waits until that thread has ended before the directory is listed.
        Thread crashing = new Thread(() -> {
            throw new NullPointerException("crash");
        });
        crashing.start();
        crashing.join();
        File[] logs = new File(Environment.getExternalStorageDirectory(), "wit_school").listFiles();
        // Exactly one file is required, so log is surely the file this crash wrote.
        assertEquals("the crash's log", 1, logs.length);
        log = logs[0];
    }

    @Test
    public void describedCrashIsSentAndItsLogsDeleted() throws Exception {
        TestSupport.open(MainActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the crash dialog", dialog);
        ((EditText) dialog.findViewById(R.id.error_info)).setText("打开相册时闪退");
        dialog.findViewById(R.id.btn_submit).performClick();

        assertNotNull(TestSupport.waitFor(() -> "感谢您的反馈，谢谢！".equals(ShadowToast.getTextOfLatestToast())));
        List<JsonObject> sent = StubServers.start().rows("appErrors");
        assertEquals(1, sent.size());
        assertEquals("打开相册时闪退", sent.get(0).get("errorDescribe").getAsString());
        assertEquals(TestSupport.PARENT, sent.get(0).get("createUser").getAsString());
        assertEquals("Android", sent.get(0).get("systemType").getAsString());
        // errorFilePath in the sent row must name a file the stub server holds, so the log itself
        // was uploaded and not only described.
        assertTrue(StubServers.start().file(sent.get(0).get("errorFilePath").getAsString()) != null);
        assertFalse(log.exists());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closingTheDialogDropsTheLogsUnsent() throws Exception {
        TestSupport.open(MainActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.close_btn).performClick();
        TestSupport.settle();
        assertFalse(log.exists());
        assertFalse(dialog.isShowing());
        assertTrue(StubServers.start().rows("appErrors").isEmpty());
        // Clears the recorded latest dialog, so a null after the second open proves Main showed
        // none once the log was gone.
        ShadowDialog.reset();
        TestSupport.open(MainActivity.class, null);
        assertNull("no crash dialog without logs", ShadowDialog.getLatestDialog());
    }
}
