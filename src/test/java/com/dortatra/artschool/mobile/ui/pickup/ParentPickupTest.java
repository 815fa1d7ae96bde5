/*
 * Drives the parent's pickup screens under Robolectric, with each test logging in as a parent and
 * seeding or reading the stub server's day rows through putRow and field. The history test moves
 * back through the calendar. The entrust tests fill the form through its own views with fillIn,
 * including the relation and picture screens started for a result, then check both what the
 * screens show and what the server stored. The confirm-screen tests cover the parent's own pickup
 * confirmation, opening today's entrust, and the prompt shown when no pickup code is set.
 */
package com.dortatra.artschool.mobile.ui.pickup;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.entity.ChildInEntity;
import com.dortatra.artschool.mobile.entity.ReceptionInOfOutEntity;
import com.dortatra.artschool.mobile.ui.pickup.user.ChildHistoryActivity;
import com.dortatra.artschool.mobile.ui.pickup.user.UserAffirmReceiveChildActivity;
import com.dortatra.artschool.mobile.ui.pickup.user.UserReceiveEntrustActivity;
import com.dortatra.artschool.mobile.ui.pickup.user.UserRecieveActivity;
import com.dortatra.artschool.mobile.ui.user.SelectRelationActivity;
import com.dortatra.artschool.mobile.ui.user.SetReceiveChildPasswordActivity;
import com.dortatra.artschool.mobile.ui.visitor.user.CreateAppointmentQRActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import stubserver.Store;
import stubserver.StubServers;

import static com.dortatra.artschool.mobile.TestSupport.*;
import static com.dortatra.artschool.mobile.ui.pickup.Pickup.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parent's safe pickup: the day's record, entrusting the pickup, confirming it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the form shows the picked photo (ImageView.setImageURI decodes it)
public class ParentPickupTest {

    /** The child's history as the parent menu's 安全接送 tile opens it. */
    private static ChildHistoryActivity history() throws Exception {
        // The entity carries only the child's id and name, and the history finds its rows by the
        // id ch1.
        ReceptionInOfOutEntity info = new ReceptionInOfOutEntity();
        info.setChildId("ch1");
        info.setChild("王小明");
        Bundle b = new Bundle();
        b.putSerializable("info", info);
        return open(ChildHistoryActivity.class, b);
    }

