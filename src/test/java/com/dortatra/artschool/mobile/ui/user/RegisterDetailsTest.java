/*
 * Completes registration at step 3 for each role and checks the record the server stores. The
 * details helper reuses RegisterSetRoleActivityTest to pass step 2, then opens whichever activity
 * step 2 started, with its extras. The photo helper drives the chooser and Pictures.pick, and
 * registered submits and waits for the success screen. The store returned by reset is kept, so
 * each test can look up the new user by MOBILE, along with the uploaded files and the linked child
 * or staff record.
 */
package com.dortatra.artschool.mobile.ui.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortatra.artschool.mobile.AppConstant;
import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Store;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Registration, step 3 for a parent, staff and a leader (RegisterPatriarch/Teacher/LeadActivity, api/register), and its end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the screens show the picked photo (ImageView.setImageURI decodes it)
public class RegisterDetailsTest {

    /**
     * This is the same mobile that RegisterSetRoleActivityTest.open puts in the info extra, so
     * user() finds the record created here.
     */
    private static final String MOBILE = "13700000009";
    private Store store;

    @Before
    public void reset() {
        // Keeping the reset store lets tests read server data and change it directly.
        store = StubServers.reset();
    }

    /** Step 3 as step 2 opens it for the role and number. */
    @SuppressWarnings("unchecked")
    private static <A extends Activity> A details(int role, String number) throws Exception {
        // The class name in the started intent picks the activity, so one helper yields patriarch,
        // teacher or lead screens; the caller's type must match, or the cast fails where the
        // result is used.
        Intent next = RegisterSetRoleActivityTest.submit(RegisterSetRoleActivityTest.open(), role, number);
        return (A) TestSupport.open((Class<A>) Class.forName(next.getComponent().getClassName()), next.getExtras());
    }

    /** Taps the photo view, takes the gallery, and picks a picture. */
    private static void photo(Activity screen, int view, int requestCode) throws Exception {
        screen.findViewById(view).performClick();
        TestSupport.settle();
        // Item 0 of the chooser is the gallery entry, and the picker then answers it.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        // The file name includes the request code, so the two photos on one screen are kept in
        // separate files.
        Pictures.pick(screen, requestCode, Pictures.photo("p" + requestCode + ".png"));
    }

    private static void registered(Activity screen) throws Exception {
        screen.findViewById(R.id.btn_submit).performClick();
        // Registration is answered asynchronously, so the next started activity is polled.
        Intent done = TestSupport.waitFor(() -> shadowOf(screen).getNextStartedActivity());
        assertNotNull("registration answered", done);
        assertEquals(RegisterSuccessActivity.class.getName(), done.getComponent().getClassName());
    }

    private JsonObject user() {
        return store.find("users", "mobile", MOBILE);
    }

    @Test
    public void parentSignsUpWithRelationAndBothPhotos() throws Exception {
        RegisterPatriarchActivity screen = details(R.id.patriarch, "20190201");
        assertEquals("陈乐乐", ((TextView) screen.findViewById(R.id.child_name)).getText().toString());
        ((EditText) screen.findViewById(R.id.patriarch_name)).setText("陈建");
        screen.findViewById(R.id.relation).performClick();
        TestSupport.settle();
        // The relation entry starts a screen for a result. The test runs SelectRelationActivity
        // itself and feeds its result back, as Pictures.pick does for photos.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AppConstant.SELECT_CHILD_RELATION, asked.requestCode);
        SelectRelationActivity relations = Robolectric.buildActivity(SelectRelationActivity.class, asked.intent).setup().get();
        ListView list = relations.findViewById(R.id.relation_list);
        // Clicking position 0 chooses the first relation in the list, which the screen then shows.
        list.performItemClick(null, 0, 0);
        shadowOf(screen).receiveResult(asked.intent, shadowOf(relations).getResultCode(), shadowOf(relations).getResultIntent());
        shadowOf(screen).clearNextStartedActivities();
        assertEquals("爸爸", ((TextView) screen.findViewById(R.id.relation)).getText().toString());
        photo(screen, R.id.photo, AppConstant.SELECT_PHOTO);
        photo(screen, R.id.child_photo, AppConstant.SELECT_CHILD_PHOTO);
        registered(screen);

        JsonObject parent = user();
        assertEquals("家长", parent.get("role").getAsString());
        assertEquals("爸爸", parent.get("nickname").getAsString());
        assertEquals("ch3", parent.get("childId").getAsString());
        // Both uploads are stored under the server's photo paths, keyed by the new user's id and
        // by child ch3, which step 2 found.
        assertNotNull(store.file("/artschool/api/user/photo/" + parent.get("userId").getAsString()));
        assertNotNull(store.file("/artschool/api/child/photo/ch3"));

        // The success screen is opened directly, since started activities are only recorded; its
        // button must lead back to login.
        RegisterSuccessActivity success = TestSupport.open(RegisterSuccessActivity.class, null);
        success.findViewById(R.id.btn_submit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void parentWithoutTheChildsPhotoIsRefused() throws Exception {
        RegisterPatriarchActivity screen = details(R.id.patriarch, "20190201");
        ((EditText) screen.findViewById(R.id.patriarch_name)).setText("陈建");
        ((TextView) screen.findViewById(R.id.relation)).setText("爸爸");
        photo(screen, R.id.photo, AppConstant.SELECT_PHOTO);
        screen.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle();
        assertEquals("孩子照片不能为空！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Besides the alert, no user record was created.
        assertNull(user());
    }

    @Test
    public void teacherSignsUpWithAPhotoAndTakesTheStaffNumber() throws Exception {
        RegisterTeacherActivity screen = details(R.id.teacher, "T004");
        assertEquals("中一班", ((TextView) screen.findViewById(R.id.classs)).getText().toString());
        // Submitting before any photo is picked must raise the missing personal photo alert; the
        // same screen then registers once a photo is picked.
        screen.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle();
        assertEquals("个人照片不能为空！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        photo(screen, R.id.photo, AppConstant.SELECT_PHOTO);
        registered(screen);

        JsonObject teacher = user();
        assertEquals("老师", teacher.get("role").getAsString());
        assertEquals("职工", teacher.get("userType").getAsString());
        // The new user's id is written into staff record st4, linking number T004 to the account.
        assertEquals(teacher.get("userId").getAsString(), store.find("staff", "staffId", "st4").get("userId").getAsString());
    }

    @Test
    public void guardAndLeaderSignUpWithoutAClass() throws Exception {
        RegisterTeacherActivity guard = details(R.id.Security, "B002");
        // The class row is hidden for a guard, while a teacher sees it.
        assertEquals(View.GONE, guard.findViewById(R.id.layout_class).getVisibility());
        photo(guard, R.id.photo, AppConstant.SELECT_PHOTO);
        registered(guard);
        assertEquals("保安", user().get("role").getAsString());

        // With the guard's record gone, the mobile is free again, and user() next finds the
        // leader's record.
        store.remove("users", user()); // the same phone again, now for the leader
        RegisterLeadActivity lead = details(R.id.lead, "L002");
        assertEquals("吴敏", ((TextView) lead.findViewById(R.id.patriarch_name)).getText().toString());
        photo(lead, R.id.photo, AppConstant.SELECT_PHOTO);
        registered(lead);
        assertEquals("领导", user().get("role").getAsString());
        // A leader's record is linked by staffId, here st11 for number L002.
        assertEquals("st11", user().get("staffId").getAsString());
    }
}
