/*
 * Opens the personal centre for a seeded user and checks both what it shows and the photo uploads
 * it starts. The open helper clears user_info, logs in and starts the screen with an alterIconTime
 * extra. Each upload test taps a photo entry, answers the chooser dialog, lets Pictures.pick feed
 * a file through the picker and waits for the success toast. It then inspects the StubServers
 * store for the updated record and for the file kept under its API path. One test also reads the
 * uploaded photo back over HTTP to compare bytes.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dortatra.artschool.mobile.AppConstant;
import com.dortatra.artschool.mobile.AppSetting;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;
import com.dortatra.artschool.mobile.entity.UserEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import stubserver.Store;
import stubserver.StubServers;

import static com.dortatra.artschool.mobile.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre (PersonalCentreActivity, UserUploadIconPresent), opened from Main's avatar. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreActivityTest {

    private static PersonalCentreActivity open(String mobile) throws Exception {
        // Without this removal, a value left by an earlier login in the same test would satisfy
        // that wait before the new user is stored, as happens when the teacher is opened after the
        // parent.
        AppSetting.Initial(RuntimeEnvironment.getApplication()).removePreferences("user_info"); // logIn waits for it
        TestSupport.logIn(mobile);
        Bundle extras = new Bundle();
        // The avatar test later expects an alterIconTime in the result when the screen is left.
        extras.putString("alterIconTime", "1");
        return TestSupport.open(PersonalCentreActivity.class, extras);
    }

    @Test
    public void showsTheParentsChildAndTheTeachersClass() throws Exception {
        // The two opens in one test show that the role decides the layout: a parent sees the child
        // rows and not the class row, and a teacher sees the reverse.
        PersonalCentreActivity parent = open(TestSupport.PARENT);
        assertEquals("王建国", text(parent, R.id.user_name));
        assertEquals("0000180101", text(parent, R.id.school_crad));
        assertEquals("王小明", text(parent, R.id.child_name));
        assertEquals("20180101", text(parent, R.id.student_number));
        assertEquals(View.VISIBLE, parent.findViewById(R.id.child_layout).getVisibility());
        assertEquals(View.GONE, parent.findViewById(R.id.class_layout).getVisibility());

        PersonalCentreActivity teacher = open(TestSupport.TEACHER);
        assertEquals("老师", text(teacher, R.id.user_type));
        assertEquals("大一班", text(teacher, R.id.class_name));
        assertEquals(View.GONE, teacher.findViewById(R.id.child_layout).getVisibility());
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.class_layout).getVisibility());
    }

    @Test
    public void newAvatarIsUploadedAndTheUserReloaded() throws Exception {
        PersonalCentreActivity centre = open("13800000002"); // no avatar yet
        centre.findViewById(R.id.user_icon).performClick();
        TestSupport.settle();
        AlertDialog choose = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(choose).clickOnItem(0); // 选择本地照片
        // Pictures.photo copies an app drawable into the files directory, so the picker has a real
        // file to hand back.
        File picked = Pictures.photo("me.png");
        Pictures.pick(centre, AppConstant.SELECT_ICON, picked);

        assertNotNull(TestSupport.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
        Store store = StubServers.start();
        // The server names the icon after the userId with a .jpg suffix and keeps the bytes under
        // that user's icon path.
        assertEquals("u_p2.jpg", store.find("users", "userId", "u_p2").get("icon").getAsString());
        assertNotNull(store.file("/artschool/api/user/icon/u_p2"));
        // Re-reads the stored user on every poll. The ternary maps an empty icon to null, so
        // polling goes on until the reloaded user carries an icon, which this user lacked before.
        assertNotNull(TestSupport.waitFor(() -> new Gson().fromJson(AppSetting.Initial(centre)
                .getStringPreferences("user_info"), UserEntity.class).getIcon().isEmpty() ? null : true));
        // The loading indicator must be hidden again once the upload and the reload are done.
        assertEquals(View.GONE, centre.findViewById(R.id.loading).getVisibility());

        // Leaving after an upload must report RESULT_OK with an alterIconTime extra.
        centre.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(centre).getResultCode());
        assertNotNull(shadowOf(centre).getResultIntent().getStringExtra("alterIconTime"));
    }

    @Test
    public void ownPhotoIsReplacedThenShownFromTheServer() throws Exception {
        PersonalCentreActivity centre = open(TestSupport.PARENT);
        centre.findViewById(R.id.gotoUserPhoto).performClick();
        TestSupport.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo).performClick();
        Pictures.pick(centre, AppConstant.SELECT_PHOTO, Pictures.photo("me.png"));
        assertNotNull(TestSupport.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
        // Keeps the bytes the server received, to compare later with what the preview downloads.
        byte[] sent = StubServers.start().file("/artschool/api/user/photo/u_p1").bytes;

        centre.findViewById(R.id.gotoUserPhoto).performClick();
        TestSupport.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.browse_photo).performClick();
        Intent preview = shadowOf(centre).getNextStartedActivity();
        assertEquals(PictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<LocalMedia> shown = (List<LocalMedia>) preview.getSerializableExtra("previewSelectList");
        // Only the prefix is fixed: the server photo URL for u_p1, followed by a query string
        // whose content the test leaves open.
        assertTrue(shown.get(0).getPath().startsWith("http://www.server.example:8081/artschool/api/user/photo/u_p1.jpg?"));
        // Opening the URL fetches from the running stub server, so equal bytes show that the
        // preview points at the uploaded file.
        try (InputStream in = new URL(shown.get(0).getPath()).openStream()) {
            assertArrayEquals(sent, TestSupport.readAll(in));
        }
    }

    @Test
    public void childPhotoGoesToTheChild() throws Exception {
        PersonalCentreActivity centre = open(TestSupport.PARENT);
        centre.findViewById(R.id.gotoChildPhoto).performClick();
        TestSupport.settle();
        // The camera entry also ends in the picker here, so Pictures.pick answers it the same way
        // as a gallery pick.
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_photo).performClick();
        Pictures.pick(centre, AppConstant.SELECT_CHILD_PHOTO, Pictures.photo("child.png"));
        assertNotNull(TestSupport.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast())));
        // The photo is stored against child ch1 of the logged-in parent, not against the parent's
        // own record.
        JsonObject child = StubServers.start().find("children", "childId", "ch1");
        assertEquals("ch1.jpg", child.get("childPhoto").getAsString());
        assertNotNull(StubServers.start().file("/artschool/api/child/photo/ch1"));
    }
}