    @Test
    public void theHistoryShowsTodayThenTheDayPickedOnTheCalendarOrSaysThereIsNoRecord() throws Exception {
        logIn(PARENT);
        putRow("ch1", TODAY, "isSend", "是", "sendTime", TODAY + " 08:00:00", "sendTeacherName", "刘芳");
        // This is the same day of the previous month, which is where one swipe to the previous
        // month is expected to land.
        String before = day(LocalDate.now().minusMonths(1).toDate());
        putRow("ch1", before, "isSend", "是", "sendTime", before + " 08:05:00", "sendTeacherName", "张静",
                "isReceive", "是", "receiveTime", before + " 17:10:00", "receiveUserName", "王建国");
        ChildHistoryActivity history = history();
        assertEquals("王小明", text(history, R.id.title));
        // Today's row is shown first, with no calendar action, and its send time reads "08:00"
        // from the stored 08:00:00.
        assertNotNull(waitFor(() -> "08:00".equals(text(history, R.id.send_time))));
        assertEquals(TODAY, text(history, R.id.attendance_data));
        assertEquals("刘芳", text(history, R.id.send_teacher));

        // After the swipe the screen loads the earlier day, whose row also holds a pickup by 王建国
        // at 17:10.
        swipeToPreviousMonth(history.findViewById(R.id.monthcalendar));
        assertNotNull(waitFor(() -> "08:05".equals(text(history, R.id.send_time))));
        assertEquals(before, text(history, R.id.attendance_data));
        assertEquals("张静", text(history, R.id.send_teacher));
        assertEquals("17:10", text(history, R.id.receive_time));
        assertEquals("王建国", text(history, R.id.receive_user));

        // Two months back there is no row, so a toast is what reports it.
        swipeToPreviousMonth(history.findViewById(R.id.monthcalendar));
        assertNotNull(waitFor(() -> "今天无记录！".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Returns the list of the i-th fragment held by the records screen. The tests use 0 for
     * today's entrusts and 1 for earlier ones.
     */
    private static RecyclerView tab(UserRecieveActivity records, int i) {
        Fragment f = records.getSupportFragmentManager().getFragments().get(i);
        return list(f.getView().findViewById(R.id.contentLayout));
    }

    /** Fills the entrust form through its views: name, ID number, relation, photo, arrival 17:30, description; the photo. */
    private static File fillIn(UserReceiveEntrustActivity form, String idNumber) throws Exception {
        ((EditText) form.findViewById(R.id.entrust_name)).setText("王秀兰");
        ((EditText) form.findViewById(R.id.identity_card)).setText(idNumber);
        // The relation field starts SelectRelationActivity for a result, and its answer is fed
        // back as an "info" extra, here 外婆.
        tap(form.findViewById(R.id.relation));
        Intent relation = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(SelectRelationActivity.class.getName(), relation.getComponent().getClassName());
        shadowOf(form).receiveResult(relation, Activity.RESULT_OK, new Intent().putExtra("info", "外婆"));
        // The upload button first offers sources in an alert, and item 0 starts the picture
        // selector for a result.
        tap(form.findViewById(R.id.btn_upload));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The photo is the app's default user icon copied into the form's files directory, so the
        // upload has a real PNG to decode and send. REPLACE_EXISTING lets the copy succeed when
        // the file is already there.
        File photo = new File(form.getFilesDir(), "entrust.png");
        Files.copy(Paths.get("src/main/res/drawable/user_icon_default.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        // The picker is built from the form's own intent and given the path. Its result code and
        // intent are then handed back to the form as the system would.
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, gallery.intent).setup().get();
        ((EditText) picker.findViewById(R.id.picture_paths)).setText(photo.getPath());
        tap(picker.findViewById(R.id.picture_ok));
        shadowOf(form).receiveResult(gallery.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The arrival time comes from a TimePickerDialog, and once it is set to 17:30 and
        // confirmed the form shows TODAY + " 17:30:00".
        tap(form.findViewById(R.id.predict_time));
        TimePickerDialog time = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        time.updateTime(17, 30);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        ((EditText) form.findViewById(R.id.describes)).setText("妈妈加班，外婆来接");
        // The file is returned so a test can compare its length with the bytes the server
        // received.
        return photo;
    }

    @Test
    public void anEntrustFilledInIsSavedTellsTheTeachersAndIsListedForToday() throws Exception {
        logIn(PARENT);
        UserRecieveActivity records = open(UserRecieveActivity.class, null);
        // The tab layout's second child is the tab of earlier entrusts, and tapping it loads that
        // list.
        tap(((ViewGroup) records.findViewById(R.id.tabLayout)).getChildAt(1));
        RecyclerView earlier = tab(records, 1);
        // 王德福's entrust is already in the store before this test, and it is shown as 已离园.
        assertNotNull(waitFor(() -> cell(earlier, R.id.user_name, "委托人姓名：王德福")));
        assertEquals("已离园", text(cell(earlier, R.id.user_name, "委托人姓名：王德福"), R.id.user_in_state));

        tap(records.findViewById(R.id.more_btn));
        UserReceiveEntrustActivity form = next(records, UserReceiveEntrustActivity.class);
        // This is an 18-digit ID number; the next test shows a 16-digit one being refused.
        File photo = fillIn(form, "430104195805061221");
        assertEquals(TODAY + " 17:30:00", text(form, R.id.predict_time));
        tap(form.findViewById(R.id.btn_submit));

        assertNotNull(waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast())));
        // After saving, the form starts the QR screen with type "2" and the new entrust as a
        // ChildInEntity.
        Intent qr = shadowOf(form).getNextStartedActivity();
        assertEquals(CreateAppointmentQRActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("2", qr.getStringExtra("type"));
        assertEquals("王秀兰", ((ChildInEntity) qr.getSerializableExtra("info")).getInUsername());
        // The store is read directly to check what the submission wrote: ch1's row for today is
        // now an entrust, the photo is filed under the child's id, and a message to user u_t1
        // carries 10011.
        Store store = StubServers.start();
        assertEquals("委托", field("ch1", TODAY, "receiveChildType"));
        assertEquals(TODAY + " 17:30:00", field("ch1", TODAY, "receiveTime"));
        assertEquals(photo.length(), store.file("/artschool/api/entrust/photo/receive/ch1").bytes.length);
        JsonObject told = store.find("messages", "userId", "u_t1");
        assertTrue(Store.str(told, "msgData").contains("10011"));

        // A fresh records screen lists today's entrust in tab 0 as not yet arrived, with its
        // expected time.
        UserRecieveActivity again = open(UserRecieveActivity.class, null);
        RecyclerView today = tab(again, 0);
        assertNotNull(waitFor(() -> cell(today, R.id.user_name, "委托人姓名：王秀兰")));
        View row = cell(today, R.id.user_name, "委托人姓名：王秀兰");
        assertEquals("未入园", text(row, R.id.user_in_state));
        assertEquals("预计到达时间：" + TODAY + " 17:30:00", text(row, R.id.user_in_time));
        tap(row.findViewById(R.id.layout_id));
        // Opened from the list, the same QR screen gets type "3" instead of "2".
        Intent code = shadowOf(again).getNextStartedActivity();
        assertEquals(CreateAppointmentQRActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("3", code.getStringExtra("type"));
    }

    @Test
    public void aWrongIdNumberIsNotSentAndAChildAlreadyTakenHomeCannotBeEntrusted() throws Exception {
        logIn(PARENT);
        // ch1's entrusts are counted first, so the end of the test can show that neither refused
        // submission added one.
        int entrusts = StubServers.start().findAll("entrusts", "child_id", "ch1").size();
        UserReceiveEntrustActivity form = open(UserReceiveEntrustActivity.class, null);
        // With 16 digits the ID number is refused with an alert.
        fillIn(form, "4301041958050612");
        tap(form.findViewById(R.id.btn_submit));
        assertEquals("请输入正确的委托人身份证号码", alert());

        // putRow replaces today's row with one in which ch1 was taken home at 16:00.
        putRow("ch1", TODAY, "isSend", "是", "isReceive", "是", "receiveTime", TODAY + " 16:00:00");
        ((EditText) form.findViewById(R.id.identity_card)).setText("43010419580506122x");
        tap(form.findViewById(R.id.btn_submit));
        // This alert is awaited, unlike the first one, because it depends on the day's row.
        assertNotNull(waitFor(() -> "孩子今天已经被接走了".equals(alert())));
        assertEquals(entrusts, StubServers.start().findAll("entrusts", "child_id", "ch1").size());
    }

    @Test
    public void theParentConfirmsThePickupOfAChildThatArrived() throws Exception {
        logIn(PARENT);
        // The child has arrived but has not been picked up, so the submit button starts out
        // clickable.
        putRow("ch1", TODAY, "isSend", "是", "sendTime", TODAY + " 08:00:00", "sendTeacherName", "张静");
        Bundle date = new Bundle();
        date.putString("date", TODAY);
        UserAffirmReceiveChildActivity confirm = open(UserAffirmReceiveChildActivity.class, date);
        assertNotNull(waitFor(() -> "08:00".equals(text(confirm, R.id.send_time))));
        assertEquals("张静", text(confirm, R.id.receive_teacher_name));
        assertEquals(TODAY, text(confirm, R.id.data));
        assertTrue(confirm.findViewById(R.id.btn_submit).isClickable());

        // The tap opens a confirmation dialog, and confirm() taps its 确定.
        tap(confirm.findViewById(R.id.btn_submit));
        confirm();
        // The person shown as picking up is the logged-in parent, 王建国.
        assertNotNull(waitFor(() -> "王建国".equals(text(confirm, R.id.receive_user_name))));
        assertEquals("是", field("ch1", TODAY, "isReceive"));
        // receive_time shows characters 11 to 15 of the stored "yyyy-MM-dd HH:mm:ss", so TODAY + "
        // 17:10:00" would read "17:10".
        assertEquals(field("ch1", TODAY, "receiveTime").substring(11, 16), text(confirm, R.id.receive_time));
        // Once the pickup is confirmed, the button can no longer be tapped.
        assertFalse(confirm.findViewById(R.id.btn_submit).isClickable());

        tap(confirm.findViewById(R.id.btn_date));
        ChildHistoryActivity history = next(confirm, ChildHistoryActivity.class);
        assertEquals("王小明", text(history, R.id.title));
    }

    @Test
    public void todaysEntrustOpensFromTheConfirmScreen() throws Exception {
        logIn(PARENT);
        // Today's row marks ch1 as arrived and as entrusted to 王秀兰, with her ID number, relation,
        // time and description.
        putRow("ch1", TODAY, "isSend", "是", "sendTime", TODAY + " 08:00:00", "receiveChildType", "委托",
                "receiveUserName", "王秀兰", "receiveIdentityCard", "430104195805061221", "receiveChildNick", "外婆",
                "receiveTime", TODAY + " 17:30:00", "receiveChildDescribe", "外婆来接");
        Bundle date = new Bundle();
        date.putString("date", TODAY);
        UserAffirmReceiveChildActivity confirm = open(UserAffirmReceiveChildActivity.class, date);
        assertNotNull(waitFor(() -> "08:00".equals(text(confirm, R.id.send_time))));
        // Tapping the pickup area opens the entrust form, filled from that row and with its submit
        // area shown.
        tap(confirm.findViewById(R.id.receive_layout));
        UserReceiveEntrustActivity entrust = next(confirm, UserReceiveEntrustActivity.class);
        assertNotNull(waitFor(() -> "王秀兰".equals(text(entrust, R.id.entrust_name))));
        assertEquals("外婆", text(entrust, R.id.relation));
        assertEquals(TODAY + " 17:30:00", text(entrust, R.id.predict_time));
        assertEquals("外婆来接", text(entrust, R.id.describes));
        assertEquals(View.VISIBLE, entrust.findViewById(R.id.layout_submit).getVisibility());
    }

    @Test
    public void withoutAPickupCodeTheParentIsAskedToSetOne() throws Exception {
        // This is another parent account, whose child is ch2 and who has no pickup code set.
        logIn("13800000002");
        putRow("ch2", TODAY, "isSend", "是", "sendTime", TODAY + " 08:00:00", "sendTeacherName", "刘芳");
        Bundle date = new Bundle();
        date.putString("date", TODAY);
        UserAffirmReceiveChildActivity confirm = open(UserAffirmReceiveChildActivity.class, date);
        assertNotNull(waitFor(() -> "08:00".equals(text(confirm, R.id.send_time))));
        // btn_special is the pickup by code. With no code set, it asks through the app's dialog
        // whether to set one.
        tap(confirm.findViewById(R.id.btn_special));
        assertEquals("您还没有设置口令，请设置一个口令？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.widget_dialog_msg));
        // Confirming the dialog leads to SetReceiveChildPasswordActivity.
        confirm();
        next(confirm, SetReceiveChildPasswordActivity.class);
    }
}
